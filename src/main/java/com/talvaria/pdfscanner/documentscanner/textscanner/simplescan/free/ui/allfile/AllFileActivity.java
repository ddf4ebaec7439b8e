/*
 * Shows file categories in a three-column grid under an underlined title and loads them with a
 * background FileScanTask. createBinding inflates the layout and checks the required views.
 * initViews copies the title, toolbar and list out of the binding, so it must run before
 * initListeners and initData, which use those fields. initData builds the adapter over the shared
 * categories list and starts the scan unless one is already running, and onDestroy cancels a
 * running scan. Back presses, including the toolbar home button, go through one callback that
 * calls the helper and then finishes.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.allfile;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.background.BackgroundTask;
import app.background.FileScanTask;
import app.base.BaseScanActivity;
import app.binding.RecyclerToolbarBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.listener.CategoryClickListener;
import app.listener.CategoryFetchListener;
import app.image.ActivityHelper;
import app.image.ToolbarHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.zipoapps.ads.PhShimmerBannerAdView;

import java.util.ArrayList;

public class AllFileActivity extends BaseScanActivity {
	
	/**
	 * Shared with the adapter by reference. initData clears it before wiring a new adapter, so a
	 * repeated initData starts from an empty list.
	 */
	public final ArrayList categories = new ArrayList<>();
	
	public CategoryAdapter adapter;
	
	public FileScanTask categoryFetchTask;
	
	public RecyclerView recyclerView;
	public AppCompatTextView tvCategory;
	
	public Toolbar toolbar;
	
	@Override
	public final void initListeners() {
		ToolbarHelper.setupMainToolbar(toolbar, this);
		toolbar.setTitle(R.string.string_file_all_file);
	}
	
	@Override
	public final void initObservers() {
	
	}
	
	@Override
	public final void initData() {
		SpannableString spannableString = new SpannableString(
			tvCategory.getText().toString().trim() + ":");
		// The colon is appended first, so the underline covers it too: a label "Category" becomes
		// an underlined "Category:".
		spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
		tvCategory.setText(spannableString);
		
		categories.clear();
		adapter = new CategoryAdapter(this, categories, new CategoryClickListener(this));
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(adapter);
		
		// Guards against starting a second scan while one is still RUNNING. In that case the
		// existing task keeps going and only a log line is written.
		if (categoryFetchTask != null &&
			categoryFetchTask.status == BackgroundTask.FetchState.RUNNING) {
			logger.log("Running fetching data categories...");
		} else {
			categoryFetchTask = new FileScanTask(this, new CategoryFetchListener(this));
			categoryFetchTask.execute(new String[0]);
		}
	}
	
	@Override
	public final ViewBinding createBinding() {
		View view = getLayoutInflater().inflate(R.layout.activity_all_file, null, false);
		// id of the first required child view that is missing
		int missingId = R.id.banner;
		if ((PhShimmerBannerAdView) ViewBindings.findChildViewById(view, R.id.banner) != null) {
			missingId = R.id.mRecyclerView;
			RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.mRecyclerView);
			if (recycler != null) {
				missingId = R.id.mTvCategory;
				AppCompatTextView categoryText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvCategory);
				if (categoryText != null) {
					missingId = R.id.mViewCategory;
					if ((CardView) ViewBindings.findChildViewById(view, R.id.mViewCategory) != null) {
						missingId = R.id.mViewContent;
						if ((NestedScrollView) ViewBindings.findChildViewById(view, R.id.mViewContent) != null) {
							missingId = R.id.mViewToolbar;
							View toolbarView = ViewBindings.findChildViewById(view, R.id.mViewToolbar);
							if (toolbarView != null) {
								Toolbar toolbarRoot = (Toolbar) toolbarView;
								com.android.billingclient.api.ToolbarBinding toolbarBinding = new com.android.billingclient.api.ToolbarBinding(toolbarRoot,
									toolbarRoot);
								return new RecyclerToolbarBinding((ConstraintLayout) view, recycler, categoryText, toolbarBinding);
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
	public final void initViews() {
		tvCategory = ((RecyclerToolbarBinding) binding).titleText;
		toolbar = (Toolbar) ((RecyclerToolbarBinding) binding).toolbar.toolbar;
		recyclerView = ((RecyclerToolbarBinding) binding).recyclerView;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered as enabled, so back presses reach this callback instead of the default
		// handling. It calls the helper first and then finishes the activity.
		getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
			@Override
			public final void handleOnBackPressed() {
				ActivityHelper.handleBack(AllFileActivity.this);
				AllFileActivity.this.finish();
			}
		});
	}
	
	@Override
	public final void onPermissionGranted(int requestCode) {
	
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Routes the toolbar home button through the back dispatcher, so it reaches the same
			// callback registered in onCreate.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onDestroy() {
		// Only a task that is still RUNNING is cancelled; a finished one is left alone.
		if (categoryFetchTask != null &&
			categoryFetchTask.status == BackgroundTask.FetchState.RUNNING) {
			categoryFetchTask.cancel();
			logger.log("Cancel fetch data category");
		}
		super.onDestroy();
	}
}
