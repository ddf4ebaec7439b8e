package scanner;

/**
 * Stand-in for budiyev code-scanner's AutoFocusMode (not served), under the name the app uses:
 * SAFE focuses once in a while, CONTINUOUS lets the camera focus continuously.
 */
public enum FocusMode {
    SAFE,
    CONTINUOUS
}
