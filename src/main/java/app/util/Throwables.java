/*
 * Two static helpers with no shared state: one turns a caught exception into log text, the other
 * inflates a row view for adapters.
 */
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
        // A null message is appended as the text "null".
        builder.append(throwable.getMessage());
        return builder.toString();
    }

    /** Inflates the row layout with the parent's context, attached to root only when asked. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
