package pdfcore;

import java.io.InputStream;

/** Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's resource lookup (BaseFont.getResourceStream). */
public final class Resources {
    public static InputStream openResource(String name, ClassLoader loader) {
        return com.lowagie.text.pdf.BaseFont.getResourceStream(name, loader);
    }
}
