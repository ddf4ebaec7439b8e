/*
 * Binds the camera screen for ID cards. inflate builds the layout, looks up twenty views by id in
 * a fixed order and passes them by position to the constructor, which only stores them. The
 * layout's root becomes rootView, and getRoot returns it for use as content. The ids array, the
 * views array and the constructor's parameter list share one order, so every index in the final
 * call must match the position of its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CameraPreview;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.cropper.CropImageView;

/**
 * Holds the views of activity_camera_id_card once every lookup has succeeded; getRoot() returns the
 * root FrameLayout. The card frame (cropFrame) sits in cropContainer between cropLeft and the
 * option panel; overlay is the progress shown while a capture is saved, and resultPanel holds the
 * manual crop.
 */
public final class IdCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * CameraPreview is the app's own view class; inflate gets it by casting views[0].
   */
  @NonNull
  public final CameraPreview cameraPreview;

  @NonNull
  public final View cropLeft;

  @NonNull
  public final LinearLayout cropContainer;

  @NonNull
  public final ImageView cropFrame;

  @NonNull
  public final FrameLayout optionPanel;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final ImageView captureButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView sideIcon;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final View tabBackground;

  @NonNull
  public final TextView singleTab;

  @NonNull
  public final TextView doubleTab;

  @NonNull
  public final TextView hintText;

  /**
   * overlay, cropLeft and tabBackground are plain Views, which is why inflate passes views[15],
   * views[1] and views[11] without a cast.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final LinearLayout resultPanel;

  /**
   * This CropImageView comes from the idcard cropper package. It is a different class from the
   * smartcropper CropImageView that SmartCropBinding uses.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView resultOk;

  @NonNull
  public final TextView resultCancel;

  public IdCardBinding(@NonNull FrameLayout rootView, @NonNull CameraPreview cameraPreview,
      @NonNull View cropLeft, @NonNull LinearLayout cropContainer, @NonNull ImageView cropFrame,
      @NonNull FrameLayout optionPanel, @NonNull ImageView flashButton, @NonNull ImageView switchButton,
      @NonNull ImageView captureButton, @NonNull ImageView closeButton, @NonNull ImageView sideIcon,
      @NonNull LinearLayout tabContainer, @NonNull View tabBackground, @NonNull TextView singleTab,
      @NonNull TextView doubleTab, @NonNull TextView hintText, @NonNull View overlay,
      @NonNull LinearLayout resultPanel, @NonNull CropImageView cropImageView,
      @NonNull TextView resultOk, @NonNull TextView resultCancel) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.cropLeft = cropLeft;
    this.cropContainer = cropContainer;
    this.cropFrame = cropFrame;
    this.optionPanel = optionPanel;
    this.flashButton = flashButton;
    this.switchButton = switchButton;
    this.captureButton = captureButton;
    this.closeButton = closeButton;
    this.sideIcon = sideIcon;
    this.tabContainer = tabContainer;
    this.tabBackground = tabBackground;
    this.singleTab = singleTab;
    this.doubleTab = doubleTab;
    this.hintText = hintText;
    this.overlay = overlay;
    this.resultPanel = resultPanel;
    this.cropImageView = cropImageView;
    this.resultOk = resultOk;
    this.resultCancel = resultCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The first id whose lookup returns null is named in a
   * NullPointerException.
   */
  @NonNull
  public static IdCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the layout root itself,
    // unattached; the caller attaches it, for example through setContentView.
    View rootView = inflater.inflate(R.layout.activity_camera_id_card, null, false);
    // Position i here must match the constructor argument i+1, counting after the root. Adding a
    // view means inserting its id, its cast and its parameter at the same place.
    int[] ids = {R.id.mCameraPreview, R.id.mViewCropLeft, R.id.mViewCropContainer, R.id.mImgCameraCrop,
        R.id.mViewOption, R.id.mImgFlash, R.id.mImgSwitch, R.id.mImgTakePhoto, R.id.mImgClose,
        R.id.mImgSide, R.id.mViewTabs, R.id.mViewTabBackground, R.id.mTvSingle, R.id.mTvDouble,
        R.id.mTvHint, R.id.mViewProgress, R.id.mViewResult, R.id.mCropImageView, R.id.mTvResultOk,
        R.id.mTvResultCancel};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById searches below rootView and returns null when the id is absent, so a
      // missing view is caught here and not as a later NullPointerException.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Stops at the first missing id. If mImgFlash at index 5 were absent, views 6 to 19 would
        // never be looked up, and the message would name mImgFlash's full resource name.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Each cast must match the widget type in the layout. A view of another type fails here with
    // ClassCastException, and so does a root that is not a FrameLayout.
    return new IdCardBinding((FrameLayout) rootView, (CameraPreview) views[0], views[1],
        (LinearLayout) views[2], (ImageView) views[3], (FrameLayout) views[4], (ImageView) views[5],
        (ImageView) views[6], (ImageView) views[7], (ImageView) views[8], (ImageView) views[9],
        (LinearLayout) views[10], views[11], (TextView) views[12], (TextView) views[13],
        (TextView) views[14], views[15], (LinearLayout) views[16], (CropImageView) views[17],
        (TextView) views[18], (TextView) views[19]);
  }
}
