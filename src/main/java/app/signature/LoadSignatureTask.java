/*
 * Places a saved signature on the canvas as an image sticker. execute() decodes the signature file
 * from the app's files directory on the worker thread. run() on the UI thread hides the opacity
 * panel, shows the font panel and adds the sticker.
 */
package app.signature;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Signature;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import java.io.File;
import java.io.FileInputStream;

import app.background.TaskQueue;
import stickers.ImageSticker;

public final class LoadSignatureTask extends TaskQueue.Task {

    public final SignatureActivity activity;

    public final Signature signature;

    public Bitmap bitmap;

    public LoadSignatureTask(SignatureActivity activity, Signature signature) {
        super();
        this.activity = activity;
        this.signature = signature;
    }

    @Override
    public final void execute() {
        String fileName = this.signature.path;
        File file = new File(BaseApplication.getAppContext().getFilesDir(), fileName);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps the alpha channel of the stored image instead of a lower-depth
            // format.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (FileInputStream in = new FileInputStream(file)) {
                this.bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        // With a null bitmap the panels are left unchanged and no sticker is added.
        if (this.bitmap != null) {
            SignatureActivity activity = this.activity;
            activity.hideOpacityPanel();
            SignatureActivity.showFontPanel(this.activity);
            this.activity.stickerView.addSticker(
                    new ImageSticker(
                            new BitmapDrawable(
                                    this.activity.getResources(),
                                    this.bitmap)));
        }
    }
}
