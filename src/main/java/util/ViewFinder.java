package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The binding lookup (a view by id among the root's descendants, or null) under the names the
 * recognize, QR and PDF-list screens call it.
 */
public final class ViewFinder {

    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
