package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The binding lookup (a view by id among the root's descendants, or null) under the names the
 * camera, crop and file screens call it.
 */
public final class ViewLookup {

    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View find(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
