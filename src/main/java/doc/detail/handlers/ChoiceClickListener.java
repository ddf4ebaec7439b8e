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
     * Index 1 maps to PDF_OPTIONS_SECOND through index 4 to PDF_OPTIONS_FIFTH. Index 0 takes the
     * same PDF_OPTIONS_DEFAULT fallback as out-of-range values.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Maps the dialog index to an option; unknown indices fall back to the first one
        selection.set(which != 1 ? which != 2 ? which != 3 ? which != 4
                ? CommonUtils.PDF_OPTIONS_DEFAULT : CommonUtils.PDF_OPTIONS_FIFTH : CommonUtils.PDF_OPTIONS_FOURTH : CommonUtils.PDF_OPTIONS_THIRD : CommonUtils.PDF_OPTIONS_SECOND);
    }
}
