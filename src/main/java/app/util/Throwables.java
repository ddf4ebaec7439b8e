package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Log text for a caught exception, and the adapters' row inflation.
 */
public final class Throwables {

    /** Appends the exception's message to the builder and returns the whole text. */
    public static String describe(Throwable throwable, StringBuilder builder) {
        builder.append(throwable.getMessage());
        return builder.toString();
    }

    public static String appendMessage(Throwable throwable, StringBuilder builder) {
        return describe(throwable, builder);
    }

    public static String appendThrowable(Throwable throwable, StringBuilder builder) {
        return describe(throwable, builder);
    }

    public static String withMessage(Throwable throwable, StringBuilder builder) {
        return describe(throwable, builder);
    }

    /** Inflates the row layout with the parent's context, attached to root only when asked. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
