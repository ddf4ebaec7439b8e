/*
 * Holds three byte arrays from DocWriter.getISOBytes: a newline, the "%PDF-" text, and a
 * newline-wrapped line.
 */
package pdf.document;

import com.lowagie.text.DocWriter;

/**
 * PDF document headers.
 *
 */
public final class PdfHeaders {
    public static final byte[][] headers = { DocWriter.getISOBytes("\n"),
            DocWriter.getISOBytes("%PDF-"), DocWriter.getISOBytes("\n%âãÏÓ\n") };
}
