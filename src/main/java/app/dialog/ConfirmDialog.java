/*
 * Shows a full-screen confirmation dialog whose title, message and OK label come from a Confirm
 * model. The constructor only stores the model and callback, and the views are found and filled in
 * onCreate, so the model must be set before the dialog is shown. OK is wired to a
 * ConfirmClickListener of kind 0 and Cancel to a DispatchClickListener of type 0, which only
 * dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;

public final class ConfirmDialog extends Dialog {

    public AppCompatTextView contentText;
    public Confirm confirm;

    public ConfirmCallback callback;

    public ConfirmDialog(final Context context, final Confirm confirm, final ConfirmCallback callback) {
        super(context, R.style.DialogTransparentFAB);
        this.callback = callback;
        this.confirm = confirm;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_dialog_confirm);
        if (getWindow() != null) {
            // The window is sized to match its parent in both directions; the step is skipped when
            // getWindow() returns null.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        contentText = findViewById(R.id.mEdtContent);
        final AppCompatTextView titleText = findViewById(R.id.mTvTitle);
        final AppCompatTextView cancelText = findViewById(R.id.mTvCancel);
        final AppCompatTextView okText = findViewById(R.id.mTvOK);
        okText.setOnClickListener(new ConfirmClickListener(this, 0));
        cancelText.setOnClickListener(new DispatchClickListener(this, 0));
        contentText.setText(confirm.message);
        titleText.setText(confirm.title);
        okText.setText(confirm.positiveText);
    }

    /**
     * Held in the public callback field so that listeners holding this dialog can reach it.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }
}
