/*
 * Shows one scanned document as a two-column grid of page thumbnails, with a leading tile for
 * adding pages, and lets the user rename it, preview it as a PDF at a chosen page size, or save
 * it. The document arrives in the launching intent under "DOC_DETAIL", and its pages are copied
 * into a list that the PageAdapter reads directly. Child screens report back through handlers that
 * call updateDoc, which replaces that list and sets modified. On back, a modified document is
 * written into the intent and returned with RESULT_OK.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.background.BackgroundTask;
import app.background.PdfCreateTask;
import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.binding.FabListBinding;
import app.dialog.ClickListener;
import app.dialog.DispatchClickListener;
import app.dialog.PdfInfoDialog;
import android.app.ProgressDialog;
import app.dialog.RenameDialog;
import app.dialog.SuccessDialog;
import app.image.ActivityHelper;
import app.image.ToolbarHelper;
import app.settings.PageSizes;
import common.CommonUtils;

import com.applovin.exoplayer2.callbacks.DocRenameListener;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import doc.detail.handlers.ChoiceClickListener;
import doc.detail.handlers.CreatePdfClickListener;
import doc.detail.handlers.DialogButtonColorizer;
import doc.detail.handlers.DocDetailResultHandler;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class DocDetailActivity extends BaseScanActivity {

    /**
     * Holds the pages the grid shows. It is the same list object the adapter reads, so it is
     * refilled in place and never replaced, and onBackPressed writes it back into doc.
     */
    public final ArrayList pages = new ArrayList<>();
    public Doc doc;
    /**
     * Set only by updateDoc. It decides whether back returns the edited document or leaves without
     * setting a result.
     */
    public boolean modified = false;

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Not assigned here. onDestroy cancels it only while its status is RUNNING.
     */
    public PdfCreateTask pdfTask;
    /** The dialog that reports a saved PDF; the save callback creates and shows it. */
    public SuccessDialog resultDialog;
    public PageAdapter pageAdapter;
    /**
     * Not assigned here. onDestroy dismisses it if it is still showing.
     */
    public ProgressDialog progressDialog2;
    /**
     * Started in initData and stopped in onDestroy by clearing its running flag.
     */
    public TaskQueue taskQueue;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_doc, null, false);
        int missingId = R.id.mImgGallery;
        FloatingActionButton fabPrimary = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.mImgGallery);
        if (fabPrimary != null) {
            missingId = R.id.mImgShare;
            FloatingActionButton fabSecondary = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.mImgShare);
            if (fabSecondary != null) {
                missingId = R.id.mProgressBar;
                if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.mProgressBar) != null) {
                    missingId = R.id.mRecyclerView;
                    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, R.id.mRecyclerView);
                    if (list != null) {
                        missingId = R.id.mViewToolbar;
                        View toolbarView = ViewBindings.findChildViewById(view, R.id.mViewToolbar);
                        if (toolbarView != null) {
                            Toolbar toolbarWidget = (Toolbar) toolbarView;
                            com.android.billingclient.api.ToolbarBinding toolbarBinding =
                                    new com.android.billingclient.api.ToolbarBinding(toolbarWidget, toolbarWidget);
                            return new FabListBinding((ConstraintLayout) view, fabPrimary, fabSecondary, list,
                                    toolbarBinding);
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
        // Without a document there is nothing to show, so the screen closes before taskQueue, the
        // adapter or the toolbar title are set up.
        doc = getIntent().getParcelableExtra("DOC_DETAIL");
        if (doc == null) {
            finish();
            return;
        }
        // This reads toolbar and recyclerView, which are assigned in initViews, so initViews must
        // have run before this.
        taskQueue = new TaskQueue(this);
        taskQueue.start();
        pages.clear();
        pages.addAll(doc.pages);
        toolbar.setTitle(doc.name);
        pageAdapter = new PageAdapter(this, pages, new PageOpenListener(this));
        // The grid has two columns, with the add tile at adapter position 0. For example, with
        // three pages the add tile and page 1 share the first row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(pageAdapter);
    }

    @Override
    public final void initListeners() {
        ToolbarHelper.setupMainToolbar(toolbar, this);
    }

    @Override
    public final void initViews() {
        // Copies the views that the other init methods and updateDoc use into fields, so they need
        // not cast the binding each time.
        FabListBinding binding = (FabListBinding) DocDetailActivity.this.binding;
        toolbar = (Toolbar) binding.toolbar.toolbar;
        recyclerView = binding.recyclerView;
    }

    @Override
    public final void initObservers() {
        ((FabListBinding) binding).fabPrimary.setOnClickListener(new ClickListener(this, 3));
        ((FabListBinding) binding).fabSecondary.setOnClickListener(new DispatchClickListener(this, 7));
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
    }

    /**
     * Sends the picked photos and the current document to PhotoActivity. DocDetailResultHandler
     * receives its result.
     */
    public final void openPhotoActivity(ArrayList<Photo> photos)  {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putParcelableArrayListExtra("PHOTO", photos);
        intent.putExtra("DOC_DETAIL", doc);
        activityLauncher.launch(intent, new DocDetailResultHandler(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doc, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The item checks are separate ifs, not else-ifs. Each menu id differs, so at most one
        // branch runs, and the method returns true for every item, including unknown ones.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            ActivityHelper.hideKeyboard(this);
            onBackPressed();
        }

        if (itemId == R.id.menu_rename) {
            new RenameDialog(this, doc, new DocRenameListener(this, doc, 7)).show();
        }

        if (itemId == R.id.menu_preview_pdf) {
            // select page_size
            AtomicReference<pdf.PdfOption> selected = new AtomicReference<>(CommonUtils.PDF_OPTIONS_DEFAULT);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Builds the title from the localized string_crop_page text followed by "PDF".
            String title = String.format(Locale.getDefault(), "%s %s", getString(R.string.string_crop_page), "PDF");
            builder.setTitle(title);
            CharSequence[] array = PageSizes.getPageSizes().toArray(new CharSequence[0]);
            ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<>(this, R.layout.item_list_page_size, array);
            // Row 0 is shown as checked when the dialog opens.
            builder.setSingleChoiceItems(arrayAdapter, 0, new ChoiceClickListener(selected));
            builder.setNegativeButton(getString(android.R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.string_crop_done), new CreatePdfClickListener(this, selected));
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogButtonColorizer(this, dialog));
            Window window = dialog.getWindow();
            if (window != null) {
                window.getAttributes().windowAnimations = R.style.AlertDialogAnimation;
            }
            // A dialog cannot be shown on a finishing activity, so the branch ends here without
            // showing it.
            if (this.isFinishing()) {
                return true;
            }
            try {
                dialog.show();
            } catch (Exception exception) {
                exception.getMessage();
            }
        }

        if (itemId == R.id.menu_save_pdf) {
            // The save flow's result goes to the same DocDetailResultHandler that handles the
            // photo flow.
            new PdfInfoDialog(this, new DocDetailResultHandler(this)).show();
        }

        return true;
    }

    @Override
    public final void onBackPressed() {
        ActivityHelper.hideKeyboard(this);
        // The document is returned only if updateDoc ran. Otherwise normal back runs with no
        // result set, which Android reports to the caller as RESULT_CANCELED.
        if (modified) {
            Intent intent = getIntent();
            // Stores the current page list back into doc before the document is sent, so the
            // returned document matches what the grid shows.
            doc.pages = pages;
            intent.putExtra("DOC_DETAIL", doc);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Replaces the shown document with an updated one and marks the screen modified. It refills
     * the shared list in place and redraws the whole grid. It needs pageAdapter, which exists only
     * after initData found a document.
     */
    public final void updateDoc(Doc doc) {
        modified = true;
        this.doc = doc;
        pages.clear();
        pages.addAll(this.doc.pages);
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onDestroy() {
        // Each field is null-checked because initData can finish early without a document, leaving
        // taskQueue unset, and pdfTask and progressDialog2 may never be assigned.
        if (taskQueue != null) {
            taskQueue.running = false;
        }
        if (pdfTask != null && pdfTask.status == BackgroundTask.FetchState.RUNNING) {
            pdfTask.cancel();
        }
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
        super.onDestroy();
    }
}
