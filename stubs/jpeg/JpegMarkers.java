package jpeg;

/**
 * Stand-in for the JPEG constants of the copied metadata reader (Apache Commons Imaging, not on the
 * class path): the start-of-image marker every JPEG begins with.
 */
public final class JpegMarkers {
    public static final byte[] SOI = {(byte) 0xFF, (byte) 0xD8};
}
