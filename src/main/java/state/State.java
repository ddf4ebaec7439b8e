/*
 * Enumerates four states: Ready, NotReady, Done and Failed.
 */
package state;

public enum State {
    Ready,
    NotReady,
    Done,
    Failed
}
