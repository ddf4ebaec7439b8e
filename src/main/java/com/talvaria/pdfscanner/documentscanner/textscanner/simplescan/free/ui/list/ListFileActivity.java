/*
 * Shows a list of files handed in by the caller and routes taps and deletes. initData copies the
 * PDF_DETAIL list into files, which the FileAdapter shows. openFile and confirmDelete index the
 * same list by position, so those positions must match the adapter's rows. System back and the
 * toolbar's up arrow both go through one OnBackPressedCallback, which calls
 * ActivityHelper.handleBack before finishing.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.list;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.officesuite.OfficeSuiteActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.powerpoint.PowerPointViewActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.word.WordViewActivity;

import java.util.ArrayList;

import app.base.BaseScanActivity;
import app.binding.ListFileBinding;
import app.callback.ActionListener;
import app.dialog.ConfirmDialog;
import app.image.ActivityHelper;
import app.image.ToolbarHelper;
import ui.list.FileAdapter;

/**
 * The files of one category found on storage (extras "CATEGORY_NAME" and "PDF_DETAIL", from the
 * all-files screen). A tap opens the file in its viewer; delete asks first, then removes the file.
 */
public class ListFileActivity extends BaseScanActivity {

	/**
	 * Final and refilled in place by initData, so the reference stays the one the adapter is
	 * given.
	 */
	public final ArrayList<PDF> files = new ArrayList<>();

	public FileAdapter adapter;

	public RecyclerView recyclerView;

	public View emptyView;

	public Toolbar toolbar;

	@Override
	public final ListFileBinding createBinding() {
		return ListFileBinding.inflate(getLayoutInflater());
	}

	@Override
	public final void initViews() {
		toolbar = ((ListFileBinding) binding).toolbar.toolbar;
		recyclerView = ((ListFileBinding) binding).recyclerView;
		emptyView = ((ListFileBinding) binding).noData.layout;
	}

	@Override
	public final void initListeners() {
		ToolbarHelper.setupMainToolbar(toolbar, this);
		String title = getIntent().getStringExtra("CATEGORY_NAME");
		// Without a CATEGORY_NAME extra the title falls back to the all-files string.
		toolbar.setTitle(title != null ? title : getString(R.string.string_file_all_file));
	}

	@Override
	public final void initData() {
		// A missing extra leaves the list empty, which shows the no-data layout instead of
		// failing.
		ArrayList<PDF> list = getIntent().getParcelableArrayListExtra("PDF_DETAIL");
		files.clear();
		if (list != null) {
			files.addAll(list);
		}
		adapter = new FileAdapter(this, files);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		// The empty state is decided once here; later deletes do not pass through this line.
		emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void initObservers() {
	}

	@Override
	public final void onPermissionGranted(int requestCode) {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An enabled callback takes over system back and does not call through to the default
		// handling, so the explicit finish is what closes the screen.
		getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
			@Override
			public final void handleOnBackPressed() {
				ActivityHelper.handleBack(ListFileActivity.this);
				ListFileActivity.this.finish();
			}
		});
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// onBackPressed on an androidx activity dispatches to the OnBackPressedDispatcher, so
			// the up arrow runs the same callback as system back.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the file in the viewer for its kind: PDFs in the PDF viewer, Word and PowerPoint files
	 * in their own viewers, and the rest (Excel, text, HTML) in the office viewer.
	 */
	public final void openFile(int position) {
		// An index outside files throws IndexOutOfBoundsException.
		PDF file = files.get(position);
		// The interstitial is requested on every open, before the viewer starts.
		ActivityHelper.showInterstitialAd(this);
		Intent intent;
		// type 3 sends the whole PDF object under PDF_DETAIL. Types 0 and 2 send only the path
		// under PATH_DOCUMENT, and any other value sends the path under filePath.
		switch (file.type) {
			case 3:
				intent = new Intent(this, PDFViewerActivity.class);
				intent.putExtra("PDF_DETAIL", file);
				break;
			case 0:
				intent = new Intent(this, WordViewActivity.class);
				intent.putExtra("PATH_DOCUMENT", file.path);
				break;
			case 2:
				intent = new Intent(this, PowerPointViewActivity.class);
				intent.putExtra("PATH_DOCUMENT", file.path);
				break;
			default:
				intent = new Intent(this, OfficeSuiteActivity.class);
				intent.putExtra("filePath", file.path);
				break;
		}
		startActivity(intent);
	}

	/** Asks before deleting; confirming runs FileActionRunnable for this position. */
	public final void confirmDelete(int position) {
		Confirm confirm = new Confirm();
		confirm.title = getString(R.string.string_crop_delete);
		confirm.message = getString(R.string.string_home_delete_file);
		confirm.positiveText = getString(R.string.string_crop_delete);
		// ActionListener receives this position and code 2, so confirming acts on the row that was
		// tapped.
		Dialog dialog = new ConfirmDialog(this, confirm, new ActionListener(this, position, 2));
		// The dialog is built either way but shown only while the activity is not finishing, since
		// showing a dialog on a finishing activity's window can fail.
		if (!isFinishing()) {
			dialog.show();
		}
	}
}
