/*
 * Stores the PDF option chosen in a single-choice dialog into a shared AtomicReference, which
 * CreatePdfClickListener reads when the user confirms. Both type values run the same mapping.
 */
package app.pagedetail;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicReference;

import common.CommonUtils;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final AtomicReference result;

    public ChoiceClickListener(AtomicReference result, int type) {
        this.type = type;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Maps the selected dialog item to PDF options; item 0 and any other item use the default
        switch (this.type) {
            case 0:
                // Example: which = 3 yields PDF_OPTIONS_FOURTH, because the nested ternary tests
                // 1, 2, 3 and 4 in turn; which = 0 or 5 falls through to PDF_OPTIONS_DEFAULT.
                this.result.set(which != 1 ? which != 2 ? which != 3 ? which != 4 ? CommonUtils.PDF_OPTIONS_DEFAULT : CommonUtils.PDF_OPTIONS_FIFTH : CommonUtils.PDF_OPTIONS_FOURTH : CommonUtils.PDF_OPTIONS_THIRD : CommonUtils.PDF_OPTIONS_SECOND);
                return;
            default:
                this.result.set(which != 1 ? which != 2 ? which != 3 ? which != 4 ? CommonUtils.PDF_OPTIONS_DEFAULT : CommonUtils.PDF_OPTIONS_FIFTH : CommonUtils.PDF_OPTIONS_FOURTH : CommonUtils.PDF_OPTIONS_THIRD : CommonUtils.PDF_OPTIONS_SECOND);
                return;
        }
    }
}
