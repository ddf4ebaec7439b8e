package listeners;

/**
 * The listener SaveToGalleryTask reports to; SuccessCallback is the one the result screen gives.
 */
public interface SaveListener {
}
