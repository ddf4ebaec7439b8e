package common;

import android.view.View;
import android.view.ViewGroup;

import app.util.Throwables;
import pdf.PdfOption;

/**
 * Shared helpers under the name the page, permission and PDF-list screens use.
 */
public final class CommonUtils {

    /** The page size a page-size list starts with (row 0). */
    public static final PdfOption defaultPageSize = ViewBindings.defaultPageSize;
    public static final PdfOption DEFAULT_PAGE_SIZE = ViewBindings.defaultPageSize;

    public static View findChildViewById(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }

    public static String appendMessage(Throwable throwable, StringBuilder builder) {
        return Throwables.describe(throwable, builder);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return Throwables.inflate(parent, layout, root, attachToRoot);
    }
}
