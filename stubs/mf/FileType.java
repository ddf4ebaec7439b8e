package mf;

/**
 * Stand-in for the image-format type of the copied metadata reader (Apache Commons Imaging, not on
 * the class path): a format a parser accepts.
 */
public interface FileType {
    String getName();
}
