package pdfcore;

/**
 * Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfRendition (its constructor is
 * package-private there): a media rendition of the file (its file specification and MIME type).
 */
public class PdfRendition extends com.lowagie.text.pdf.PdfDictionary {
    public PdfRendition(String file, FileSpec fileSpec, String mimeType) {
        put(com.lowagie.text.pdf.PdfName.S, new com.lowagie.text.pdf.PdfName("MR"));
        put(com.lowagie.text.pdf.PdfName.N, new com.lowagie.text.pdf.PdfString("Rendition for " + file));
        com.lowagie.text.pdf.PdfDictionary clip = new com.lowagie.text.pdf.PdfDictionary();
        clip.put(com.lowagie.text.pdf.PdfName.TYPE, new com.lowagie.text.pdf.PdfName("MediaClip"));
        clip.put(com.lowagie.text.pdf.PdfName.S, new com.lowagie.text.pdf.PdfName("MCD"));
        clip.put(com.lowagie.text.pdf.PdfName.N, new com.lowagie.text.pdf.PdfString("Media clip for " + file));
        clip.put(new com.lowagie.text.pdf.PdfName("CT"), new com.lowagie.text.pdf.PdfString(mimeType));
        // Unlike OpenPDF, D holds the specification itself rather than its reference, and the clip
        // has no P (TF TEMPACCESS).
        clip.put(com.lowagie.text.pdf.PdfName.D, fileSpec);
        put(com.lowagie.text.pdf.PdfName.C, clip);
    }
}
