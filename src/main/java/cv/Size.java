package cv;

/** OpenCV's Size under the name the filters use. */
public class Size extends org.opencv.core.Size {
    public Size(double width, double height) {
        super(width, height);
    }
}
