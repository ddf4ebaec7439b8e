/*
 * Document version of the pick-and-delete screen: it supplies ModifySelectActivity's list
 * operations over docs, where each Doc carries its own selected flag. initData validates the
 * extra, starts the base class's taskRunner, preselects the long-pressed document and wires taps
 * through DispatchCallback with code 10. The delete callback and returnResult then read and return
 * the same docs list.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.background.TaskQueue;
import app.dialog.ConfirmDialog;
import app.modify.DocAdapter;
import app.modify.ModifyDocDeleteAction;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for picking documents from the home list, then deleting them with their pages. The list
 * arrives as "DOC_DETAIL" with the long-pressed index as "DOC_CURRENT", and goes back to the caller
 * under "DOC_DETAIL".
 */
public class ModifyDocActivity extends ModifySelectActivity {
    public final List<Doc> docs = new ArrayList<>();
    public DocAdapter adapter;

    @Override
    public final void initData() {
        // Without a list there is nothing to pick from, so the screen closes before the queue
        // starts.
        ArrayList<Doc> list = getIntent().getParcelableArrayListExtra("DOC_DETAIL");
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }
        taskRunner = new TaskQueue(this);
        taskRunner.start();
        docs.clear();
        docs.addAll(list);
        // The long-pressed document starts selected, so the first title shows a count of 1.
        int position = getIntent().getIntExtra("DOC_CURRENT", 0);
        if (position >= 0 && position < docs.size()) {
            docs.get(position).selected = true;
        }
        // A tap toggles the document through DispatchCallback.onItemClick.
        adapter = new DocAdapter(this, docs, new com.applovin.exoplayer2.e.b.DispatchCallback(this, 10));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // bottomLayout is the no-data layout; the check above guarantees a non-empty list, so it
        // is hidden.
        bottomLayout.setVisibility(View.GONE);
        updateTitle();
    }

    @Override
    public final int countSelected() {
        int count = 0;
        // Counted afresh over the whole list on every title refresh and menu action, so it never
        // goes stale after taps.
        for (Doc doc : docs) {
            if (doc.selected) count++;
        }
        return count;
    }

    @Override
    public final int itemCount() {
        return docs.size();
    }

    @Override
    public final void selectAll(boolean selected) {
        for (Doc doc : docs) {
            doc.selected = selected;
        }
    }

    /** Shows the loading dialog and queues ModifyDocDeleteAction. */
    @Override
    public final ConfirmDialog.ConfirmCallback deleteCallback() {
        return () -> {
            // The progress dialog is shown before the delete is queued; the delete runs on
            // taskRunner, which was started in initData.
            showProgress();
            taskRunner.enqueue(new ModifyDocDeleteAction(this));
        };
    }

    /**
     * Puts the remaining documents back on the launching intent. The code is OK only after a
     * delete.
     */
    @Override
    public final void returnResult() {
        Intent intent = getIntent();
        // A new ArrayList is built over docs. Without a delete it carries the unchanged documents,
        // for example 5 in and 5 back, under RESULT_CANCELED.
        intent.putParcelableArrayListExtra("DOC_DETAIL", new ArrayList<>(docs));
        setResult(resultModified ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        finish();
    }
}
