/*
 * Routes several screens' callbacks through one class: an activity result, a confirm-dialog
 * answer, or an event passed to invoke, each handled against the stored target and item position.
 * The kind field picks the branch, and each branch casts the target to the type it expects, so the
 * kind given to the constructor must match the target's type or the cast fails. onResult updates
 * the caller's lists or queues image loading, onConfirm starts a deletion or a delayed file
 * action, and invoke forwards its arguments without using kind.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CardIdActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.list.ListFileActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocActivity;
import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.x8_2;

import app.base.ActivityResultHelper;
import app.dialog.ConfirmDialog;
import ui.doc.DeleteTask;
import ui.doc.DocListFragment;
import ui.list.FileActionRunnable;

public final class ActionListener implements ActivityResultHelper.ResultCallback, ConfirmDialog.ConfirmCallback, r80.a_2 {
    public final Object target;
    /**
     * Position of the affected item in the caller's list, page set or card sides; each branch
     * hands this same value to the task it queues or the list update it performs.
     */
    public final int index;

    // Selects which caller and action this listener handles
    public final int kind;

    public ActionListener(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }
/**
 * Acts only when the result code is RESULT_OK and an intent is attached; a cancelled screen or a
 * result without data leaves the caller untouched.
 */
@Override public final void onResult(Object param) {
        switch (kind) {
            // Kind 0: the edited card image path comes back in the IMG_EDIT extra, and position is
            // the side index that CardIdLoadImageTask uses (0 front, 1 back). The spinner is shown
            // here and hidden again by that task's run.
            case 0: {
                CardIdActivity callerInstance = (CardIdActivity) target;
                int position = index;
                ActivityResult result = (ActivityResult) param;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        String imgPath = intent.getStringExtra("IMG_EDIT");
                        callerInstance.progressBar.setVisibility(View.VISIBLE);
                        callerInstance.executor.enqueue(new CardIdLoadImageTask(callerInstance, imgPath, position));
                    }
                }
                break;
            }
            case 3: {
                PageDetailActivity callerInstance = (PageDetailActivity) target;
                int position = index;
                ActivityResult result = (ActivityResult) param;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        Page currentPage = intent.getParcelableExtra("PAGE_CURRENT");
                        // Only the image name of the page at position is replaced; the page's
                        // other fields keep their values, and modified records that the set of
                        // pages changed.
                        callerInstance.pages.get(position).imageName = currentPage.imageName;
                        callerInstance.modified = true;
                        callerInstance.pageAdapter.notifyDataSetChanged();
                        // Selecting position again after notifyDataSetChanged keeps the pager on
                        // the page that was just edited.
                        callerInstance.viewPager.setCurrentItem(position);
                        callerInstance.showToast(callerInstance.getString(R.string.string_signature_update));
                    }
                }
                break;
            }
            // Any kind other than 0 and 3 lands here, so the target must be a SearchDocActivity.
            default: {
                SearchDocActivity callerInstance = (SearchDocActivity) target;
                int position = index;
                ActivityResult result = (ActivityResult) param;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        final Doc currentDoc = intent.getParcelableExtra("DOC_DETAIL");
                        callerInstance.resultChanged = true;
                        // A returned doc with no pages counts as deleted: position 1 in a list of
                        // 3 leaves 2 entries and tells the adapter that row 1 was removed.
                        // Otherwise name, date and pages are copied onto the existing entry, so
                        // the same object stays in the list.
                        if (currentDoc.pages == null || currentDoc.pages.isEmpty()) {
                            callerInstance.docList.remove(position);
                            callerInstance.adapter.notifyItemRemoved(position);
                        } else {
                            callerInstance.docList.get(position).name = currentDoc.name;
                            callerInstance.docList.get(position).date = currentDoc.date;
                            callerInstance.docList.get(position).pages = currentDoc.pages;
                            callerInstance.adapter.notifyItemChanged(position);
                        }
                        callerInstance.emptyView.setVisibility(callerInstance.docList.isEmpty() ? View.VISIBLE : View.GONE);
                        // Once the last entry is gone there is nothing left to show, so the
                        // activity finishes with its result; resultChanged was already set above.
                        if(callerInstance.docList.isEmpty()) {
                            callerInstance.finishWithResult();
                        }
                    }
                }
                break;
            }
        }
    }

@Override public final void onConfirm ( ) {
        switch (kind) {
            case 1: {
                DocListFragment callerInstance = (DocListFragment) target;
                int position = index;
                // The position was captured when the dialog opened, so checking it against the
                // current size skips the delete if the list has shrunk since. The loading
                // indicator is shown before the DeleteTask is queued with the doc and its
                // position.
                if (position < callerInstance.docs.size()) {
                    Doc doc = (Doc) callerInstance.docs.get(position);
                    callerInstance.showLoading();
                    callerInstance.loader.enqueue(new DeleteTask(callerInstance, doc, position));
                }
                break;
            }
            // Any kind other than 1 expects a ListFileActivity target.
            default: {
                ListFileActivity callerInstance = (ListFileActivity) target;
                int position = index;
                callerInstance.showProgress();
                // Run in Ui Thread
                new Handler(Looper.getMainLooper()).postDelayed(new FileActionRunnable(callerInstance, position), 500L);
                break;
            }
        }
    }

/**
 * Ignores kind: the target is cast to x8_2.a_2 and passed, with index and the event, to kn.B.
 */
@Override public final void invoke (Object param) {
        kn.B ((x8_2.a_2) target, index, (x8_2) param);
    }
}
