/*
 * Runs one of three click actions chosen by kind. Kind 0 closes a bottom sheet and shares each
 * page image of a Doc as a FileProvider content URI. Kind 1 and every other kind read a password
 * from a dialog's edit text and test it by opening the file with EncryptedPdfReader. On success
 * they reload the PDF in PDFViewExtractActivity or PDFViewerActivity, and a wrong password opens a
 * non-cancelable retry dialog. The fields input and dialog hold different types for each kind, so
 * callers must pass objects that match the kind.
 */
package app.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import app.image.ActivityHelper;
import app.pdf.EncryptedPdfReader;
import app.pdf.exceptions.PdfPasswordException;
import app.viewer.ExtractPasswordRetry;
import app.viewer.ViewerPasswordRetry;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewExtractActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public final class PdfClickListener implements View.OnClickListener {

    public final BaseScanActivity context;
    /**
     * Kind 0: the BottomSheetDialog. Other kinds: the password TextInputEditText.
     */
    public final Object input;
    /**
     * Kind 0: the Doc to share. Other kinds: the password AlertDialog.
     */
    public final Object dialog;
    /**
     * 0 shares page images, 1 unlocks in the extract screen, and any other value unlocks in the
     * viewer.
     */
    public final int kind;

    public PdfClickListener(final BaseScanActivity context, final Object input, final Object dialog, final int kind) {

        this.kind = kind;
        this.context = context;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {

        switch (this.kind) {

            case 0: {

                final BaseScanActivity context = this.context;
                final AppCompatDialog sheetDialog = (BottomSheetDialog)this.input;
                final Doc doc = (Doc)this.dialog;
                Objects.requireNonNull(context);

                sheetDialog.dismiss();

                try {

                    ActivityHelper.prepareExternalLaunch();

                    final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("image/jpeg");

                    final ArrayList list = new ArrayList();

                    // Builds one URI per page, in page order, from the page's imageName in the
                    // app's files directory. For example, a three-page Doc yields three URIs.
                    for (final Page page : doc.pages) {

                        final File file = new File(BaseApplication.getAppContext().getFilesDir(), page.imageName);
                        // getUriForFile throws if the file is not covered by the provider
                        // configured under this authority. The catch below then drops the share.
                        list.add(FileProvider.getUriForFile(BaseApplication.getAppContext(), "com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.fileprovider", file));
                    }

                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);

                    break;
                }

                catch (Exception ex) {

                    // Any failure while building the URIs or starting the activity ends the action
                    // without a message. The sheet is already closed at this point.
                    ex.getMessage();
                }

                break;
            }

            case 1: {

                final PDFViewExtractActivity extractActivity = (PDFViewExtractActivity)this.context;
                final TextInputEditText editText = (TextInputEditText)this.input;
                final AppCompatDialog passwordDialog = (AlertDialog)this.dialog;
                Objects.requireNonNull(extractActivity);

                // Trimming means a password made only of spaces counts as empty.
                final String password = editText.getText().toString().trim();

                if (!TextUtils.isEmpty(password)) {

                    // The password is stored on the activity before it is checked, and the catch
                    // does not reset it.
                    extractActivity.password = password;

                    try {

                        // Opening the file with the password fails if the password is wrong
                        new EncryptedPdfReader(extractActivity.pdf.path, extractActivity.password.getBytes());
                        // Passes the activity's current page, swipe and night-mode values back
                        // into loadPdf together with the password.
                        extractActivity.loadPdf(extractActivity.password, extractActivity.currentPage, extractActivity.verticalSwipe, extractActivity.nightMode);
                        // The dialog closes here only after the reader and loadPdf return without
                        // throwing.
                        passwordDialog.dismiss();
                    }

                    catch (IOException ex) {

                        // Any IOException closes the dialog. Only PdfPasswordException opens the
                        // retry dialog; other read errors say that the PDF could not be opened.
                        passwordDialog.dismiss();

                        if (ex instanceof PdfPasswordException) {

                            extractActivity.showNonCancelableDialog(extractActivity.getString(R.string.string_screen_pdf_password_incorrect), new ExtractPasswordRetry(extractActivity));
                        } else {
                            extractActivity.showToast(extractActivity.getString(R.string.string_browse_open_failed));
                        }
                    }
                }

                else {

                    // Shows the password label and the empty-field error text, joined by a space,
                    // on the field. The dialog stays open for another try.
                    editText.setError(String.format("%s %s", extractActivity.getString(R.string.string_screen_pdf_password), extractActivity.getString(R.string.string_text_error_empty)));
                }

                break;
            }

            default: {

                // Same flow as kind 1, but on PDFViewerActivity with ViewerPasswordRetry as the
                // retry action.
                final PDFViewerActivity viewerActivity = (PDFViewerActivity)this.context;
                final TextInputEditText editText = (TextInputEditText)this.input;
                final AppCompatDialog passwordDialog = (AlertDialog)this.dialog;
                Objects.requireNonNull(viewerActivity);

                final String password = editText.getText().toString().trim();

                if (!TextUtils.isEmpty(password)) {

                    viewerActivity.password = password;

                    try {

                        // Same check as in kind 1: constructing the reader is the password test.
                        new EncryptedPdfReader(viewerActivity.pdf.path, viewerActivity.password.getBytes());
                        viewerActivity.loadPdf(viewerActivity.password, viewerActivity.currentPage, viewerActivity.verticalSwipe, viewerActivity.nightMode);
                        passwordDialog.dismiss();
                    }

                    catch (IOException ex) {

                        // As in kind 1, every IOException closes the dialog before the error is
                        // shown.
                        passwordDialog.dismiss();

                        if (ex instanceof PdfPasswordException) {

                            viewerActivity.showNonCancelableDialog(viewerActivity.getString(R.string.string_screen_pdf_password_incorrect), new ViewerPasswordRetry(viewerActivity));
                        } else {
                            viewerActivity.showToast(viewerActivity.getString(R.string.string_browse_open_failed));
                        }
                    }
                }

                else {

                    editText.setError(String.format("%s %s", viewerActivity.getString(R.string.string_screen_pdf_password), viewerActivity.getString(R.string.string_text_error_empty)));
                }
            }
        }
    }
}
