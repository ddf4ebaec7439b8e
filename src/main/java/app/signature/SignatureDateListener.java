/*
 * Turns the date chosen in the picker into a centered text sticker, formatted as a two-digit day,
 * short month name and four-digit year. It then hides the font panel and shows the opacity panel.
 */
package app.signature;

import android.app.DatePickerDialog;
import android.text.Layout;
import android.widget.DatePicker;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.sticker.SignatureTextSticker;

public final class SignatureDateListener implements DatePickerDialog.OnDateSetListener {

    public final SignatureActivity activity;
    
    public final Calendar calendar;

    public SignatureDateListener(SignatureActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }
    
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        SignatureActivity activity = this.activity;
        Calendar calendar = this.calendar;
        // Resetting to the epoch first clears the previous time fields, so the set call below
        // supplies only year, month and day.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date date = calendar.getTime();
        // The month abbreviation comes from the default locale, since no locale is passed.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        String dateFormat = formatter.format(date);
        SignatureTextSticker textInfo = new SignatureTextSticker(activity);
        textInfo.text = dateFormat;
        textInfo.alignment = Layout.Alignment.ALIGN_CENTER;
        // Bounds are recomputed after setting text and alignment so the sticker is sized to the
        // date text before it is added.
        textInfo.updateBounds();
        activity.stickerView.addSticker(textInfo);
        activity.hideFontPanel();
        activity.showOpacityPanel();
    }
}
