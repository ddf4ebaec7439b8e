/*
 * Brings Home up to date after new content exists. It walks every fragment the pager adapter holds
 * and reloads each attached document or PDF list. Then it hides the progress bar and drops the
 * pending pdfDetail and docDetail.
 */
package androidx.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;

import app.binding.DrawerMainBinding;
import app.pdflist.PdfListFragment;
import ui.doc.DocListFragment;

/**
 * App runnable (not part of androidx). Kind 11 refreshes Home after a document or PDF was
 * created elsewhere: both lists reload, the progress bar hides and the received details are
 * cleared.
 */
public final class HomeRefreshRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public HomeRefreshRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        HomeActivity activity = (HomeActivity) owner;
        // A finishing activity is left untouched: nothing reloads, the progress bar stays as it is
        // and the details are kept.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.pagerAdapter != null) {
            for (int i = 0; i < activity.pagerAdapter.getItemCount(); i++) {
                Fragment fragment = activity.pagerAdapter.getFragment(i);
                // isAdded stops a fragment the adapter knows about but that is not attached from
                // being asked to load. Fragments of any other type are skipped.
                if (fragment instanceof DocListFragment && fragment.isAdded()) {
                    ((DocListFragment) fragment).loadDocs();
                } else if (fragment instanceof PdfListFragment && fragment.isAdded()) {
                    ((PdfListFragment) fragment).loadPdfs();
                }
            }
        }
        ((DrawerMainBinding) activity.binding).progressBar.setVisibility(View.GONE);
        activity.pdfDetail = null;
        activity.docDetail = null;
    }
}
