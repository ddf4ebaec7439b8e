/*
 * Holds a single Listener with two callbacks; the field is public and can be replaced after
 * construction.
 */
package popup;

import androidx.appcompat.widget.PopupMenu;

/**
 * Opens a popup menu under the tapped view (DialogClickHandler): the listener fills the menu before
 * it shows and is told once it is shown.
 */
public final class PopupMenuHelper {
    public Listener listener;

    public PopupMenuHelper(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onPrepareMenu(PopupMenu popup);

        void onMenuShown();
    }
}
