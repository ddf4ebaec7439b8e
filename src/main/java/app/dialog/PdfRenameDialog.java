/*
 * Shows a full-screen rename dialog for one PDF. The constructor stores the PDF and the
 * RenameListener. onCreate builds the view, fills the name field and title, and wires both
 * buttons. dismiss hides the keyboard before closing. Both button listeners receive this dialog,
 * so they reach nameInput, pdf and listener through its public fields.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

import app.image.KeyboardUtils;

/**
 * Full-screen dialog for renaming a PDF. The name field starts with pdf.name. Confirm goes to
 * DispatchClickListener mode 2 and cancel to DialogClickHandler mode 1.
 */
public final class PdfRenameDialog extends Dialog {
    public RenameListener listener;
    public AppCompatEditText nameInput;
    public PDF pdf;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_rename);
        if (getWindow() != null) {
            // MATCH_PARENT in both directions makes the window cover the whole screen. getWindow
            // can return null, so the layout call is guarded.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        nameInput = findViewById(R.id.mEdtName);
        AppCompatTextView titleView = findViewById(R.id.mTvTitle);
        AppCompatTextView cancelView = findViewById(R.id.mTvCancel);
        AppCompatTextView confirmView = findViewById(R.id.mTvOK);

        confirmView.setText(android.R.string.ok);
        // pdf must be set before the dialog is shown, because onCreate reads its name.
        nameInput.setText(pdf.name);
        titleView.setText(String.format("%s %s",
                getContext().getString(R.string.string_modify_rename),
                " PDF"));

        confirmView.setOnClickListener(new DispatchClickListener(this, 2));
        cancelView.setOnClickListener(new DialogClickHandler(this, 1));
    }

    public PdfRenameDialog(Context context, PDF pdf, RenameListener listener) {
        super(context, R.style.BottomSheetSetting);
        this.listener = listener;
        this.pdf = pdf;
    }

    @Override
    public final void dismiss() {
        // nameInput is still null if dismiss runs before onCreate, so the keyboard step is skipped
        // in that case.
        if (nameInput != null) {
            // The soft keyboard is hidden before the dialog closes.
            KeyboardUtils.hideKeyboard(getContext(), nameInput);
        }
        super.dismiss();
    }

    /**
     * Implemented by the callback passed to the constructor. onRename receives the name that
     * should be applied to the PDF.
     */
    public interface RenameListener {
        void onRename(String newName);
    }
}
