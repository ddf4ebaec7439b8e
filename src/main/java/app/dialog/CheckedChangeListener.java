package app.dialog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

/**
 * kind 0 expects a RelativeLayout as view and shows it while the box is checked. Any other
 * kind does nothing.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final View view;

    public CheckedChangeListener(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                RelativeLayout layout = (RelativeLayout) view;
                if (isChecked) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the hidden layout takes no space.
                    layout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
