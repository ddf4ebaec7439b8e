package pdf.document;

import pdfapi.Encodings;

/**
 * PDF document headers.
 *
 */
public final class PdfHeaders {
    /**
     * Three pre-encoded byte sequences. The middle one holds only the prefix up to the dash.
     */
    public static final byte[][] headers = { Encodings.encode("\n"),
            Encodings.encode("%PDF-"), Encodings.encode("\n%âãÏÓ\n") };
}
