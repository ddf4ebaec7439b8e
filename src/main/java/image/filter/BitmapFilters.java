/*
 * Turns a Bitmap into a new filtered Bitmap, with the filter chosen by FilterType through
 * applyFilter. Most filters copy the bitmap into an OpenCV Mat with Utils.bitmapToMat, transform
 * it with Imgproc and Core calls, write it into a new ARGB_8888 bitmap with Utils.matToBitmap, and
 * then release the native Mats. invert instead draws through an Android ColorMatrix onto a Canvas.
 * magic2 stores its histogram band results in the static fields of HistogramState, which every
 * call shares, and it resets maxAverage and maxBand at its start before reading them back.
 */
package image.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import histogram.HistogramState;

import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.CLAHE;
import org.opencv.imgproc.Imgproc;

public final class BitmapFilters {
    /**
     * In this class it is read only by magic2, as the first value of the band loop index; the loop
     * then overwrites it with 1.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * ORIGINAL has no case in applyFilter, so it falls to default, and the input bitmap itself is
     * returned rather than a copy.
     */
    public enum FilterType {
        ORIGINAL,
        GRAY_1,
        GRAY_2,
        MAGIC_1,
        MAGIC2,
        BLACK_AND_WHITE_1,
        BLACK_AND_WHITE_2,
        LIGHTEN_1,
        LIGHTEN_2,
        INVERT,
        PREFECT
    }

    /**
     * Every other constant maps to one private filter that allocates and returns a new bitmap and
     * only reads input. A null filterType throws NullPointerException from the switch.
     */
    public static Bitmap applyFilter(Bitmap input, FilterType filterType) {
        switch (filterType) {
            case GRAY_1:
                return grayScale1(input);
            case GRAY_2:
                return grayScale2(input);
            case BLACK_AND_WHITE_1:
                return blackAndWhite1(input);
            case BLACK_AND_WHITE_2:
                return blackAndWhite2(input);
            case INVERT:
                return invert(input);
            case PREFECT:
                return prefect(input);
            case LIGHTEN_1:
                return lighten1(input);
            case LIGHTEN_2:
                return lighten2(input);
            case MAGIC_1:
                return magic1(input);
            case MAGIC2:
                return magic2(input);
            default:
                return input;
        }
    }

    /**
     * Converts to one gray channel, then a 3x3 box blur averages each pixel with its eight
     * neighbours to soften noise. matToBitmap writes the single channel back as equal R, G and B
     * with full alpha.
     */
    private static Bitmap grayScale1(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Mat source = new Mat(height, width, CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, source);
        Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2GRAY);
        Imgproc.blur(source, source, new Size(3.0d, 3.0d));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, result);
        source.release();
        return result;
    }

    /**
     * The same gray conversion, without blur. The output size comes from source.cols() and
     * source.rows(), which bitmapToMat sets from the bitmap's width and height.
     */
    private static Bitmap grayScale2(Bitmap bitmap) {
        Bitmap grayBitmap;
        Mat source = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, source);
        Imgproc.cvtColor(source, source, Imgproc.COLOR_RGB2GRAY);
        grayBitmap = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, grayBitmap);
        source.release();
        return grayBitmap;
    }

    /**
     * A 5x5 median blur first removes speckles. adaptiveThreshold then sets a pixel to 255 when it
     * is brighter than the Gaussian-weighted mean of its 11x11 neighbourhood minus 2, and to 0
     * otherwise, so uneven lighting does not move the cut. Example: a local mean of 120 gives a
     * cut of 118, so 119 becomes white and 118 black.
     */
    private static Bitmap blackAndWhite1(Bitmap bitmap) {
        Mat source = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, source);
        Imgproc.cvtColor(source, source, Imgproc.COLOR_RGB2GRAY);
        Imgproc.medianBlur(source, source, 5);
        Imgproc.adaptiveThreshold(source, source, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 11, 2);
        Bitmap result = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, result);
        source.release();
        return result;
    }

    /**
     * With THRESH_OTSU, the passed threshold 0 is ignored, and one global cut is chosen from the
     * histogram of the 5x5-blurred gray image. Pixels above the cut become 255 and the rest become
     * 0.
     */
    private static Bitmap blackAndWhite2(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Mat source = new Mat(height, width, CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, source);
        Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2GRAY);
        Imgproc.blur(source, source, new Size(5.0d, 5.0d));
        Imgproc.threshold(source, source, 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, result);
        source.release();
        return result;
    }

    /**
     * convertTo computes 1.0 * value + 50 on every channel with saturation, so 100 becomes 150,
     * 220 clips to 255, and opaque alpha stays at 255. The blur runs first, so the result is also
     * softened.
     */
    private static Bitmap lighten1(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Mat source = new Mat(height, width, CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, source);
        Mat result = new Mat(height, width, CvType.CV_8UC1);
        Imgproc.blur(source, source, new Size(3.0d, 3.0d));
        source.convertTo(result, -1, 1.0d, 50.0d);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(result, output);
        source.release();
        result.release();
        return output;
    }

    /**
     * The same brightening as lighten1, with no blur and an offset of 40: 100 becomes 140 and 230
     * clips to 255.
     */
    private static Bitmap lighten2(Bitmap bitmap) {
        Bitmap output;
        Mat source = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, source);
        source.convertTo(source, -1, 1.0d, 40.0d);
        output = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, output);
        source.release();
        return output;
    }

    /**
     * Draws the source through a colour matrix that maps each of R, G and B to 255 minus its value
     * and keeps alpha. For example, (10, 200, 255) becomes (245, 55, 0). The new bitmap takes the
     * source's size and config.
     */
    private static Bitmap invert(Bitmap bitmap) {
        Bitmap invertedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(invertedBitmap);
        Paint paint = new Paint();

        ColorMatrix grayscale = new ColorMatrix();
        ColorMatrix invert = new ColorMatrix();

        invert.set(new float[]{
            -1.0f, 0f, 0f, 0f, 255.0f,
            0f, -1.0f, 0f, 0f, 255.0f,
            0f, 0f, -1.0f, 0f, 255.0f,
            0f, 0f, 0f, 1.0f, 0f
        });

        // A freshly built ColorMatrix is the identity, so this preConcat leaves the inversion
        // matrix as it is.
        invert.preConcat(grayscale);
        paint.setColorFilter(new ColorMatrixColorFilter(invert));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return invertedBitmap;
    }

    /**
     * Runs in two passes. First, CLAHE on the L channel of Lab evens out local contrast; clip
     * limit 4 caps how far each tile's histogram is stretched. Then the result goes back through a
     * bitmap into HSV, where V is replaced by a background-flattened version and H and S are kept.
     */
    private static Bitmap prefect(Bitmap imageBitmap) {
        Bitmap resultColorBitmap;
        Mat sourceMat = new Mat(imageBitmap.getWidth(), imageBitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(imageBitmap, sourceMat);
        // The steps in this block run only when channels() reports at least 3; otherwise the mat goes
        // back to a bitmap unchanged.
        if (sourceMat.channels() >= 3) {

            Mat lChannel = new Mat();
            Imgproc.cvtColor(sourceMat, sourceMat, Imgproc.COLOR_BGR2Lab);
            Core.extractChannel(sourceMat, lChannel, 0);
            CLAHE clahe = Imgproc.createCLAHE();
            clahe.setClipLimit(4.0d);
            clahe.apply(lChannel, lChannel);
            // insertChannel writes the equalised lightness back into channel 0, so the A and B
            // colour channels stay as converted.
            Core.insertChannel(lChannel, sourceMat, 0);
            Imgproc.cvtColor(sourceMat, sourceMat, Imgproc.COLOR_Lab2BGR);
            lChannel.release();
        }
        Bitmap clahedBitmap = Bitmap.createBitmap(
                sourceMat.cols(), sourceMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(sourceMat, clahedBitmap);
        sourceMat.release();
        Mat processedMat = new Mat(clahedBitmap.getWidth(), clahedBitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(clahedBitmap, processedMat);
        Imgproc.cvtColor(processedMat, processedMat, Imgproc.COLOR_BGR2HSV);
        ArrayList<Mat> lab = new ArrayList<>();
        ArrayList<Mat> cRcB = new ArrayList<>();
        ArrayList<Mat> img = new ArrayList<>();

        // split yields H, S and V in that order. Only V (index 2) goes into cRcB, while H and S
        // are placed at img positions 0 and 1, so the processed V lands at index 2 for the merge.
        Core.split(processedMat, lab);
        cRcB.add(lab.get(2));
        img.add(0, lab.get(0));
        img.add(1, lab.get(1));
        // cRcB holds a single mat, so this body runs once.
        for (Mat channel : cRcB) {
            Mat msk = new Mat();
            Mat kernel = Mat.ones(7, 7, CvType.CV_8U);
            // Dilating with a 7x7 block of ones and then applying a 21-wide median blur estimates
            // the smooth background brightness and removes small dark details from it.
            Imgproc.dilate(channel, msk, kernel);
            Imgproc.medianBlur(msk, msk, 21);
            Mat filtered = new Mat();
            // absdiff followed by bitwise_not gives 255 minus the distance from the background, so
            // areas close to the background turn near white. For example, V of 100 against a
            // background of 180 gives 255 - 80 = 175. NORM_MINMAX then stretches the lowest value
            // to 0 and the highest to 255.
            Core.absdiff(channel, msk, filtered);
            Core.bitwise_not(filtered, filtered);
            Mat normalized = filtered.clone();
            Core.normalize(filtered, normalized, 0, 255, Core.NORM_MINMAX, CvType.CV_8UC1);
            img.add(normalized);
            msk.release();
            kernel.release();
            filtered.release();
        }
        Mat cl = new Mat();
        Core.merge(img, cl);
        // The merge order must stay H, S, V to match this HSV2BGR conversion.
        Imgproc.cvtColor(cl, cl, Imgproc.COLOR_HSV2BGR);
        resultColorBitmap = Bitmap.createBitmap(processedMat.cols(), processedMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(cl, resultColorBitmap);
        // img holds the first two channels of lab and the processed third one.
        for (Mat channel : lab) {
            channel.release();
        }
        for (Mat channel : img) {
            channel.release();
        }
        processedMat.release();
        cl.release();
        return resultColorBitmap;
    }

    /**
     * Raises contrast with value * 1.9 - 80 on every channel, saturated to 0..255: 100 becomes
     * 110, 40 clips to 0 and 180 clips to 255. Working on a clone leaves sourceMat unchanged.
     */
    private static Bitmap magic1(Bitmap bitmap) {
        Bitmap resultBitmap;
        Mat sourceMat = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, sourceMat);
        Mat filtered = sourceMat.clone();
        filtered.convertTo(filtered, -1, 1.90f, -80.0f);
        resultBitmap = Bitmap.createBitmap(filtered.cols(), filtered.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(filtered, resultBitmap);
        sourceMat.release();
        filtered.release();
        return resultBitmap;
    }

    /**
     * Picks a contrast multiplier from the brightness histogram, applies CLAHE to V and S in HSV,
     * and ends with a linear scale plus an offset of 29.
     */
    private static Bitmap magic2(Bitmap bitmap) {
        Bitmap colorBitmap;
        Mat sourceMat = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, sourceMat);
        // Each image is measured on its own: the band search starts again from zero.
        HistogramState.maxAverage = 0;
        HistogramState.maxBand = 0;
        int i = DEFAULT_VALUE;
        double gamma = 1.3d;
        MatOfFloat histRange = new MatOfFloat(HistogramState.ranges);
        Mat cl = new Mat();
        // colorImage is a second copy of the bitmap used only for measuring, so the HSV conversion
        // in this block does not touch sourceMat.
        Mat colorImage = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, colorImage);
        if (colorImage.channels() >= 3) {
            Imgproc.cvtColor(colorImage, colorImage, Imgproc.COLOR_BGR2HSV);
            ArrayList<Mat> rgb = new ArrayList<>();
            Core.split(colorImage, rgb);
            // MatOfInt(2) selects the third mat of the split list, which is V, and counts it into
            // 256 bins over HistogramState.ranges.
            Imgproc.calcHist(rgb, new MatOfInt(2), new Mat(), cl, new MatOfInt(256), histRange);
            // The temporary Mat has 400 rows, so the bin counts are min-max scaled to 0..400
            // before averaging.
            Core.normalize(cl, cl, 0, new Mat(400, 512, CvType.CV_8UC3, new Scalar(0)).rows(), Core.NORM_MINMAX);
            float[] his = new float[(int) (cl.total() * cl.channels())];
            // his receives the 256 bin values. The loop below starts at 1, so bin 0 is never
            // summed.
            cl.get(0, 0, his);
            // Average the histogram over five bands and remember the band with the highest average
            for (i = 1; i < 256; i++) {
                int h = Math.round(his[i]);
                // The bands are bins 1..51, 52..102, 103..153, 154..203 and 204..255. Each band's
                // sum is divided by 51 when its last bin is reached, and bandSum is then zeroed
                // for the next band.
                if (i < 52) {
                    HistogramState.bandSum += h;
                    if (i == 51) {
                        HistogramState.bandAverages[0] = HistogramState.bandSum / 51;
                        HistogramState.bandSum = 0;
                    }
                } else if (i < 103) {
                    HistogramState.bandSum += h;
                    if (i == 102) {
                        HistogramState.bandAverages[1] = HistogramState.bandSum / 51;
                        HistogramState.bandSum = 0;
                    }
                } else if (i < 154) {
                    HistogramState.bandSum += h;
                    if (i == 153) {
                        HistogramState.bandAverages[2] = HistogramState.bandSum / 51;
                        HistogramState.bandSum = 0;
                    }
                } else if (i < 204) {
                    HistogramState.bandSum += h;
                    if (i == 203) {
                        HistogramState.bandAverages[3] = HistogramState.bandSum / 51;
                        HistogramState.bandSum = 0;
                    }
                } else {
                    HistogramState.bandSum += h;
                    if (i == 255) {
                        HistogramState.bandAverages[4] = HistogramState.bandSum / 51;
                        HistogramState.bandSum = 0;
                    }
                }
            }
            // The search starts from zero, reset at the top of this method. A tie keeps the earlier
            // band.
            for (int j = 0; j < 5; j++) {
                if (HistogramState.maxAverage < HistogramState.bandAverages[j]) {
                    HistogramState.maxAverage = HistogramState.bandAverages[j];
                    HistogramState.maxBand = j;
                }
            }
            for (Mat channel : rgb) {
                channel.release();
            }
        }
        colorImage.release();
        cl.release();
        // Band 1 gives 1.5, band 2 gives 1.4 and band 4 gives 1.25. Bands 0 and 3 keep the
        // starting value of 1.3.
        switch (HistogramState.maxBand) {
            case 4:
                gamma = 1.25d;
                break;
            case 2:
                gamma = 1.4d;
                break;
            case 5:
                gamma = 1.2d;
                break;
            case 1:
                gamma = 1.5d;
                break;
        }
        // Runs only when channels() reports at least 3. Index 2 is processed before index 1, and each
        // uses its own CLAHE instance.
        if (sourceMat.channels() >= 3) {
            Mat cl1 = new Mat();
            Imgproc.cvtColor(sourceMat, sourceMat, Imgproc.COLOR_BGR2HSV);
            // In HSV, index 2 is V and index 1 is S, so brightness and saturation get local
            // contrast equalisation while hue is kept.
            Core.extractChannel(sourceMat, cl1, 2);
            CLAHE clahe = Imgproc.createCLAHE();
            clahe.setClipLimit(4.0d);
            clahe.apply(cl1, cl1);
            Core.insertChannel(cl1, sourceMat, 2);
            Core.extractChannel(sourceMat, cl1, 1);
            CLAHE clahe1 = Imgproc.createCLAHE();
            clahe1.setClipLimit(4.0d);
            clahe1.apply(cl1, cl1);
            Core.insertChannel(cl1, sourceMat, 1);
            Imgproc.cvtColor(sourceMat, sourceMat, Imgproc.COLOR_HSV2BGR);
            cl1.release();
        }
        // gamma follows maxBand as it stands. When the histogram block is skipped, maxBand is not
        // changed after the reset to 0 above.
        sourceMat.convertTo(sourceMat, -1, gamma, 29.0d);
        colorBitmap = Bitmap.createBitmap(sourceMat.cols(), sourceMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(sourceMat, colorBitmap);
        sourceMat.release();
        return colorBitmap;
    }
}
