package pdfcore;

/** Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfRectangle, with its corners kept as x1, y1, x2, y2. */
public class PdfRectangle extends com.lowagie.text.pdf.PdfRectangle {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public PdfRectangle(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
