/*
 * Flattens the edited signature screen into one image. execute() renders the sticker view into a
 * bitmap, crops it to the image view's area and saves the crop through ImageUtils. run() returns
 * the saved path in the "PHOTO" extra of the activity's own intent as an OK result and finishes.
 * SignatureMenuClickListener shows progress and locks the sticker view before enqueueing this
 * task.
 */
package app.signature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import java.io.File;

import app.background.TaskQueue;
import bitmaps.BitmapUtils;
import app.image.ActivityHelper;
import app.image.ImageUtils;

public final class SaveSignatureTask extends TaskQueue.Task {

    public final SignatureActivity activity;
    
    public File file;
    
    public SaveSignatureTask(SignatureActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void execute() {
        SignatureActivity activity = this.activity;
        View sticker = activity.stickerView;
        View image = activity.imageView;
        int width = image.getWidth();
        int height = this.activity.imageView.getHeight();
        Bitmap bitmap, result;
        // Needs a laid-out view: Bitmap.createBitmap throws for a zero width or height.
        bitmap = Bitmap.createBitmap(sticker.getWidth(),
                sticker.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        sticker.draw(canvas);
        // Crops to the image view's left, top, width and height so only the photo area is kept.
        result = Bitmap.createBitmap(bitmap, image.getLeft(), image.getTop(), image.getWidth(),
                image.getHeight());
        // The full render is released right after cropping, since only the crop is used.
        BitmapUtils.recycle(bitmap);

        if ((image.getWidth() > width ||
                image.getHeight() > height)) {
            bitmap = Bitmap.createScaledBitmap(result, width, height, true);
            BitmapUtils.recycle(result);
            result = bitmap;
        }

        if (result != null) {
            // file stays null if no result bitmap was produced.
            this.file = ImageUtils.saveModifiedImage(result);
        }
    }

    @Override
    public final void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        activity.hideProgress();
        ActivityHelper.showInterstitialAd(activity);
        Intent intent = this.activity.getIntent();
        // The intent is the one that started the activity, so the caller gets its own extras back
        // with "PHOTO" replaced by the new file.
        intent.putExtra("PHOTO", this.file.getPath());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
