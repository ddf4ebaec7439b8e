package pdfcore;

/** Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfArray, holding a page's annotation references. */
public class AnnotationArray extends com.lowagie.text.pdf.PdfArray {
    public void addReference(PdfReference reference) {
        add(reference);
    }
}
