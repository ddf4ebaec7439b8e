package cv;

import org.opencv.core.Scalar;

/** OpenCV's Scalar under the name the filters use; with no values it is all zero. */
public class ScalarValue extends Scalar {
    public ScalarValue(double... values) {
        super(values.length == 0 ? new double[]{0} : values);
    }
}
