/*
 * Full-screen dialog that gathers the settings for saving a PDF. These are a file name prefilled
 * with the app name and a timestamp, an optional password, a page size from PageSizes and a margin
 * checkbox. Each clear icon shows only while its field has text, and dismissing hides the keyboard
 * first. OK hands the fields to PdfSaveClickListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDFData;

import app.image.KeyboardUtils;
import app.listener.BaseClickListener;
import app.settings.PageSizes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PdfInfoDialog extends Dialog {
    /**
     * Set in onCreate and null before it, hence the check in dismiss.
     */
    public AppCompatEditText nameEdit;
    public TaskListener listener;
    /**
     * Starts as a fresh, empty PDFData; TaskListener.onConfirm takes a PDFData.
     */
    public PDFData pdfData;

    public interface TaskListener {

        void onConfirm(PDFData pdfData);
    }

    public PdfInfoDialog(@NonNull Context context, TaskListener listener) {
        super(context, R.style.BottomSheetSetting);
        this.listener = listener;
        this.pdfData = new PDFData();
    }

    @Override
    public void dismiss() {
        // Before onCreate nameEdit is null, so the keyboard is hidden only once the dialog has
        // been created.
        if (nameEdit != null) {
            KeyboardUtils.hideKeyboard(getContext(), nameEdit);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_info_pdf);
        if (getWindow() != null) {
            // MATCH_PARENT in both directions makes the dialog fill the screen; without a window
            // the default size stays.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        nameEdit = findViewById(R.id.mEditName);
        AppCompatTextView tvCancel = findViewById(R.id.mTvCancel);
        AppCompatTextView tvOK = findViewById(R.id.mTvOK);
        AppCompatImageView imgClearName = findViewById(R.id.mImgClearName);
        AppCompatEditText edtPassword = findViewById(R.id.mEditPassword);
        AppCompatImageView imgClearPassword = findViewById(R.id.mImgClearPassword);
        AppCompatCheckBox chbMargin = findViewById(R.id.mChbMargin);
        // Both icons start hidden; the name icon turns visible when the initial name is set below,
        // because its watcher is attached first.
        imgClearName.setVisibility(View.INVISIBLE);
        imgClearPassword.setVisibility(View.INVISIBLE);

        AppCompatSpinner spinner = findViewById(R.id.mSpinnerPage);
        // Spinner rows use the page-size item layout and the list from PageSizes.
        ArrayAdapter pageSizeAdapter = new ArrayAdapter(getContext(), R.layout.item_list_page_size_spinner, PageSizes.getPageSizes());
        spinner.setAdapter(pageSizeAdapter);
        AppCompatTextView tvPage = findViewById(R.id.mTvPage);
        // The label is the localized page word, a space, and PDF.
        String pageTitle = String.format(Locale.getDefault(), "%s %s", getContext().getString(R.string.string_crop_page), "PDF");
        tvPage.setText(pageTitle);

        RelativeLayout viewSecure = findViewById(R.id.mViewSecure);
        AppCompatCheckBox cbSecure = findViewById(R.id.mCbSecurePDF);
        cbSecure.setOnCheckedChangeListener(new CheckedChangeListener(viewSecure, 0));

        // This clear icon empties the name field directly, the same thing ClearTextClickListener
        // does for the password.
        imgClearName.setOnClickListener(new BaseClickListener() {
            @Override
            public void onClicked() {
                nameEdit.setText("");
            }
        });

        imgClearPassword.setOnClickListener(new ClearTextClickListener(edtPassword));

        // Watchers are added before the name is prefilled, so that setText already updates the
        // name icon.
        nameEdit.addTextChangedListener(new ClearIconTextWatcher(imgClearName));
        edtPassword.addTextChangedListener(new ClearIconTextWatcher(imgClearPassword));

        // Two-digit day, month and year, hour without a leading zero, and dots instead of colons
        // between the time parts, in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy H.mm.ss");
        String date = sdf.format(new Date());
        // The name is the app name, a space, and the timestamp.
        String initialName = String.format(Locale.getDefault(), "%s %s", getContext().getString(R.string.app_name), date);
        nameEdit.setText(TextUtils.isEmpty(initialName) ? "" : initialName);
        if (!TextUtils.isEmpty(initialName)) {
            // Places the cursor at the end of the prefilled name.
            nameEdit.setSelection(initialName.length());
        }

        // PdfSaveClickListener gets the dialog plus the password field, secure checkbox, page
        // spinner and margin checkbox to read when OK is tapped.
        tvOK.setOnClickListener(new PdfSaveClickListener(this, edtPassword, cbSecure, spinner, chbMargin));

        tvCancel.setOnClickListener(new DispatchClickListener(this, 1));
    }
}
