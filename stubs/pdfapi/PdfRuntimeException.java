package pdfapi;

/** Stand-in for a renamed piece of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's ExceptionConverter, an unchecked wrapper. */
public class PdfRuntimeException extends com.lowagie.text.ExceptionConverter {
    public PdfRuntimeException(Exception e) {
        super(e);
    }
}
