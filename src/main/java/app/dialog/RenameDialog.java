/*
 * Full-screen dialog for renaming a Doc, with the field prefilled with the doc's current name. OK
 * goes to DialogClickHandler type 0, which rejects a blank trimmed name and otherwise passes it to
 * the listener and dismisses. Dismissing hides the keyboard first.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;

import app.image.KeyboardUtils;

public final class RenameDialog extends Dialog {
    public AppCompatEditText nameEdit;
    public OnNameConfirmListener listener;
    /**
     * Must be non-null: onCreate reads its name to prefill the field.
     */
    public Doc doc;

    public interface OnNameConfirmListener {
        void onConfirm(String name);
    }

    public RenameDialog(@NonNull Context context, Doc doc, OnNameConfirmListener listener) {
        super(context, R.style.BottomSheetSetting);
        this.listener = listener;
        this.doc = doc;
    }

    @Override
    public void dismiss() {
        // nameEdit is set only in onCreate, so a dialog dismissed before creation skips the
        // keyboard step.
        if (nameEdit != null) {
            KeyboardUtils.hideKeyboard(getContext(), nameEdit);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_rename);
        if (getWindow() != null) {
            // MATCH_PARENT in both directions makes the dialog fill the screen.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        nameEdit = findViewById(R.id.mEdtName);
        AppCompatTextView tvTitle = findViewById(R.id.mTvTitle);
        AppCompatTextView tvCancel = findViewById(R.id.mTvCancel);
        AppCompatTextView tvOK = findViewById(R.id.mTvOK);
        tvOK.setText(android.R.string.ok);
        // The current name is shown for editing; the trimmed result is what the OK handler reads.
        nameEdit.setText(doc.name); // Init Doc name
        String title = String.format("%s %s", getContext().getString(R.string.string_modify_rename), " DOC");
        tvTitle.setText(title);

        // Type 0 must pair with a RenameDialog target, because that branch casts to it and reads
        // nameEdit and listener.
        tvOK.setOnClickListener(new DialogClickHandler(this, 0));

        tvCancel.setOnClickListener(new DismissClickListener(this, 1));
    }
}
