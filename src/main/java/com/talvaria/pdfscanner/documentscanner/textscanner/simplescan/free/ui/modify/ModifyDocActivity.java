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
import app.modify.DocAdapter;
import app.modify.ModifyDocDeleteAction;
import app.util.Throwables;

import com.applovin.exoplayer2.a0_2;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Screen for picking documents from the home list, then deleting them with their pages. The list
 * arrives as "DOC_DETAIL" with the long-pressed index as "DOC_CURRENT", and goes back to the caller
 * under "DOC_DETAIL".
 */
public class ModifyDocActivity extends BaseScanActivity {
    public final List<Doc> docs = new ArrayList<>();
    public DocAdapter adapter;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public View bottomLayout;
    public TaskQueue taskRunner;
    /**
     * Set once a document is deleted; the caller then gets RESULT_OK and reloads its list.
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
        // A tap toggles the document through c_2.onItemClick.
        adapter = new DocAdapter(this, docs, new com.applovin.exoplayer2.e.b.c_2(this, 10));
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
                // Confirming shows the loading dialog and queues ModifyDocDeleteAction.
                Dialog dialog = new ConfirmDialog(this, confirm, () -> {
                    showProgress();
                    taskRunner.enqueue(new ModifyDocDeleteAction(this));
                });
                if (!isFinishing()) try {
                    dialog.show();
                } catch (Exception ex) {
                    logger.log(Throwables.appendThrowable(ex, android.support.v4.media.c_2.k("")));
                }
            }
        }
        if (id == R.id.menu_select_all) {
            // Select-all toggles: with every document selected it clears them all, otherwise it
            // selects all.
            boolean selectAll = countSelected() != docs.size();
            for (Doc doc : docs) {
                doc.selected = selectAll;
            }
            adapter.notifyItemRangeChanged(0, docs.size());
            toolbar.setTitle(String.format(Locale.getDefault(), "%d %s", countSelected(), getString(R.string.string_modify_selected)));
        }
        return true;
    }

    public final int countSelected() {
        int count = 0;
        for (Doc doc : docs) {
            if (doc.selected) count++;
        }
        return count;
    }

    /** The selected count under the name the item-click holder c_2 uses. */
    public final int getSelectedCount() {
        return countSelected();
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
     * Puts the remaining documents back on the launching intent. The code is OK only after a
     * delete.
     */
    public final void returnResult() {
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra("DOC_DETAIL", new ArrayList<>(docs));
        setResult(resultModified ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public final void onDestroy() {
        if (taskRunner != null) taskRunner.running = false;
        super.onDestroy();
    }
}
