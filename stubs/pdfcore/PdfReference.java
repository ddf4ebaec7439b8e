package pdfcore;

/** Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfIndirectReference to object number n, generation 0. */
public class PdfReference extends com.lowagie.text.pdf.PdfIndirectReference {
    public PdfReference(int number) {
        super();
        this.number = number;
    }
}
