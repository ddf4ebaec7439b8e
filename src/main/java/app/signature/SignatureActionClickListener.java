/*
 * Runs one of three click actions on the signature screen, chosen by the actionType given at
 * construction. 0 opens a date picker that adds a date sticker, 1 opens an image picker whose
 * choice goes on to cropping, and any other value hides the opacity panel. The first two actions
 * are ignored while the activity's progress bar is visible.
 */
package app.signature;

import android.app.DatePickerDialog;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import java.util.Calendar;

import app.dialog.picker.EasyPhotosLauncher;
import app.settings.PickerSettings;
import app.binding.ActivitySignatureBinding;
import engine.PickerImageEngine;
import photos.PhotoPicker;

public final class SignatureActionClickListener implements View.OnClickListener {

    public final SignatureActivity activity;

    public final int actionType;

    public SignatureActionClickListener(SignatureActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                SignatureActivity activity = this.activity;
                // Ignores the tap while the progress bar shows, so a new action cannot start over
                // a running one.
                if (((ActivitySignatureBinding) activity.binding).mProgressBar.getVisibility() != View.VISIBLE) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DATE);
                    // The same Calendar starts the dialog at today and is handed to
                    // SignatureDateListener, which resets and reuses it for the chosen date.
                    DatePickerDialog datePicker = new DatePickerDialog(activity, new SignatureDateListener(activity, calendar), year, month, day);
                    // Subtracting one second keeps today selectable while earlier days are
                    // disabled.
                    datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    // The show listener recolors the buttons, which exist only after show().
                    datePicker.setOnShowListener(new DatePickerShowListener(activity, datePicker));
                    datePicker.show();
                }
                break;
            }
            case 1: {
                SignatureActivity activity = this.activity;
                if (((ActivitySignatureBinding) activity.binding).mProgressBar.getVisibility() != View.VISIBLE) {
                    EasyPhotosLauncher easyPhotosLauncher = PhotoPicker.createAlbum(activity, false,
                            PickerImageEngine.getInstance());
                    // These are static settings assigned before start(), so they apply to this
                    // launch and remain set for any later one.
                    PickerSettings.selectionMode = 1;
                    PickerSettings.allText = activity.getString(R.string.string_camera_import_all);
                    PickerSettings.importText = activity.getString(R.string.string_camera_import);
                    PickerSettings.selectText = activity.getString(R.string.string_camera_import_select);
                    // CropSelectCallback reads only the first picked item and sends it to
                    // cropping.
                    easyPhotosLauncher.start(new CropSelectCallback(activity));
                }
                break;
            }
            default: {
                SignatureActivity activity = this.activity;
                activity.hideOpacityPanel();
                break;
            }
        }
    }
}
