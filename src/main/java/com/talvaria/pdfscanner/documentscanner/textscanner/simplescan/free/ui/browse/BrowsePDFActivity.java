/*
 * Hosts a screen for browsing PDFs. createBinding inflates the layout after checking the required
 * views, initViews takes the toolbar from the binding, and initListeners sets the toolbar up with
 * its title. initData starts a TaskQueue whose running flag onDestroy clears, and the content
 * container forwards clicks to a DispatchClickListener with code 5. getFileName resolves a display
 * name for a URI, falling back to the last path segment and then to the app name. Back presses,
 * including the toolbar home button, go through one callback that calls the helper and then
 * finishes.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.browse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.binding.ProgressLayoutBinding;
import app.dialog.DispatchClickListener;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.image.ActivityHelper;
import app.image.ToolbarHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

public class BrowsePDFActivity extends BaseScanActivity {
	
	public Toolbar toolbar;
	public TaskQueue taskQueue;
	
	@Override
	public final ViewBinding createBinding() {
		View view = getLayoutInflater().inflate(R.layout.activity_browse_pdf, null, false);
		// id of the first required child view that is missing
		int missingId = R.id.mImgOffice;
		if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.mImgOffice) != null) {
			missingId = R.id.mImgOption;
			if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.mImgOption) != null) {
				missingId = R.id.mProgressBar;
				ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.mProgressBar);
				if (progressBar != null) {
					missingId = R.id.mTvDetail;
					if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvDetail) != null) {
						missingId = R.id.mTvTitle;
						if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvTitle) != null) {
							missingId = R.id.mViewContent;
							RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.mViewContent);
							if (contentLayout != null) {
								missingId = R.id.mViewToolbar;
								View toolbarView = ViewBindings.findChildViewById(view, R.id.mViewToolbar);
								if (toolbarView != null) {
									Toolbar toolbarRoot = (Toolbar) toolbarView;
									com.android.billingclient.api.ToolbarBinding toolbarBinding = new com.android.billingclient.api.ToolbarBinding(toolbarRoot,
										toolbarRoot);
									return new ProgressLayoutBinding((ConstraintLayout) view, progressBar, contentLayout, toolbarBinding);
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
	public final void initListeners() {
		ToolbarHelper.setupMainToolbar(toolbar, this);
		toolbar.setTitle(getString(R.string.nav_draw_browse_pdf));
	}
	
	@Override
	public final void initObservers() {
		((ProgressLayoutBinding) binding).container.setOnClickListener(new DispatchClickListener(this, 5));
	}
	
	@SuppressLint("Range")
	public final String getFileName(Uri uri, Context context) {
		// Starts as "", so for non-content URIs the path fallback below gives the name.
		String result = "";
		if (uri.getScheme()
			.equals("content")) {
			try (Cursor cursor = context.getContentResolver()
				.query(uri, null, null, null, null)) {
				// A null cursor, or one with no rows, leaves result empty, so the path fallback
				// below runs.
				if (cursor != null && cursor.moveToFirst()) {
					result = cursor.getString(cursor.getColumnIndex("_display_name"));
				}
			}
		}
		// Reached when no display name was found. Then the last path segment is used,
		// e.g. "/docs/a.pdf" gives "a.pdf".
		if (TextUtils.isEmpty(result)) {
			result = uri.getPath();
			int cut = result.lastIndexOf('/');
			// A path with no slash, such as "a.pdf", is kept whole.
			if (cut != -1) {
				result = result.substring(cut + 1);
			}
		}
		// Reached when both the display name and the path segment are empty, for example a path
		// ending in "/", whose text after the last slash is "".
		if (TextUtils.isEmpty(result)) {
			return context.getString(R.string.app_name);
		}
		return result;
	}
	
	@Override
	public final void initViews() {
		toolbar = (Toolbar) ((ProgressLayoutBinding) binding).toolbar.toolbar;
	}
	
	@Override
	public final void initData() {
		taskQueue = new TaskQueue(this);
		taskQueue.start();
	}
	
	@Override
	public final void onPermissionGranted(int requestCode) {
	
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
			@Override
			public final void handleOnBackPressed() {
				ActivityHelper.handleBack(BrowsePDFActivity.this);
				BrowsePDFActivity.this.finish();
			}
		});
	}
	
	@Override
	public final void onDestroy() {
		if(taskQueue != null) {
			// Clears the running flag of the queue started in initData. The null check covers an
			// activity destroyed before initData ran.
			taskQueue.running = false;
		}
		super.onDestroy();
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		// Returns true for every item, so unlike the home case no item falls through to the
		// superclass.
		return true;
	}
}
