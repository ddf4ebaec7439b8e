package app.zoom;

/**
 * Single-method check; implementations answer through canHandle.
 */
public interface Gate {

    public boolean canHandle();
}
