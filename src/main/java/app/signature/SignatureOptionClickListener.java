/*
 * Handles three option clicks on the signature screen, chosen by actionType: 0 either opens the
 * drawing screen or reveals the saved-signatures list, 1 hides the opacity panel, and any other
 * value hides the font panel.
 */
package app.signature;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import common.CommonUtils;

import app.binding.ActivitySignatureBinding;

public final class SignatureOptionClickListener implements View.OnClickListener {

    public final SignatureActivity activity;

    public final int actionType;

    public SignatureOptionClickListener(SignatureActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                SignatureActivity activity = this.activity;
                // Taps are ignored while the progress bar is visible.
                if (((ActivitySignatureBinding) activity.binding).mProgressBar.getVisibility() != View.VISIBLE) {
                    // With saved signatures, the first tap animates the list into view; a tap
                    // while it is visible, or when there are none, opens the drawing screen.
                    if (activity.signatures.isEmpty()
                            || ((ActivitySignatureBinding) activity.binding).mRecyclerView.getVisibility() == View.VISIBLE) {
                        activity.openDrawActivity();
                    } else {
                        CommonUtils.animateVisibility(((ActivitySignatureBinding) activity.binding).mRecyclerView, activity,
                                R.anim.anim_gallery_show,
                                0);
                    }
                }
                break;
            }
            case 1: {
                SignatureActivity activity = this.activity;
                activity.hideOpacityPanel();
                break;
            }
            default: {
                SignatureActivity activity = this.activity;
                activity.hideFontPanel();
                break;
            }
        }
    }
}
