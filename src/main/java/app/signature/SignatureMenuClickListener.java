/*
 * Handles three menu clicks on the signature screen, chosen by actionType: 0 opens the signature
 * text dialog, 1 saves the result or closes the screen, and any other value hides the font panel
 * and resets the size slider. Saving hands off to SaveSignatureTask on the activity's photo loader
 * queue after the sticker view is prepared for rendering.
 */
package app.signature;

import android.app.Dialog;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;
import com.xiaopo.flying.sticker.StickerView;

import app.binding.ActivitySignatureBinding;
import app.dialog.SignatureTextDialog;
import app.util.Throwables;

public final class SignatureMenuClickListener implements View.OnClickListener {

    public final SignatureActivity activity;

    public final int actionType;

    public SignatureMenuClickListener(SignatureActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                SignatureActivity activity = this.activity;
                if (((ActivitySignatureBinding) activity.binding).mProgressBar.getVisibility() != View.VISIBLE) {
                    Dialog dialog = new SignatureTextDialog(activity, new SignatureDialogListener(activity));
                    // No dialog is shown for a finishing activity, and any failure of show() is
                    // logged instead of propagated.
                    if (!activity.isFinishing()) {
                        try {
                            dialog.show();
                        } catch (Exception ex) {
                            activity.logger.log(Throwables.describe(ex, new StringBuilder("")));
                        }
                    }
                }
                break;
            }
            case 1: {
                SignatureActivity activity = this.activity;
                // With no stickers there is nothing to merge, so the screen closes without saving.
                boolean isEmpty = activity.stickerView.getStickerCount() == 0;
                if (isEmpty) {
                    activity.finish();
                } else {
                    // Progress shows first, so the other click handlers, which check the progress
                    // bar, ignore taps until the save completes.
                    activity.showProgress();
                    StickerView stickerView = activity.stickerView;
                    // Both flags are set before enqueueing, so the view is already in this state
                    // when SaveSignatureTask draws it.
                    stickerView.constrained = false;
                    stickerView.postInvalidate();
                    StickerView stickerView2 = activity.stickerView;
                    stickerView2.locked = true;
                    stickerView2.invalidate();
                    activity.photoLoader.enqueue(new SaveSignatureTask(activity));
                }
                break;
            }
            default: {
                SignatureActivity activity = this.activity;
                activity.hideFontPanel();
                ((ActivitySignatureBinding) activity.binding).mSlideSize.setProgress(255);
                break;
            }
        }
    }
}
