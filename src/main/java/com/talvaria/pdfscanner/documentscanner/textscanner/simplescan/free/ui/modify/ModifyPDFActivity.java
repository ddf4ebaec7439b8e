/*
 * PDF version of the pick-and-delete screen, with the same shape as the document one. pdfs holds
 * the items and their selected flags, PdfSelectListener handles row taps, and the confirm callback
 * is a DispatchCallback with code 11 rather than a lambda. returnResult sends pdfs back in a fresh
 * list, with RESULT_OK only when resultModified was set.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.background.TaskQueue;
import app.dialog.ConfirmDialog;
import app.modify.PdfAdapter;
import app.modify.PdfSelectListener;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for picking saved PDFs from the list, then deleting them. The list arrives as
 * "PDF_DETAIL" with the long-pressed index as "PDF_CURRENT", and goes back to the caller under
 * "PDF_DETAIL".
 */
public class ModifyPDFActivity extends ModifySelectActivity {
    public static final int REQUEST_CODE = 0;

    public final List<PDF> pdfs = new ArrayList<>();
    public PdfAdapter adapter;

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
        // The no-data layout is hidden, since the list cannot be empty once past the check above.
        bottomLayout.setVisibility(View.GONE);
        updateTitle();
    }

    @Override
    public final int countSelected() {
        int count = 0;
        // Counted afresh on every call, so the count stays right after taps and select-all.
        for (PDF pdf : pdfs) {
            if (pdf.selected) count++;
        }
        return count;
    }

    @Override
    public final int itemCount() {
        return pdfs.size();
    }

    @Override
    public final void selectAll(boolean selected) {
        for (PDF pdf : pdfs) {
            // Only the flags change here; the caller refreshes the rows and the title.
            pdf.selected = selected;
        }
    }

    /** Shows the loading dialog and queues ModifyPdfDeleteAction. */
    @Override
    public final ConfirmDialog.ConfirmCallback deleteCallback() {
        return new com.applovin.exoplayer2.e.b.DispatchCallback(this, 11);
    }

    /**
     * Puts the remaining PDFs back on the launching intent. The code is OK only after a delete.
     */
    @Override
    public final void returnResult() {
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra("PDF_DETAIL", new ArrayList<>(pdfs));
        // The list is attached in either case; only the result code tells the caller whether
        // anything was removed.
        setResult(resultModified ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        finish();
    }
}
