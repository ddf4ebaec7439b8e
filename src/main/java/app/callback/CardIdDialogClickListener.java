/*
 * Action 0 closes the filter bottom bar and drops the adapter, so the next CardIdClickListener
 * action 0 rebuilds the filters; any other action shows a confirm dialog with the card-crop
 * message.
 */
package app.callback;

import android.app.Dialog;
import android.view.View;

import app.dialog.ConfirmDialog;
import app.util.Throwables;
import com.applovin.exoplayer2.NoticeCallback;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CardIdActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;

public final class CardIdDialogClickListener implements View.OnClickListener {
    public final int action;

    public final CardIdActivity activity;

    public CardIdDialogClickListener(CardIdActivity cardIdActivity, int action) {
        this.action = action;
        this.activity = cardIdActivity;
    }

    @Override
    public final void onClick(View v) {
        if (this.action != 0) {
            CardIdActivity cardIdActivity = this.activity;
            Confirm confirm = new Confirm();
            confirm.title = cardIdActivity.getString(android.R.string.dialog_alert_title);
            confirm.message = cardIdActivity.getString(R.string.string_photo_id_card_crop);
            confirm.positiveText = cardIdActivity.getString(android.R.string.ok);
            // Dialog text comes from the framework alert title and OK label plus the app's crop
            // message.
            Dialog confirmDialog = new ConfirmDialog(cardIdActivity, confirm, NoticeCallback.CARD_CROP_HINT);
            // The dialog is shown only while the activity is not finishing, and a failure in
            // show() is logged through the activity's logger rather than propagated.
            if (!cardIdActivity.isFinishing()) {
                try {
                    confirmDialog.show();
                } catch (Exception e) {
                    cardIdActivity.logger.log(Throwables.describe(e, new StringBuilder("")));
                }
            }
        } else {
            CardIdActivity cardIdActivity = this.activity;
            cardIdActivity.animateBottomBar(false);
            // Clearing the adapter is what makes CardIdClickListener queue CardIdFilterTask again
            // next time.
            cardIdActivity.adapter = null;
        }
    }
}
