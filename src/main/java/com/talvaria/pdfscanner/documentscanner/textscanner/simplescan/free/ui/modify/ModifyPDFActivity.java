package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.binding.ModifyBinding;
import app.dialog.ConfirmDialog;
import app.image.ActivityHelper;
import app.image.ToolbarHelper;
import app.modify.PdfAdapter;
import app.modify.PdfSelectListener;
import app.util.Throwables;

import com.applovin.exoplayer2.a0_2;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Screen for picking saved PDFs from the list, then deleting them. The list arrives as
 * "PDF_DETAIL" with the long-pressed index as "PDF_CURRENT", and goes back to the caller under
 * "PDF_DETAIL".
 */
public class ModifyPDFActivity extends BaseScanActivity {
    public static final int REQUEST_CODE = 0;

    public final List<PDF> pdfs = new ArrayList<>();
    public PdfAdapter adapter;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public View bottomLayout;
    public TaskQueue taskRunner;
    /**
     * Set once a PDF is deleted; the caller then gets RESULT_OK and reloads its list.
     */
    public boolean resultModified = false;

    @Override
    public final ViewBinding createBinding() {
        return ModifyBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initViews() {
        ModifyBinding modifyBinding = (ModifyBinding) binding;
        toolbar = (Toolbar) modifyBinding.toolbar.d;
        recyclerView = modifyBinding.recyclerView;
        bottomLayout = modifyBinding.noDataBinding.rootView;
    }

    @Override
    public final void initListeners() {
        ToolbarHelper.setupMainToolbar(toolbar, this);
    }

    @Override
    public final void initData() {
        // Without a list there is nothing to pick from, so the screen closes before the queue
        // starts.
        ArrayList<PDF> list = getIntent().getParcelableArrayListExtra("PDF_DETAIL");
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }
        taskRunner = new TaskQueue(this);
        taskRunner.start();
        pdfs.clear();
        pdfs.addAll(list);
        // The long-pressed PDF starts selected, so the first title shows a count of 1.
        int position = getIntent().getIntExtra("PDF_CURRENT", 0);
        if (position >= 0 && position < pdfs.size()) {
            pdfs.get(position).selected = true;
        }
        adapter = new PdfAdapter(this, pdfs, new PdfSelectListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        bottomLayout.setVisibility(View.GONE);
        toolbar.setTitle(String.format(Locale.getDefault(), "%d %s", countSelected(), getString(R.string.string_modify_selected)));
    }

    @Override
    public final void initObservers() {
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.menu_delete) {
            int select = countSelected();
            if (select == 0) {
                showDiscardWarning();
            } else {
                Confirm confirm = new Confirm();
                confirm.setTitle(getString(R.string.string_crop_delete) + " (" + select + ")");
                confirm.setContentText(getString(R.string.string_home_delete_file));
                confirm.setConfirmText(getString(R.string.string_crop_delete));
                // Confirming shows the loading dialog and queues ModifyPdfDeleteAction.
                Dialog dialog = new ConfirmDialog(this, confirm, new com.applovin.exoplayer2.e.b.c_2(this, 11));
                if (!isFinishing()) try {
                    dialog.show();
                } catch (Exception ex) {
                    logger.log(Throwables.appendThrowable(ex, android.support.v4.media.c_2.k("")));
                }
            }
        }
        if (id == R.id.menu_select_all) {
            // Select-all toggles: with every PDF selected it clears them all, otherwise it selects
            // all.
            boolean selectAll = countSelected() != pdfs.size();
            for (PDF pdf : pdfs) {
                pdf.selected = selectAll;
            }
            adapter.notifyItemRangeChanged(0, pdfs.size());
            toolbar.setTitle(String.format(Locale.getDefault(), "%d %s", countSelected(), getString(R.string.string_modify_selected)));
        }
        return true;
    }

    public final int countSelected() {
        int count = 0;
        for (PDF pdf : pdfs) {
            if (pdf.selected) count++;
        }
        return count;
    }

    public final void showDiscardWarning() {
        Confirm confirm = new Confirm();
        confirm.setTitle(getString(android.R.string.dialog_alert_title));
        confirm.setContentText(getString(R.string.string_modify_warning));
        confirm.setConfirmText(getString(android.R.string.ok));
        Dialog dialog = new ConfirmDialog(this, confirm, a0_2.D);
        if (!isFinishing()) try {
            dialog.show();
        } catch (Exception ex) {
            logger.log(Throwables.appendThrowable(ex, android.support.v4.media.c_2.k("")));
        }
    }

    @Override
    public final void onBackPressed() {
        ActivityHelper.hideKeyboard(this);
        returnResult();
    }

    /**
     * Puts the remaining PDFs back on the launching intent. The code is OK only after a delete.
     */
    public final void returnResult() {
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra("PDF_DETAIL", new ArrayList<>(pdfs));
        setResult(resultModified ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public final void onDestroy() {
        if (taskRunner != null) taskRunner.running = false;
        super.onDestroy();
    }
}
