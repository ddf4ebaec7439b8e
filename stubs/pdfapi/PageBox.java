package pdfapi;

/** Stand-in for a renamed piece of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's Rectangle, with its edges and rotation. */
public class PageBox extends com.lowagie.text.Rectangle {
    public PageBox(float llx, float lly, float urx, float ury) {
        super(llx, lly, urx, ury);
    }

    public int rotation() {
        return getRotation();
    }

    public float left() {
        return getLeft();
    }

    public float bottom() {
        return getBottom();
    }

    public float right() {
        return getRight();
    }

    public float top() {
        return getTop();
    }
}
