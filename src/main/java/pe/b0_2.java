package pe;

import android.view.View;
import android.view.ViewGroup;

/**
 * View-binding lookups: W finds a view by id among the root and its descendants, or null when the
 * layout has none, so the binding classes can name the missing view.
 */
public final class b0_2 {
    public static View W(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
