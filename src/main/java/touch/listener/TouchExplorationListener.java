/*
 * Adapts a compat touch-exploration listener to the platform AccessibilityManager interface by
 * passing each state change to the wrapped delegate.
 */
package touch.listener;

import android.view.accessibility.AccessibilityManager;

import androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener;

public final class TouchExplorationListener
        implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final TouchExplorationStateChangeListener delegate;

    public TouchExplorationListener(TouchExplorationStateChangeListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Equality and hash follow the delegate, so two wrappers around one delegate can stand for
     * each other as collection keys, for example when removing one registered earlier; delegate
     * must not be null.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TouchExplorationListener)) return false;

        TouchExplorationListener that = (TouchExplorationListener) o;
        return delegate.equals(that.delegate);
    }

    @Override
    public final int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean touchExplorationEnabled) {
        delegate.onTouchExplorationStateChanged(touchExplorationEnabled);
    }
}
