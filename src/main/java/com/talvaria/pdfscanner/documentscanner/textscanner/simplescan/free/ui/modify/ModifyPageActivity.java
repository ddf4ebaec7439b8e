/*
 * Lets the user select pages of a scanned document in a two-column grid, then delete or share the
 * selection or toggle selecting all. The document arrives as the "DOC_DETAIL" parcelable extra,
 * and its pages are copied into listPages. The page at "PAGE_CURRENT" starts out selected. Page
 * selection is kept on each Page object, and countSelected, the menu handlers and the toolbar
 * title all read it from there. On back, returnResult writes listPages into the doc, puts it back
 * into the launching intent and finishes with RESULT_OK or RESULT_CANCELED, depending on the
 * result field.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.base.BaseScanActivity;

import com.applovin.exoplayer2.NoticeCallback;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;

import app.dialog.ConfirmDialog;

import app.util.Throwables;

import app.image.ActivityHelper;
import app.image.ToolbarHelper;

import java.util.ArrayList;
import java.util.Locale;

import app.binding.ModifyBinding;

import app.modify.PageAdapter;
import app.modify.PageSelectListener;

import app.background.TaskQueue;

public class ModifyPageActivity extends BaseScanActivity {
    /**
     * The document from the launching intent. returnResult replaces its pages with listPages
     * before sending it back.
     */
    public Doc doc;
    public Toolbar toolbar;
    /**
     * Picks resultModified over resultNone in returnResult. When true, back returns the doc even
     * if getEventPreTime() is not 1.
     */
    public boolean result = false;
    public RecyclerView recyclerView;
    public PageAdapter adapter;
    public ConstraintLayout bottomLayout;
    public TaskQueue taskQueue;
    /**
     * The working list of pages whose selected flags drive every menu action. It is final, so the
     * adapter built in initData and this field share one list instance.
     */
    public final ArrayList<Page> listPages = new ArrayList<>();

    static final int resultNone = Activity.RESULT_CANCELED;
    static final int resultModified = Activity.RESULT_OK;

    @Override
    public final ViewBinding createBinding() {
        return ModifyBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initData() {
        // Without a doc there is nothing to show, so the activity closes before any view is set
        // up.
        doc = getIntent().getParcelableExtra("DOC_DETAIL");
        if (doc == null) {
            finish();
            return;
        }
        // The queue is started here and stopped in onDestroy by clearing its running flag.
        taskQueue = new TaskQueue(this);
        taskQueue.start();
        // Defaults to the first page when the extra is absent.
        int position = getIntent().getIntExtra("PAGE_CURRENT", 0);
        listPages.clear();
        listPages.addAll(doc.getPages());
        // This check runs before listPages.get(position), so an empty document closes the screen
        // instead of indexing an empty list.
        if (listPages.isEmpty()) {
            finish();
            return;
        }
        listPages.get(position).setSelected(true);
        adapter = new PageAdapter(this, listPages, new PageSelectListener(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The title is the selected count, a space, then the label. With only the preselected page
        // it starts with "1 ".
        toolbar.setTitle(String.format(Locale.getDefault(), "%d %s", countSelected(), getString(R.string.string_modify_selected)));
    }

    @Override
    public final void initViews() {
        ModifyBinding modifyBinding = (ModifyBinding) binding;
        toolbar = (Toolbar) modifyBinding.toolbar.toolbar;
        recyclerView = modifyBinding.recyclerView;
        // The no-data view is hidden from the start. initData finishes the activity rather than
        // showing an empty grid.
        bottomLayout = modifyBinding.noDataBinding.rootView;
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public final void initListeners() {
        ToolbarHelper.setupMainToolbar(toolbar, this);
    }

    @Override
    public final void initObservers() {
    }

    @Override
    public final void onPermissionGranted(int permissionType) {
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify_page, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The item checks are separate if statements, not else-if, so each one is tested against
        // the same id.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.menu_delete) {
            if (listPages.isEmpty()) {
                finish();
            } else {
                int select = countSelected();
                // With nothing selected, a warning dialog replaces the delete confirmation.
                if (select == 0) {
                    showDiscardWarning();
                } else {
                    Confirm confirm = new Confirm();
                    // The title is the delete label followed by the count in parentheses. For
                    // example, 3 selected pages give a " (3)" suffix.
                    confirm.setTitle(getString((R.string.string_crop_delete)) + " (" + select + ")");
                    confirm.setContentText(getString((R.string.string_home_delete_file)));
                    confirm.setConfirmText(getString(R.string.string_crop_delete));
                    Dialog dialog = new ConfirmDialog(this, confirm, new com.applovin.exoplayer2.e.b.DispatchCallback(this, 12));
                    // The dialog is shown only while the activity is not finishing, and a failure
                    // to show it is logged rather than thrown.
                    if (!isFinishing()) try {
                        dialog.show();
                    } catch (Exception ex) {
                        logger.log(Throwables.describe(ex, new StringBuilder("")));
                    }
                }
            }
        }
        if (id == R.id.menu_share) {
            if (listPages.isEmpty()) {
                finish();
            } else {
                int select = countSelected();
                if (select == 0) {
                    showDiscardWarning();
                } else {
                    // Sharing uses a separate Doc with the same name, id and time but only the
                    // selected pages. `doc` and the field `listPages` stay unchanged.
                    Doc shareDoc = new Doc();
                    shareDoc.setName(doc.getName());
                    shareDoc.setId(doc.getId());
                    shareDoc.date = doc.date;
                    // This local list shadows the field, which is why the loop reads
                    // this.listPages explicitly.
                    ArrayList<Page> listPages = new ArrayList<>();
                    for (Page page : this.listPages)
                        if (page.isSelected()) listPages.add(page);
                    shareDoc.setPages(listPages);
                    showShareDialog(shareDoc);
                }
            }
        }

        if (id == R.id.menu_select_all) {
            if (listPages.isEmpty()) {
                finish();
            } else {
                int select = countSelected();
                // Acts as a toggle. If every page is selected, all are cleared; otherwise all are
                // selected. With 2 of 5 selected, all 5 become selected; pressing again clears all
                // 5.
                if (select == listPages.size()) {
                    for (Page page : listPages) {
                        page.setSelected(false);
                    }
                } else {
                    for (Page page : listPages) {
                        page.setSelected(true);
                    }
                }
                // Every item is refreshed because any of them may have changed state.
                if (adapter != null) adapter.notifyItemRangeChanged(0, listPages.size());
                toolbar.setTitle(String.format(Locale.getDefault(), "%d %s", countSelected(), getString(R.string.string_modify_selected)));
            }

        }
        return true;
    }

    /**
     * Counts by scanning the whole list on each call, so the result always matches the current
     * flags.
     */
    public final int countSelected() {
        int count = 0;
        for (Page page : listPages) {
            if (page.isSelected()) count++;
        }
        return count;
    }

    public final void showDiscardWarning() {
        Confirm confirm = new Confirm();
        confirm.setTitle(getString((android.R.string.dialog_alert_title)));
        confirm.setContentText(getString((R.string.string_modify_warning)));
        confirm.setConfirmText(getString(android.R.string.ok));
        Dialog dialog = new ConfirmDialog(this, confirm, NoticeCallback.SELECT_WARNING);
        if (!isFinishing()) try {
            dialog.show();
        } catch (Exception ex) {
            logger.log(Throwables.describe(ex, new StringBuilder("")));
        }
    }


    @Override
    public final void onBackPressed() {
        ActivityHelper.hideKeyboard(this);
        // When getEventPreTime() returns 1, the result is returned whatever the result flag holds.
        if (getEventPreTime() == 1) {
            returnResult();
        } else {
            if (result) {
                returnResult();
            } else {
                super.onBackPressed();
            }
        }
    }

    public final void returnResult() {
        // Reuses the launching intent, so its other extras, such as "PAGE_CURRENT", go back with
        // the doc.
        Intent intent = getIntent();
        // Hands the same list instance to the doc, including each page's current selected flag.
        doc.setPages(listPages);
        intent.putExtra("DOC_DETAIL", doc);
        setResult(result ? resultModified : resultNone, intent);
        finish();
    }

    @Override
    public final void onDestroy() {
        // Stops the queue before the base teardown runs.
        if (taskQueue != null) taskQueue.running = false;
        super.onDestroy();
    }


}
