package mf;

/**
 * Stand-in for the known image formats of the copied metadata reader (Apache Commons Imaging, not
 * on the class path).
 */
public enum FileTypes implements FileType {
    JPEG;

    @Override
    public String getName() {
        return name();
    }
}
