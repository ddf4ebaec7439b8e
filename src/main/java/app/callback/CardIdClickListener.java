/*
 * Action 0 opens the filter bottom bar, loading the filters first when no adapter exists yet; any
 * other action calls cropPage(1).
 */
package app.callback;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CardIdActivity;

public final class CardIdClickListener implements View.OnClickListener {
    public final int action;

    public final CardIdActivity activity;

    public CardIdClickListener(CardIdActivity cardIdActivity, int action) {
        this.action = action;
        this.activity = cardIdActivity;
    }

    @Override
    public final void onClick(View v) {
        if (this.action != 0) {
            CardIdActivity cardIdActivity = this.activity;
            cardIdActivity.cropPage(1);
            return;
        }
        CardIdActivity cardIdActivity = this.activity;
        // A null adapter means the filters have not been built, or were dropped by
        // CardIdDialogClickListener; then a progress bar shows and CardIdFilterTask is queued
        // instead of animating the bar in.
        if (cardIdActivity.adapter == null) {
            cardIdActivity.progressBar.setVisibility(View.VISIBLE);
            cardIdActivity.executor.enqueue(new CardIdFilterTask(cardIdActivity));
            return;
        }
        cardIdActivity.animateBottomBar(true);
    }
}
