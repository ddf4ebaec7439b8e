/*
 * A mutable holder with one public field that starts at 0.
 */
package progress;

/**
 * One progress report of a background task: how far it has got, in percent.
 */
public class ProgressInfo {
    public int percent;
}
