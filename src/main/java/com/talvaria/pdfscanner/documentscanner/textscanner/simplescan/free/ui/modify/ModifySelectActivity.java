/*
 * Holds everything the pick-and-delete screens share, while subclasses own the list and its
 * selection flags. Subclasses fill in countSelected, itemCount, selectAll, deleteCallback and
 * returnResult, and must set recyclerView's adapter and start taskRunner in initData. The base
 * class then drives the toolbar count, the delete and select-all menu items, the confirm dialog
 * and back. Every exit, whether back or the up arrow, goes through returnResult, which also
 * finishes.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify;

import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.binding.ModifyBinding;
import app.dialog.ConfirmDialog;
import app.image.ActivityHelper;
import app.image.ToolbarHelper;
import app.util.Throwables;

import com.applovin.exoplayer2.NoticeCallback;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;

import java.util.Locale;

/**
 * Base of the screens that pick items of a list and delete them (documents, PDFs): the list of
 * activity_modify under a toolbar that counts the picked items, select-all, and delete once the
 * user confirms. Back returns the list to the caller.
 */
public abstract class ModifySelectActivity extends BaseScanActivity {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public View bottomLayout;
    /**
     * Created by the subclass in initData; it stays null if the screen closed first, which
     * onDestroy allows for.
     */
    public TaskQueue taskRunner;
    /**
     * Set once an item is deleted; the caller then gets RESULT_OK and reloads its list.
     */
    public boolean resultModified = false;

    /** Number of picked items. */
    public abstract int countSelected();

    /** Number of items in the list. */
    public abstract int itemCount();

    /** Picks every item, or none. */
    public abstract void selectAll(boolean selected);

    /** What runs once the user confirms the delete. */
    public abstract ConfirmDialog.ConfirmCallback deleteCallback();

    /** Puts the list back on the launching intent and finishes. */
    public abstract void returnResult();

    @Override
    public final ViewBinding createBinding() {
        return ModifyBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initViews() {
        ModifyBinding modifyBinding = (ModifyBinding) binding;
        toolbar = (Toolbar) modifyBinding.toolbar.toolbar;
        recyclerView = modifyBinding.recyclerView;
        // bottomLayout is the no-data layout's root, which subclasses hide once they have items.
        bottomLayout = modifyBinding.noDataBinding.rootView;
    }

    @Override
    public final void initListeners() {
        ToolbarHelper.setupMainToolbar(toolbar, this);
    }

    @Override
    public final void initObservers() {
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
    }

    /** The title counts the picked items, e.g. "3 selected". */
    public final void updateTitle() {
        // Locale.getDefault formats the count with the device's digits. The title changes only
        // through explicit calls, not automatically on taps.
        toolbar.setTitle(String.format(Locale.getDefault(), "%d %s", countSelected(), getString(R.string.string_modify_selected)));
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
            // Up goes through onBackPressed, which returns the list and finishes; the later checks
            // do not match this id.
            onBackPressed();
        }
        if (id == R.id.menu_delete) {
            int select = countSelected();
            if (select == 0) {
                // With nothing picked, a warning is shown instead of the delete prompt, with
                // NoticeCallback.SELECT_WARNING as its confirm action.
                showDialog(getString(android.R.string.dialog_alert_title), getString(R.string.string_modify_warning),
                        getString(android.R.string.ok), NoticeCallback.SELECT_WARNING);
            } else {
                // The title carries the count: with 3 picked it is the delete string followed by
                // (3).
                showDialog(getString(R.string.string_crop_delete) + " (" + select + ")", getString(R.string.string_home_delete_file),
                        getString(R.string.string_crop_delete), deleteCallback());
            }
        }
        if (id == R.id.menu_select_all) {
            // Select-all toggles: with every item picked it clears them all, otherwise it picks
            // all.
            selectAll(countSelected() != itemCount());
            // Example: with 4 items and 2 picked, all 4 get picked; with 4 of 4 picked, all are
            // cleared. Every row is then rebound, which needs the adapter set in initData.
            recyclerView.getAdapter().notifyItemRangeChanged(0, itemCount());
            updateTitle();
        }
        // Every item is reported as handled, including ones this method does not recognise.
        return true;
    }

    public final void showDialog(String title, String content, String confirmText, ConfirmDialog.ConfirmCallback callback) {
        Confirm confirm = new Confirm();
        confirm.setTitle(title);
        confirm.setContentText(content);
        confirm.setConfirmText(confirmText);
        Dialog dialog = new ConfirmDialog(this, confirm, callback);
        // A failure in show is logged rather than thrown, so a dialog that cannot attach leaves
        // the screen running.
        if (!isFinishing()) try {
            dialog.show();
        } catch (Exception ex) {
            logger.log(Throwables.describe(ex, new StringBuilder("")));
        }
    }

    @Override
    public final void onBackPressed() {
        ActivityHelper.hideKeyboard(this);
        // Back never calls super; returnResult is responsible for setting the result and
        // finishing.
        returnResult();
    }

    @Override
    public final void onDestroy() {
        // Stops the queue by clearing its flag.
        if (taskRunner != null) taskRunner.running = false;
        super.onDestroy();
    }
}
