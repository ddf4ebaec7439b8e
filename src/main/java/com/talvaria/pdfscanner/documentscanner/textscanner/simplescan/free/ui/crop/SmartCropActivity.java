/*
 * Lets the user adjust a crop on a photo passed in the intent. initData reads the Photo, starts a
 * TaskQueue, shows progress and enqueues a CornerDetectTask for this activity, and onDestroy
 * clears the queue's running flag. createBinding checks that all seven required views exist, and
 * initViews takes the crop view from the binding. The done, guide-line and selection buttons get
 * listeners with codes 6, 4 and 2. initListeners tints the status bar with the primary dark
 * colour.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.binding.SmartCropBinding;
import app.crop.CornerDetectTask;
import app.dialog.ActionClickListener;
import app.dialog.DialogClickHandler;
import app.dialog.DispatchClickListener;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.core.content.ContextCompat;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import me.pqpo.smartcropperlib.view.CropImageView;

public class SmartCropActivity extends BaseScanActivity {
	
	public Photo photo;
	
	public Bitmap bitmap;
	
	public CropImageView cropImageView;
	
	public TaskQueue detectTask;
	
	public boolean hasDetected = false;
	
	public Point[] corners;
	
	public boolean hasCropped = false;
	
	@Override
	public final void initListeners() {
		Window window = getWindow();
		window.setStatusBarColor(ContextCompat.getColor(this, R.color.dracula_primary_dark));
	}
	
	@Override
	public final void initObservers() {
		((SmartCropBinding) binding).doneButton.setOnClickListener(new DispatchClickListener(this, 6));
		((SmartCropBinding) binding).guideLineButton.setOnClickListener(new DialogClickHandler(this, 4));
		((SmartCropBinding) binding).selectionButton.setOnClickListener(new ActionClickListener(this, 2));
	}
	
	@Override
	public final void initViews() {
		cropImageView = ((SmartCropBinding) binding).cropImageView;
	}
	
	@Override
	public final ViewBinding createBinding() {
		View view = getLayoutInflater().inflate(R.layout.activity_smart_crop, null, false);
		// id of the first required child view that is missing
		int missingId = R.id.mCropImageView;
		CropImageView cropView = (CropImageView) ViewBindings.findChildViewById(view, R.id.mCropImageView);
		if (cropView != null) {
			missingId = R.id.mFrameContain;
			FrameLayout frameContain = (FrameLayout) ViewBindings.findChildViewById(view, R.id.mFrameContain);
			if (frameContain != null) {
				missingId = R.id.mImgDone;
				AppCompatTextView doneView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgDone);
				if (doneView != null) {
					missingId = R.id.mImgGuidLine;
					AppCompatTextView guideLineView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgGuidLine);
					if (guideLineView != null) {
						missingId = R.id.mImgSelection;
						AppCompatTextView selectionView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgSelection);
						if (selectionView != null) {
							missingId = R.id.mProgressBar;
							if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.mProgressBar) != null) {
								missingId = R.id.mViewBottom;
								if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.mViewBottom) != null) {
									return new SmartCropBinding((ConstraintLayout) view, cropView, frameContain, doneView,
										guideLineView, selectionView);
								}
							}
						}
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	
	@Override
	public final void initData() {
		// A Photo is required only when the intent has extras. With extras but no IMG_EDIT value,
		// the activity finishes and returns before any task starts. With no extras at all, photo
		// stays null and detection is still started.
		if (getIntent() != null && getIntent().getExtras() != null) {
			photo = getIntent().getParcelableExtra("IMG_EDIT");
			if (photo == null) {
				finish();
				return;
			}
		}

		detectTask = new TaskQueue(this);
		detectTask.start();
		// The queue is started and the progress indicator shown before the task is enqueued, so
		// the indicator is visible while the CornerDetectTask runs.
		showProgress();
		detectTask.enqueue(new CornerDetectTask(this));
	}
	
	@Override
	public final void onPermissionGranted(int requestCode) {
	
	}
	
	@Override
	public final void onDestroy() {
		// Null when initData returned early, since the queue is created only after the photo
		// check.
		if (detectTask != null) {
			detectTask.running = false;
		}
		super.onDestroy();
	}
}
