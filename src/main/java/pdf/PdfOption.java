/*
 * Each constant carries a display label and a size. Declaration order makes A4 ordinal 0 and A5
 * ordinal 4.
 */
package pdf;

/**
 * The page size a PDF is written in, as offered by the page-size lists (rows 0 to 4, row 0 the
 * default). Width and height are in PDF points (1/72 inch).
 */
public enum PdfOption {
    /**
     * 595 by 842 points is about 8.26 by 11.69 inches.
     */
    A4("A4", 595, 842),
    LETTER("Letter", 612, 792),
    LEGAL("Legal", 612, 1008),
    A3("A3", 842, 1191),
    A5("A5", 420, 595);

    public final String label;
    public final float width;
    public final float height;

    PdfOption(String label, float width, float height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }
}
