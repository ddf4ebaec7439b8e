/*
 * Fragment that shows the saved PDFs in a vertical list. createBinding inflates the layout and
 * checks that each required child view exists. initViews then caches those views, and initData
 * starts a TaskQueue for file work, builds the adapter over the shared pdfs list and calls
 * loadPdfs. loadPdfs runs a PdfLoadTask whose callbacks empty the list and show progress, then
 * fill, sort and reveal it. sortPdfs reorders the list in place. The pdfs list is the single data
 * source shared with the adapter and with the delete, rename and open helpers; onDestroyView
 * cancels a running load and stops the queue.
 */
package app.pdflist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.background.BackgroundTask;
import app.background.PdfLoadTask;
import app.background.TaskQueue;
import app.base.BaseFragment;
import app.binding.FragmentPdfBinding;
import app.binding.NoDataBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;


public class PdfListFragment extends BaseFragment<FragmentPdfBinding> {
    public ConstraintLayout emptyView;
    public PdfLoadTask fetchTask;
    public TaskQueue fileLoader;
    public ProgressBar progressBar;
    public PdfListAdapter pdfAdapter;
    /**
     * A raw list shared by reference with the adapter. PdfDeleteTask, PdfRenameTask and
     * PdfOpenListener read or change it, so each change needs the matching adapter notify call.
     */
    public final ArrayList pdfs = new ArrayList();
    public RecyclerView recyclerView;
    /**
     * The order applied after each load. sortPdfs replaces it only when the list is non-empty, so
     * an order picked while the list is empty is not kept.
     */
    public Comparator<PDF> sortComparator = PDF.DEFAULT_COMPARATOR;

    @Override
    public void onDestroyView() {
        PdfLoadTask pdfLoadTask = this.fetchTask;
        // Only a load still in the RUNNING state is cancelled; a task that has finished or never
        // started is left alone.
        if (pdfLoadTask != null && pdfLoadTask.status == BackgroundTask.FetchState.RUNNING) {
            pdfLoadTask.cancel();
            logger.log("Cancel fetch recent file");
        }
        TaskQueue taskQueue = this.fileLoader;
        if (taskQueue != null) {
            // Clears the queue's running flag when the view goes away, before super.onDestroyView
            // runs.
            taskQueue.running = false;
        }
        super.onDestroyView();
    }

    @Override
    public ViewBinding createBinding(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.fragment_pdf, null, false);
        // missingId always names the view currently being looked up, so the exception below
        // reports the first one that is absent. For example, a layout without mRecyclerView fails
        // with that view's resource name.
        int missingId = R.id.mProgressBar;
        ProgressBar mProgressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.mProgressBar);
        if (mProgressBar != null) {
            missingId = R.id.mRecyclerView;
            RecyclerView mRecyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.mRecyclerView);
            if (mRecyclerView != null) {
                missingId = R.id.mViewNoData;
                View noDataView = ViewBindings.findChildViewById(inflate, R.id.mViewNoData);
                if (noDataView != null) {
                    // The no-data child gets its own binding before the sort-list view is checked.
                    NoDataBinding noDataBinding = NoDataBinding.bind(noDataView);
                    missingId = R.id.mViewSortList;
                    View sortListView = ViewBindings.findChildViewById(inflate, R.id.mViewSortList);
                    if (sortListView != null) {
                        return new FragmentPdfBinding((ConstraintLayout) inflate, mProgressBar, mRecyclerView, noDataBinding, sortListView);
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initData() {
        // initData uses recyclerView, which initViews sets, so initViews must run first. The queue
        // started here is the one that the delete and rename tasks are enqueued on.
        TaskQueue taskQueue = new TaskQueue(getActivity());
        this.fileLoader = taskQueue;
        taskQueue.start();
        // The adapter gets this same pdfs object, so the clear, addAll and sort calls below show
        // up once the adapter is notified.
        this.pdfAdapter = new PdfListAdapter(this.activity, this.pdfs, new PdfOpenListener(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.pdfAdapter);
        loadPdfs();
    }

    @Override
    public void initViews() {
        this.recyclerView = ((FragmentPdfBinding) this.binding).mRecyclerView;
        this.emptyView = ((FragmentPdfBinding) this.binding).mViewNoData.layout;
        this.progressBar = ((FragmentPdfBinding) this.binding).mProgressBar;
        ((FragmentPdfBinding) this.binding).mViewNoData.noDataText.setText(getString(R.string.string_home_no_pdf));
        ((FragmentPdfBinding) this.binding).mViewNoData.detailText.setVisibility(View.INVISIBLE);
    }

    public void loadPdfs() {
        // A visible progress bar blocks starting another load.
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        // Each call that gets past the progress check replaces fetchTask with a new task. The task
        // is executed only if its status is not already RUNNING and the activity is not finishing.
        if ((this.fetchTask = new PdfLoadTask(this.activity, new PdfLoadTask.Listener() {
            @Override
            public void onLoadStarted() {
                // The old size is read before clear, so the removal notice covers every row shown.
                // For example, 5 rows give notifyItemRangeRemoved(0, 5).
                int size = PdfListFragment.this.pdfs.size();
                PdfListFragment.this.pdfs.clear();
                PdfListFragment.this.pdfAdapter.notifyItemRangeRemoved(0, size);
                PdfListFragment.this.progressBar.setVisibility(View.VISIBLE);
                PdfListFragment.this.emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onFilesLoaded(List<PDF> list) {
                PdfListFragment pdfListFragment = PdfListFragment.this;
                // Results that arrive while the activity is finishing are dropped, and the
                // progress bar is left as it is.
                if (!pdfListFragment.activity.isFinishing()) {
                    PdfListFragment.this.progressBar.setVisibility(View.GONE);
                    // The list is cleared again before addAll, so only this load's results are
                    // shown.
                    PdfListFragment.this.pdfs.clear();
                    PdfListFragment.this.pdfs.addAll(list);
                    // Sorting before the insert notice makes the rows appear already in
                    // sortComparator order.
                    Collections.sort(PdfListFragment.this.pdfs, PdfListFragment.this.sortComparator);
                    int size = PdfListFragment.this.pdfs.size();
                    PdfListFragment.this.pdfAdapter.notifyItemRangeInserted(0, size);
                    pdfListFragment.emptyView.setVisibility(pdfListFragment.pdfs.isEmpty() ? View.VISIBLE : View.GONE);
                    // The layout animation is set after the insert notice and uses the
                    // RecyclerView's own context.
                    PdfListFragment.this.recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(PdfListFragment.this.recyclerView.getContext(), R.anim.recyclerview_show_layout));
                }
            }
        })).status != BackgroundTask.FetchState.RUNNING && !this.activity.isFinishing()) {
            this.fetchTask.execute(new Void[0]);
        }
    }

    /**
     * Sorts the shared list in place with the given order. If the list has rows, it keeps the
     * order for later loads, rebinds every row and shows the string_crop_done toast. An empty list
     * only shows the no-PDF message.
     */
    public void sortPdfs(Comparator<PDF> comparator) {
        int messageId;
        if (!this.pdfs.isEmpty()) {
            Collections.sort(this.pdfs, comparator);
            int size = this.pdfs.size();
            this.sortComparator = comparator;
            RecyclerView.Adapter adapter = this.pdfAdapter;
            if (adapter != null) {
                // Every position may hold a different PDF after sorting, so the whole range 0 to
                // size is marked changed.
                adapter.notifyItemRangeChanged(0, size);
            }
            messageId = R.string.string_crop_done;
        } else {
            messageId = R.string.string_home_no_pdf;
        }
        showToast(getString(messageId));
    }
}
