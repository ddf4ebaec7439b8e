package pdfcore;

/** Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfFileSpecification; document is the writer it belongs to. */
public class FileSpec extends com.lowagie.text.pdf.PdfFileSpecification {
    public PdfWriter document;
}
