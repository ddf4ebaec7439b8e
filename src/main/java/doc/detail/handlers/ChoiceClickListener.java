package doc.detail.handlers;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicReference;

import common.CommonUtils;

/** Listener storing the option picked in a single-choice dialog. */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    // Selection holder
    public final AtomicReference selection;

    /**
     * Constructor
     *
     * @param holder selection holder
     */
    public ChoiceClickListener(AtomicReference holder) {
        selection = holder;
    }

    /**
     * Index 1 maps to SECOND through index 4 to FIFTH. Index 0 takes the same FIRST fallback as
     * out-of-range values.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Maps the dialog index to an option; unknown indices fall back to the first one
        selection.set(which != 1 ? which != 2 ? which != 3 ? which != 4
                ? CommonUtils.FIRST : CommonUtils.FIFTH : CommonUtils.FOURTH : CommonUtils.THIRD : CommonUtils.SECOND);
    }
}
