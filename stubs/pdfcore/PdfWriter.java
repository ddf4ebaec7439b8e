package pdfcore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfWriter. pageIndex is the page the caller is
 * on; newReference and addObject hand on to the writer's body.
 */
public class PdfWriter extends com.lowagie.text.pdf.PdfWriter {
    public int pageIndex;

    public PdfWriter(com.lowagie.text.pdf.PdfDocument document, OutputStream os) {
        super(document, os);
    }

    public PdfReference newReference() {
        return new PdfReference(getPdfIndirectReference().getNumber());
    }

    /** A reference to the current page. */
    public PdfReference getReference() {
        return new PdfReference(getCurrentPage().getNumber());
    }

    public Written addObject(com.lowagie.text.pdf.PdfObject object) throws IOException {
        return new Written(new PdfReference(addToBody(object).getIndirectReference().getNumber()));
    }

    /** An object written to the body, and its reference. */
    public static class Written {
        private final PdfReference reference;

        public Written(PdfReference reference) {
            this.reference = reference;
        }

        public PdfReference getReference() {
            return reference;
        }
    }
}
