/*
 * Shows a full-screen notice after a save. It reuses the confirm layout with the save title, the
 * given message and an Open button. The only closing paths set up here are the two buttons. A null
 * callback makes Open act as a plain dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

/**
 * Tells that a file was saved (the message names it). Open dismisses the dialog and calls the
 * callback's openPdfViewer; Cancel only dismisses. Laid out like ConfirmDialog.
 */
public final class SuccessDialog extends Dialog {

    public final String message;
    public final OpenCallback callback;

    public SuccessDialog(final Context context, final String message, final OpenCallback callback) {
        super(context, R.style.DialogTransparentFAB);
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the text of mEdtContent is set here; this dialog never reads it back.
        setContentView(R.layout.view_dialog_confirm);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        final AppCompatTextView titleText = findViewById(R.id.mTvTitle);
        final AppCompatTextView contentText = findViewById(R.id.mEdtContent);
        final AppCompatTextView cancelText = findViewById(R.id.mTvCancel);
        final AppCompatTextView okText = findViewById(R.id.mTvOK);
        titleText.setText(R.string.string_save_pdf);
        contentText.setText(message);
        okText.setText(R.string.string_result_open);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before openPdfViewer runs, so the viewer starts with the
                // dialog already closed.
                dismiss();
                if (callback != null) {
                    callback.openPdfViewer();
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Implemented by the code that shows the dialog to open the saved file. It is called once per
     * Open click and never by Cancel.
     */
    public interface OpenCallback {
        void openPdfViewer();
    }
}
