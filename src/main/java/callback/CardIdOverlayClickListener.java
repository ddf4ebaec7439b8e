/*
 * Click listener for the ID-card composer whose action code, fixed at construction, picks between
 * cropping page 0 and starting the card save task on the activity.
 */
package callback;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CardIdActivity;

/**
 * ID-card composer: action 0 crops the front side; any other value saves the card as a new
 * document.
 */
public final class CardIdOverlayClickListener implements View.OnClickListener {
    public final CardIdActivity activity;
    public final int action;

    public CardIdOverlayClickListener(CardIdActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (action == 0) {
            activity.cropPage(0);
            return;
        }
        // A save already under way is not started twice.
        if (activity.saveTask == null || activity.saveTask.isCancelled()
                || activity.saveTask.status != app.background.BackgroundTask.FetchState.RUNNING) {
            // The new task is stored on the activity, which is where the check above reads it on
            // the next tap.
            activity.saveTask = activity.new SaveCardTask();
            activity.saveTask.execute();
        }
    }
}
