/*
 * Holds a no-argument Kotlin callback, set once at construction, for a click handler to run later.
 */
package action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A clickable action: DialogClickHandler runs onClick when its view is tapped.
 */
public final class ActionItem {
    public final Function0<Unit> onClick;

    public ActionItem(Function0<Unit> onClick) {
        this.onClick = onClick;
    }
}
