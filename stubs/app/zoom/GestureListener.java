package app.zoom;

/**
 * Stand-in for PhotoView's gesture listener (PhotoView is not served): MultiTouchHandler reports
 * pinch steps here; it handles drags and flings itself.
 */
public interface GestureListener {
    void onScale(float scaleFactor, float focusX, float focusY);
}
