/*
 * Handles a PDF row's delete button. It builds a Confirm model from string resources and shows a
 * ConfirmDialog over the list fragment's activity. The row position is captured at click time and
 * handed to ResultCallbackListener together with the fragment. Any kind other than 6 makes the
 * click do nothing.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;

import app.pdflist.PdfListAdapter;
import app.pdflist.PdfListFragment;
import app.pdflist.PdfOpenListener;
import app.pdflist.ResultCallbackListener;
import app.util.Throwables;

/**
 * Delete button of a row. Kind 6 is a PDF row: it asks for confirmation, and confirming deletes
 * the PDF at the position the row had when it was clicked.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DeleteClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 6: {
                PdfListAdapter.PdfViewHolder holder = (PdfListAdapter.PdfViewHolder) target;
                // A null adapter listener means no handler is attached, so the click is dropped
                // before any dialog is built.
                PdfListAdapter.OnPdfActionListener listener = holder.adapter.listener;
                if (listener != null) {
                    int position = holder.getLayoutPosition();
                    // The adapter listener is assumed to be a PdfOpenListener. Any other
                    // implementation throws ClassCastException here.
                    PdfListFragment fragment = ((PdfOpenListener) listener).fragment;
                    Confirm confirm = new Confirm();
                    confirm.title = fragment.getString(R.string.string_crop_delete);
                    confirm.message = fragment.getString(R.string.string_home_delete_file);
                    confirm.positiveText = fragment.getString(R.string.string_crop_delete);
                    Dialog dialog = new ConfirmDialog(fragment.activity, confirm, new ResultCallbackListener(fragment, position, 0));
                    // No dialog is shown over a finishing activity. If show throws, the exception
                    // is logged through the fragment's logger instead of being passed on.
                    if (!fragment.activity.isFinishing()) {
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            fragment.logger.log(Throwables.describe(e, new StringBuilder()));
                        }
                    }
                }
                break;
            }
        }
    }
}
