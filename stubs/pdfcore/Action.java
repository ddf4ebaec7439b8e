package pdfcore;

/** Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfAction (URI, file, named, launch actions). */
public class Action extends com.lowagie.text.pdf.PdfAction {
    public Action() {
        super();
    }

    public Action(String url) {
        super(url);
    }

    public Action(String filename, String name) {
        super(filename, name);
    }

    public Action(String filename, int page) {
        super(filename, page);
    }

    public Action(int named) {
        super(named);
    }

    public Action(String application, String parameters, String operation, String defaultDir) {
        super(application, parameters, operation, defaultDir);
    }
}
