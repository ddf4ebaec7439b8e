/*
 * Search screen for scanned documents. initData starts a TaskQueue, builds a DocAdapter over
 * docList and calls loadDocs, whose DocFetchTask empties the list when it starts and refills and
 * sorts it when results arrive. Typing in the toolbar SearchView points the adapter back at
 * docList for an empty query, or runs a new DocFilter over the list otherwise. progressBar also
 * serves as the busy flag, so a pull-to-refresh during a load does nothing. Back handling chooses
 * RESULT_OK or RESULT_CANCELED from resultChanged.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.background.BackgroundTask;
import app.background.DocFetchTask;
import app.background.TaskQueue;

import app.base.BaseScanActivity;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;

import app.binding.SearchPdfBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.image.ActivityHelper;
import app.image.ToolbarHelper;

/**
 * Lists all saved documents sorted by Doc.DEFAULT_COMPARATOR and narrows them as the search text changes.
 * The caller gets RESULT_OK when resultChanged is set.
 */
public class SearchDocActivity extends BaseScanActivity implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {
    public static final int DEFAULT = 0;
    /**
     * The adapter holds this same list, so clearing or filling it here changes what the adapter
     * shows whenever adapter.docs still points at it.
     */
    public final ArrayList<Doc> docList = new ArrayList<>();
    /**
     * Starts false because DEFAULT is 0.
     */
    public boolean resultChanged = DEFAULT != 0;
    public DocAdapter adapter;
    public Toolbar toolbar;
    public ConstraintLayout emptyView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public SwipeRefreshLayout refreshLayout;
    public SearchView searchView;
    public DocFetchTask docLoadTask;
    public TaskQueue taskQueue;


    /**
     * Does nothing when the search box is missing or already empty. setQuery with submit false
     * still fires onQueryTextChange with an empty string. invalidateOptionsMenu makes the
     * framework rebuild the menu, so onCreateOptionsMenu runs again and assigns a new searchView.
     */
    public static void clearSearch(SearchDocActivity activity) {
        if (activity.searchView != null && !activity.searchView.getQuery().toString().equals("")) {
            activity.searchView.setQuery("", false);
            activity.searchView.clearFocus();
            activity.searchView.setIconified(true);
            activity.invalidateOptionsMenu();
        }
    }


    @Override
    public final void onDestroy() {
        // Only a fetch that is still RUNNING is cancelled; the queue is stopped by clearing its
        // running flag.
        if (docLoadTask != null && docLoadTask.status == BackgroundTask.FetchState.RUNNING) {
            docLoadTask.cancel();
            logger.log("Cancel fetch data PDF");
        }
        if (taskQueue != null) {
            taskQueue.running = false;
        }
        super.onDestroy();
    }

    @Override
    public final void initListeners() {
        ToolbarHelper.setupMainToolbar(toolbar, this);

        // The title joins the search string and the lowercased document string with a space,
        // formatted in the default locale.
        String title = String.format(Locale.getDefault(), "%s %s", getString(R.string.string_home_search), getString(R.string.string_doc_create_document).toLowerCase());
        toolbar.setTitle(title);
    }

    @Override
    public final void initObservers() {
    }

    public final void finishWithResult() {

        // The intent that started this screen is returned as the result data.
        Intent data = getIntent();
        setResult(resultChanged ? RESULT_OK : RESULT_CANCELED, data);
        finish();

    }

    @Override
    public final void onBackPressed() {
        ActivityHelper.hideKeyboard(this);
        // The checks run in order. The getEventPreTime check comes first and may still finish with
        // RESULT_CANCELED. Only after that does a set resultChanged give RESULT_OK. Otherwise the
        // default back handling finishes with no result set, which the caller sees as
        // RESULT_CANCELED.
        if (getEventPreTime() == 1) {
            finishWithResult();
            return;
        }
        if (resultChanged) {
            setResult(RESULT_OK, getIntent());
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.searchBar);
        searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(SearchDocActivity.this);


        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        String userInput = newText.toString();
        // Queries that arrive before initData has set the adapter are ignored.
        if (recyclerView.getAdapter() == null) {
            return false;
        }
        // An empty query shows docList itself again at once: the row tasks change that list by
        // index.
        if (TextUtils.isEmpty(userInput)) {
            adapter.docs = docList;
            emptyView.setVisibility(docList.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerView.getAdapter().notifyDataSetChanged();

        } else {
            // The query is lowercased here and DocFilter lowercases each name, so matching ignores
            // case: typing "Inv" becomes "inv" and keeps a doc named "Invoice 2". A new filter is
            // built for each change; it filters on a worker thread and publishes on the main
            // thread.
            new DocFilter(((DocAdapter) recyclerView.getAdapter())).filter(userInput.toLowerCase());
        }
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }


    @Override
    public final void initData() {
        taskQueue = new TaskQueue(this);
        taskQueue.start();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new DocAdapter(this, docList, new SearchDocItemListener(this));

        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.purple_700, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        refreshLayout.setOnRefreshListener(this);


        loadDocs();

    }

    @Override
    public final void initViews() {
        toolbar = ((SearchPdfBinding) binding).mViewToolbar.toolbar;
        refreshLayout = ((SearchPdfBinding) binding).mSwipeRefreshLayout;
        recyclerView = ((SearchPdfBinding) binding).mRecyclerView;
        progressBar = ((SearchPdfBinding) binding).mProgressBar;
        emptyView = ((SearchPdfBinding) binding).mViewNoData.rootView;
        ((SearchPdfBinding) binding).mViewNoData.noDataText.setText(getString(R.string.string_home_no_document));
        ((SearchPdfBinding) binding).mViewNoData.detailText.setVisibility(View.GONE);
    }


    public final void loadDocs() {
        // A visible progress bar means a load is already under way, so overlapping refreshes are
        // dropped.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        docLoadTask = new DocFetchTask(this, new DocFetchTask.Callback() {
            @Override
            public void onStarted() {
                // A search in the box is cleared first, so the adapter shows docList again.
                clearSearch(SearchDocActivity.this);
                // The size is read before clearing so the removal notice covers every old row;
                // with 5 docs it removes positions 0 to 4.
                int size = docList.size();
                docList.clear();
                adapter.notifyItemRangeRemoved(0, size);

                // The swipe spinner is hidden because the progress bar now shows the load.
                refreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onLoaded(List<Doc> docs) {
                // A result that reaches a finishing activity is discarded without touching views.
                if (isFinishing()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                docList.clear();
                docList.addAll(docs);
                // Sorting happens after the copy, so docList holds the sorted order, not the
                // task's list.
                Collections.sort(docList, Doc.DEFAULT_COMPARATOR);
                adapter.notifyDataSetChanged();

                emptyView.setVisibility(docList.isEmpty() ? View.VISIBLE : View.GONE);

                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.recyclerview_show_layout);
                recyclerView.setLayoutAnimation(animation);

            }
        });

        // The task runs only when it is not already RUNNING and the activity is not finishing.
        if (docLoadTask.status != BackgroundTask.FetchState.RUNNING && !isFinishing()) {
            docLoadTask.execute(new Void[0]);
        }


    }

    @Override
    public final void onRefresh() {
        loadDocs();
    }

    @Override
    public final ViewBinding createBinding() {
        return SearchPdfBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void onPermissionGranted(int requestCode) {

    }

}
