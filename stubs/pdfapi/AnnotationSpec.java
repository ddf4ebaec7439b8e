package pdfapi;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a renamed piece of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's Annotation: its type, rectangle and
 * attribute values.
 */
public class AnnotationSpec {
    public int type;
    public float left;
    public float bottom;
    public float right;
    public float top;
    public Map<String, Object> values = new HashMap<>();
}
