/*
 * Handles three kinds of click on the ID card camera screen, picked by the action code given at
 * construction: 0 switches the camera, 1 toggles the flash, and any other value sizes the card
 * frame and its side panels and schedules the preview start. Each branch works directly on the
 * activity's public fields (cameraPreview, flashView, the panels, binding), so they must be set
 * before a click arrives.
 */
package app.callback;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.binding.IdCardBinding;
import app.image.BitmapDecoder;
import app.task.PreviewStarter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CameraIdCardActivity;

public final class CameraIdCardClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 runs the default layout
     * branch.
     */
    public final int action;

    public final CameraIdCardActivity activity;

    public CameraIdCardClickListener(CameraIdCardActivity cameraIdCardActivity, int action) {
        this.action = action;
        this.activity = cameraIdCardActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                CameraIdCardActivity cameraIdCardActivity = this.activity;
                cameraIdCardActivity.cameraPreview.switchCamera();
                return;
            }
            case 1: {
                CameraIdCardActivity cameraIdCardActivity = this.activity;
                // Devices without a flash only get a toast; toggleFlash is never called on them.
                if (!cameraIdCardActivity.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                    Toast.makeText(cameraIdCardActivity, cameraIdCardActivity.getString(R.string.string_photo_id_not_support_flash), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // toggleFlash returns the new flash state, which picks the icon; if it throws
                    // a RuntimeException, setImageResource is never reached, so the icon keeps its
                    // old state.
                    cameraIdCardActivity.flashView.setImageResource(cameraIdCardActivity.cameraPreview.toggleFlash() ? R.mipmap.camera_flash_on : R.mipmap.camera_flash_off);
                    return;
                } catch (RuntimeException e) {
                    return;
                }
            }
            default: {
                CameraIdCardActivity cameraIdCardActivity = this.activity;
                ((IdCardBinding) cameraIdCardActivity.binding).hintText.setVisibility(View.GONE);
                // Missing extra gives 0; only 1 or 2 swap in the ID card frame image further down.
                cameraIdCardActivity.takeType = cameraIdCardActivity.getIntent().getIntExtra("take_type", 0);
                // Because the layout below uses the min and max of the two screen sides, it gives
                // the same sizes whichever way the screen reports them.
                cameraIdCardActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // Example on a 1080x2160 screen: min 1080, cardHeight 810, cardWidth 810*75/47 =
                // 1292 after truncation, and each right panel width (2160-1292)/2 = 434.
                float min = Math.min(BitmapDecoder.getScreenWidth(cameraIdCardActivity), BitmapDecoder.getScreenHeight(cameraIdCardActivity));
                float max = Math.max(BitmapDecoder.getScreenWidth(cameraIdCardActivity), BitmapDecoder.getScreenHeight(cameraIdCardActivity));
                // Card frame keeps the ID card aspect ratio of 75:47
                int cardHeight = (int) (min * 0.75);
                int cardWidth = (int) ((cardHeight * 75.0f) / 47.0f);
                // The left panel is given the card width, not the side margin that the right panel
                // gets.
                LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(cardWidth, cardHeight);
                LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams((int) ((max - cardWidth) / 2.0f), LinearLayout.LayoutParams.MATCH_PARENT);
                cameraIdCardActivity.leftPanel.setLayoutParams(leftParams);
                cameraIdCardActivity.frameView.setLayoutParams(frameParams);
                cameraIdCardActivity.rightPanel.setLayoutParams(rightParams);
                int takeType = cameraIdCardActivity.takeType;
                if (takeType == 1 || takeType == 2) {
                    cameraIdCardActivity.frameView.setImageResource(R.mipmap.camera_id_card);
                }
                // The Handler is bound to the looper of the thread running onClick, so
                // PreviewStarter runs there 500 ms later, while showControls runs at once.
                new Handler().postDelayed(new PreviewStarter(cameraIdCardActivity, 3), 500);
                cameraIdCardActivity.showControls();
                return;
            }
        }
    }
}
