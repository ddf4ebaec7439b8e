package pdfcore;

import java.util.List;

/** Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfFormField, with its parent and kids. */
public class FormField extends PdfAnnotation {
    public FormField parent;
    public List<FormField> kids;

    public FormField(PdfWriter writer, com.lowagie.text.Rectangle box) {
        super(writer, box);
        isFormField = true;
    }
}
