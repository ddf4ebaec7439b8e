package pdfcore;

/** Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfString, in PDFDocEncoding or the given encoding. */
public class PdfString extends com.lowagie.text.pdf.PdfString {
    public PdfString(String value) {
        super(value);
    }

    public PdfString(String value, String encoding) {
        super(value, encoding);
    }
}
