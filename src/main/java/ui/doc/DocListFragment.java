/*
 * Shows the saved documents in a RecyclerView, loads them with a DocFetchTask and keeps them
 * sorted by the current comparator. initViews must run before initData, because initData builds
 * the adapter over the docs list and starts loading, and loadDocs reads progressBar. The docs list
 * is shared with DocAdapter, DeleteTask and RenameTask, so each change is followed by a matching
 * adapter notify call. onDestroyView cancels a fetch that is still running and clears the task
 * queue's running flag.
 */
package ui.doc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.background.BackgroundTask;
import app.background.DocFetchTask;
import app.background.TaskQueue;
import app.base.BaseFragment;
import app.binding.FragmentDocBinding;
import app.binding.NoDataBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DocListFragment
        extends BaseFragment<FragmentDocBinding> {

    public DocAdapter adapter;
    /**
     * Owned here and handed to DocAdapter by reference, so it may only change together with an
     * adapter notification.
     */
    public final ArrayList docs;
    public ConstraintLayout emptyView;
    public DocFetchTask fetchTask;
    public TaskQueue loader;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Applied to every completed load; sortDocs replaces it only when the list is not empty.
     */
    public Comparator<Doc> sortComparator;

    public DocListFragment() {
        super();
        this.docs = new ArrayList();
        this.sortComparator = Doc.DEFAULT_COMPARATOR;
    }

    @Override
    public final void onDestroyView() {
        if (this.fetchTask != null) {
            // Only a fetch that is still running is cancelled; a finished one needs nothing.
            if (this.fetchTask.status == BackgroundTask.FetchState.RUNNING) {
                this.fetchTask.cancel();
                logger.log("Cancel fetch recent file");
            }
        }
        if (this.loader != null) {
            this.loader.running = false;
        }
        super.onDestroyView();
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        View inflateView = inflater.inflate(R.layout.fragment_doc, null, false);
        // Each required child is looked up in turn, and missingId always holds the id being
        // checked, so the exception names the first absent view; for example, mRecyclerView when
        // the progress bar exists but the list does not.
        int missingId = R.id.mProgressBar;
        ProgressBar mProgressBar = (ProgressBar) ViewBindings.findChildViewById(inflateView, R.id.mProgressBar);
        if (mProgressBar != null) {
            missingId = R.id.mRecyclerView;
            RecyclerView mRecyclerView = (RecyclerView) ViewBindings.findChildViewById(inflateView, R.id.mRecyclerView);
            if (mRecyclerView != null) {
                missingId = R.id.mViewNoData;
                View view = ViewBindings.findChildViewById(inflateView, R.id.mViewNoData);
                if (view != null) {
                    NoDataBinding bind = NoDataBinding.bind(view);
                    missingId = R.id.mViewSortList;
                    View sortView = ViewBindings.findChildViewById(inflateView, R.id.mViewSortList);
                    if (sortView != null) {
                        return new FragmentDocBinding((ConstraintLayout) inflateView, mProgressBar, mRecyclerView, bind, sortView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflateView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initData() {
        this.loader = new TaskQueue(getActivity());
        this.loader.start();
        // The adapter gets the same docs list and a DocActionHandler, which the row listeners cast
        // to.
        this.adapter = new DocAdapter(this.activity, this.docs, new DocActionHandler(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // A fixed size tells RecyclerView that item changes do not change its own size, so it can
        // skip a full layout.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        loadDocs();
    }

    public final void loadDocs() {
        // A visible progress bar means a load is already under way, so no second one starts.
        if (this.progressBar.getVisibility() != View.VISIBLE) {
            this.fetchTask = new DocFetchTask(this.activity, new DocFetchTask.Callback() {
                @Override
                public final void onStarted() {
                    // The count is taken before clearing because notifyItemRangeRemoved needs the
                    // number of rows removed; five rows give notifyItemRangeRemoved(0, 5).
                    int itemCount = DocListFragment.this.docs.size();
                    DocListFragment.this.docs.clear();
                    DocListFragment.this.adapter.notifyItemRangeRemoved(0, itemCount);
                    DocListFragment.this.progressBar.setVisibility(View.VISIBLE);
                    DocListFragment.this.emptyView.setVisibility(View.GONE);
                }

                @Override
                public final void onLoaded(List<Doc> docs) {
                    // Results that arrive while the activity is finishing are dropped, and the
                    // views are left as they are.
                    if (!DocListFragment.this.activity.isFinishing()) {
                        DocListFragment.this.progressBar.setVisibility(View.GONE);
                        DocListFragment.this.docs.clear();
                        DocListFragment.this.docs.addAll(docs);
                        // Sorting before the insert notification keeps the first bind in the
                        // chosen order.
                        Collections.sort(DocListFragment.this.docs, DocListFragment.this.sortComparator);
                        int itemCount = DocListFragment.this.docs.size();
                        DocListFragment.this.adapter.notifyItemRangeInserted(0, itemCount);
                        DocListFragment.this.emptyView.setVisibility(DocListFragment.this.docs.isEmpty() ? View.VISIBLE : View.GONE);
                        DocListFragment.this.recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(DocListFragment.this.recyclerView.getContext(), R.anim.recyclerview_show_layout));
                    }
                }
            });
            // A new task runs only when the activity is not finishing.
            if (this.fetchTask.status != BackgroundTask.FetchState.RUNNING && !this.activity.isFinishing()) {
                this.fetchTask.execute(new Void[0]);
            }
        }
    }

    @Override
    public final void initViews() {
        this.recyclerView = ((FragmentDocBinding) this.binding).recyclerView;
        this.emptyView = ((FragmentDocBinding) this.binding).noData.layout;
        this.progressBar = ((FragmentDocBinding) this.binding).progressBar;
    }

    public final void sortDocs(Comparator<Doc> comparator) {
        int messageId;
        // With an empty list, neither the sort nor the comparator change happens, and the
        // no-document message is shown instead.
        if (!this.docs.isEmpty()) {
            Collections.sort(this.docs, comparator);
            int itemCount = this.docs.size();
            this.sortComparator = comparator;
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                // Every row is rebound because a sort can move any document.
                adapter.notifyItemRangeChanged(0, itemCount);
            }
            messageId = R.string.string_crop_done;
        } else {
            messageId = R.string.string_home_no_document;
        }
        showToast(getString(messageId));
    }
}
