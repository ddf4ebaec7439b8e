package pdfcore;

/**
 * Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfAnnotation. pageNumber is the page it is
 * placed on; isFormField and isWidget tell field and widget annotations; hidden is set once it is
 * written (finish); defaults are the entries merged into the form.
 */
public class PdfAnnotation extends com.lowagie.text.pdf.PdfAnnotation {
    public int pageNumber;
    public boolean isFormField;
    public boolean isWidget = true;
    public boolean hidden;
    public com.lowagie.text.pdf.PdfDictionary defaults;
    public PdfWriter document;

    public PdfAnnotation(PdfWriter writer, float llx, float lly, float urx, float ury, com.lowagie.text.pdf.PdfAction action) {
        super(writer, llx, lly, urx, ury, action);
        document = writer;
        put(PdfName.Rect, new PdfRectangle(llx, lly, urx, ury));
    }

    public PdfAnnotation(PdfWriter writer, float llx, float lly, float urx, float ury, com.lowagie.text.pdf.PdfString title, com.lowagie.text.pdf.PdfString content) {
        super(writer, llx, lly, urx, ury, title, content);
        document = writer;
        put(PdfName.Rect, new PdfRectangle(llx, lly, urx, ury));
    }

    public PdfAnnotation(PdfWriter writer, com.lowagie.text.Rectangle box) {
        super(writer, box);
        document = writer;
        put(PdfName.Rect, new PdfRectangle(box.getLeft(), box.getBottom(), box.getRight(), box.getTop()));
    }

    public PdfReference getReference() {
        return new PdfReference(getIndirectReference().getNumber());
    }

    public void finish() {
        hidden = true;
        setUsed();
    }
}
