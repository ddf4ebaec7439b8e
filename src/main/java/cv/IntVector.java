package cv;

import org.opencv.core.MatOfInt;

/** OpenCV's MatOfInt under the name the filters use. */
public class IntVector extends MatOfInt {
    public IntVector(int... values) {
        super(values);
    }
}
