package app.decode;

/**
 * Stand-in for the record base of the copied metafile reader: each record knows its type.
 */
public abstract class Element {
    public int type;
}
