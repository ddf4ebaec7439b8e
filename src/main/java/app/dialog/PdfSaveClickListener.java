/*
 * Handles the save button of the PDF info dialog: it checks the entered name and optional
 * password, turns the spinner position into a page-size option, copies the checkbox states into
 * the dialog's pdfData and passes that to the dialog's listener. Validation runs first, and any
 * failure sets an error on a field and returns with the dialog still open. Once checks pass, the
 * dialog is always dismissed, whether or not a listener is set.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

import java.util.concurrent.atomic.AtomicReference;

import common.CommonUtils;
import pdf.PdfOption;

public final class PdfSaveClickListener implements View.OnClickListener {

    public final PdfInfoDialog dialog;
    public final AppCompatEditText passwordEdit;
    public final AppCompatCheckBox protectCheck;
    public final AppCompatSpinner spinner;
    public final AppCompatCheckBox marginCheck;

    public PdfSaveClickListener(PdfInfoDialog dialog,
                                AppCompatEditText passwordEdit, AppCompatCheckBox protectCheck,
                                AppCompatSpinner spinner, AppCompatCheckBox marginCheck) {
        this.dialog = dialog;
        this.passwordEdit = passwordEdit;
        this.protectCheck = protectCheck;
        this.spinner = spinner;
        this.marginCheck = marginCheck;
    }

    @Override
    public final void onClick(View v) {
        PdfInfoDialog pdfInfoDialog = dialog;
        AppCompatEditText passwordEdit = this.passwordEdit;
        AppCompatCheckBox protectCheck = this.protectCheck;
        AppCompatSpinner spinner = this.spinner;
        AppCompatCheckBox marginCheck = this.marginCheck;
        // Both inputs are trimmed, so a name or password of only spaces fails the empty checks
        // below.
        final String name = pdfInfoDialog.nameEdit.getText().toString().trim();
        String pass = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            // The local passwordEdit is pointed at the name field here so that the empty-name
            // error is shown on the name input, not the password input.
            passwordEdit = pdfInfoDialog.nameEdit;
            passwordEdit.setError(String.format("%s %s",
                    pdfInfoDialog.getContext().getString(R.string.string_modify_name),
                    pdfInfoDialog.getContext().getString(R.string.string_text_error_empty))
            );
            return;
        } else if (protectCheck.isChecked() && TextUtils.isEmpty(pass)) {
            passwordEdit.setError(String.format("%s %s",
                    pdfInfoDialog.getContext().getString(R.string.string_screen_pdf_password),
                    pdfInfoDialog.getContext().getString(R.string.string_text_error_empty))
            );
            return;
        }

        // The default is set at creation as well as in the switch, so the holder always has a
        // value.
        final AtomicReference<PdfOption> pageSize = new AtomicReference<>(CommonUtils.PDF_OPTIONS_DEFAULT);
        // Positions map to page sizes: 1 PDF_OPTIONS_SECOND to 4 PDF_OPTIONS_FIFTH. Position 0 and
        // any other value map to PDF_OPTIONS_DEFAULT. This order must match the spinner entries.
        switch (spinner.getSelectedItemPosition()) {
            case 1:
                pageSize.set(CommonUtils.PDF_OPTIONS_SECOND);
                break;
            case 2:
                pageSize.set(CommonUtils.PDF_OPTIONS_THIRD);
                break;
            case 3:
                pageSize.set(CommonUtils.PDF_OPTIONS_FOURTH);
                break;
            case 4:
                pageSize.set(CommonUtils.PDF_OPTIONS_FIFTH);
                break;
            default:
                pageSize.set(CommonUtils.PDF_OPTIONS_DEFAULT);
                break;
        }
        pdfInfoDialog.pdfData.option = pageSize.get();
        pdfInfoDialog.pdfData.name = name;
        // The trimmed password is kept only when protection is ticked.
        pdfInfoDialog.pdfData.password = protectCheck.isChecked() ? pass : null;
        pdfInfoDialog.pdfData.enabled = marginCheck.isChecked();

        // Marks the data as a real save before it reaches the listener.
        pdfInfoDialog.pdfData.isTemporary = false;

        // With no listener, pdfData is still updated and the dialog still closes.
        if (pdfInfoDialog.listener != null) {
            pdfInfoDialog.listener.onConfirm(pdfInfoDialog.pdfData);
        }
        pdfInfoDialog.dismiss();
    }
}
