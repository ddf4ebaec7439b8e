/*
 * Every field is static, so all uses share one set, and a value from one image stays until it is
 * overwritten.
 */
package histogram;

/**
 * Working values of the MAGIC2 filter's brightness histogram: the value range of the histogram,
 * the running sum of the current band, the average of each of the five bands and the band with the
 * highest average.
 */
public final class HistogramState {
    public static float[] ranges = {0f, 256f};
    public static int bandSum;
    /**
     * One slot per band, indices 0 to 4.
     */
    public static int[] bandAverages = new int[5];
    public static int maxAverage;
    public static int maxBand;
}
