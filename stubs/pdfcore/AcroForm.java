package pdfcore;

/**
 * Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfAcroForm. dictionary is the form itself;
 * fields is its Fields array.
 */
public class AcroForm extends com.lowagie.text.pdf.PdfAcroForm {
    public final com.lowagie.text.pdf.PdfDictionary dictionary = this;
    public final com.lowagie.text.pdf.PdfArray fields = new com.lowagie.text.pdf.PdfArray();

    public AcroForm(PdfWriter writer) {
        super(writer);
        put(com.lowagie.text.pdf.PdfName.FIELDS, fields);
    }
}
