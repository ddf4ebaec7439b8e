package messages;

/** Stand-in for a renamed piece of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's MessageLocalization. */
public final class MessageBundle {
    public static String getMessage(String key, Object p1, Object p2, Object p3, Object p4) {
        return com.lowagie.text.error_messages.MessageLocalization.getComposedMessage(key, p1, p2, p3, p4);
    }
}
