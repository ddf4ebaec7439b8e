package pdfcore;

/** Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfDictionary. */
public class PdfDictionary extends com.lowagie.text.pdf.PdfDictionary {
}
