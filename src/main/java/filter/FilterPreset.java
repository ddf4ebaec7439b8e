package filter;

/** The colour treatment applied to every page when a PDF is written; NONE keeps the images. */
public enum FilterPreset {
    NONE,
    MAGIC,
    BW,
    GRAY,
    BLACK
}
