package extensions;

import android.app.Activity;
import android.view.View;

import java.io.File;

import common.ViewBindings;

/**
 * The shared view helpers under the names the PowerPoint screen calls them.
 */
public final class ViewExtensions {

    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static void animateAndSetVisibility(View view, Activity activity, int animRes, int visibility) {
        ViewBindings.animateVisibility(view, activity, animRes, visibility);
    }

    public static String getFileTitle(File file) {
        return ViewBindings.getFileName(file);
    }
}
