package cv;

import org.opencv.core.CvType;

/**
 * The Mat types the filters use, as OpenCV's CvType constants: the type a bitmap's Mat is created
 * with (bitmapToMat turns it into 8-bit RGBA anyway) and the type of the histogram canvas.
 */
public final class MatType {
    public static final int BITMAP_TYPE = CvType.CV_8UC1;
    public static final int HISTOGRAM_TYPE = CvType.CV_8UC3;
}
