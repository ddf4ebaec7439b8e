package pdfcore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfStream read from an input stream. close
 * writes the length and keeps it in size.
 */
public class PdfStream extends com.lowagie.text.pdf.PdfStream {
    public int size;

    public PdfStream(InputStream in, PdfWriter writer) {
        super(in, writer);
    }

    public void close() throws IOException {
        writeLength();
        size = (int) getRawLength();
    }
}
