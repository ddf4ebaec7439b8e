/*
 * Shows decoded QR text in a full-screen dialog that back presses and outside touches cannot
 * close, titled with a localized prefix plus "QR". Its four buttons are wired to click listeners
 * that each take this dialog and a mode number. The second constructor wraps the scanning activity
 * and a fresh ResultQR in a QrResultHandler, which the close and search actions later cast the
 * listener back to. result must be set before the dialog is shown, since onCreate reads its
 * content.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.ResultQR;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.qrcode.QRScanActivity;

import java.util.Locale;

import app.qrcode.QrResultHandler;

public final class QrResultDialog extends Dialog {
    public AppCompatTextView contentView;
    public QrResultListener listener;
    public ResultQR result;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_scan_qr_result);
        // getWindow can return null, so the layout is only stretched to full screen when a window
        // exists.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // With both cancel paths off, the dialog ends only through its button listeners.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        contentView = findViewById(R.id.mEdtContent);
        AppCompatTextView titleView = findViewById(R.id.mTvTitle);
        AppCompatTextView shareView = findViewById(R.id.mTvShare);
        AppCompatTextView copyView = findViewById(R.id.mTvCopy);
        AppCompatTextView searchView = findViewById(R.id.mTvSearch);
        AppCompatImageButton closeView = findViewById(R.id.mImgClose);

        contentView.setText(result.content);
        // With a title string of "Result", this formats as "Result QR".
        String format = String.format(Locale.getDefault(), "%s %s",
                getContext().getString(R.string.string_result_title),
                "QR");
        titleView.setText(format);

        closeView.setOnClickListener(new QrResultClickListener(this, 0));
        copyView.setOnClickListener(new DispatchClickListener(this, 3));
        shareView.setOnClickListener(new DialogClickHandler(this, 2));
        searchView.setOnClickListener(new QrResultClickListener(this, 1));
    }

    /**
     * listener may be null; the close and search buttons then do nothing.
     */
    public QrResultDialog(Context context, ResultQR result, QrResultListener listener) {
        super(context, R.style.BottomSheetSetting);
        this.listener = listener;
        this.result = result;
    }

    /**
     * The dialog for text the scanner decoded: its buttons act on the scanning screen through a
     * QrResultHandler.
     */
    public QrResultDialog(QRScanActivity activity, String content) {
        // The listener is attached only after content is set, and the handler holds the same
        // ResultQR reference the dialog displays.
        this(activity, new ResultQR(), null);
        result.content = content;
        listener = new QrResultHandler(activity, result);
    }

    /**
     * Declares no methods; QrResultClickListener casts it to QrResultHandler to reach the activity
     * and result.
     */
    public interface QrResultListener {
    }
}
