package cv;

import org.opencv.core.MatOfFloat;

/** OpenCV's MatOfFloat under the name the filters use. */
public class FloatVector extends MatOfFloat {
    public FloatVector(float... values) {
        super(values);
    }
}
