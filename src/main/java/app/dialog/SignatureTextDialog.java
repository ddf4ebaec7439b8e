/*
 * Collects signature text in a full-screen dialog with cancel and OK buttons, each handed this
 * dialog and a mode number. A new SignatureText with black color is made every time onCreate runs.
 * It is therefore null before the dialog is first shown, and any earlier instance is replaced.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.SignatureText;

public final class SignatureTextDialog extends Dialog {
    public AppCompatEditText contentInput;
    public SignatureText signature;
    public SignatureTextListener listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_signature_text);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        signature = new SignatureText();
        signature.color = Color.BLACK;

        contentInput = findViewById(R.id.mEdtContent);
        AppCompatTextView cancelView = findViewById(R.id.mTvCancel);
        AppCompatTextView confirmView = findViewById(R.id.mTvOK);

        // Cancel uses mode 4 of DispatchClickListener and OK uses mode 3 of DialogClickHandler;
        // the numbers select the action inside those classes.
        cancelView.setOnClickListener(new DispatchClickListener(this, 4));
        confirmView.setOnClickListener(new DialogClickHandler(this, 3));
    }

    public SignatureTextDialog(Context context, SignatureTextListener listener) {
        super(context, R.style.DialogTransparentFAB);
        this.listener = listener;
    }

    /**
     * Declares no methods; it only types the listener passed to the constructor.
     */
    public interface SignatureTextListener {
    }
}
