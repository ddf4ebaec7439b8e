package scanner;

/**
 * Stand-in for budiyev code-scanner's ScanMode (not served), under the name the app uses: SINGLE
 * stops the preview after the first code, CONTINUOUS keeps decoding, PREVIEW only shows the camera.
 */
public enum ScanningMode {
    SINGLE,
    CONTINUOUS,
    PREVIEW
}
