/*
 * Search screen for saved PDFs. initData starts a TaskQueue, binds a PdfSearchAdapter to pdfList
 * and calls loadPdfs, whose PdfLoadTask empties the list when loading starts and refills and sorts
 * it when files arrive. A query change points adapter.pdfs back at pdfList for an empty query, or
 * runs a new PdfSearchFilter on the lowercased text. A visible progressBar blocks a second load,
 * so pulling to refresh during a load does nothing. Back handling picks RESULT_OK or
 * RESULT_CANCELED from optionEnabled, getEventPreTime and resultChanged.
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
import app.background.PdfLoadTask;
import app.background.TaskQueue;

import app.base.BaseScanActivity;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

import app.binding.SearchPdfBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.image.ActivityHelper;
import app.image.ToolbarHelper;

/**
 * Lists saved PDFs sorted by PDF.DEFAULT_COMPARATOR, narrowed as the search text changes. RESULT_OK goes
 * to the caller when resultChanged is set.
 */
public class SearchPDFActivity extends BaseScanActivity implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT = 0;
    /**
     * The adapter is built over this same list, so changes here show whenever adapter.pdfs still
     * refers to it.
     */
    public final ArrayList<PDF> pdfList = new ArrayList<>();

    /**
     * Both flags start false because DEFAULT is 0.
     */
    public boolean resultChanged = DEFAULT != 0;
    public boolean optionEnabled = DEFAULT != 0;

    public PdfSearchAdapter adapter;


    public Toolbar toolbar;
    public ConstraintLayout emptyView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public SwipeRefreshLayout refreshLayout;
    public SearchView searchView;


    public PdfLoadTask pdfLoadTask;

    public TaskQueue taskQueue;


    @Override
    public final void onDestroy() {
        // Only a load that is still RUNNING is cancelled; the queue stops when its running flag is
        // cleared.
        if (pdfLoadTask != null && pdfLoadTask.status == BackgroundTask.FetchState.RUNNING) {
            pdfLoadTask.cancel();
            logger.log("Cancel fetch data PDF");
        }
        if (taskQueue != null) {
            taskQueue.running = false;
        }
        super.onDestroy();
    }

    /**
     * Acts only on a non-empty query. Emptying the query fires onQueryTextChange with an empty
     * string, which restores pdfList in the adapter. invalidateOptionsMenu makes
     * onCreateOptionsMenu run again and bind a new searchView.
     */
    public static void clearSearch(SearchPDFActivity activity) {
        if (activity.searchView != null && !activity.searchView.getQuery().toString().equals("")) {
            activity.searchView.setQuery("", false);
            activity.searchView.clearFocus();
            activity.searchView.setIconified(true);
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public final void initListeners() {
        ToolbarHelper.setupMainToolbar(toolbar, this);

        // The title is the search string followed by the literal PDF.
        String title = String.format(Locale.getDefault(), "%s %s", getString(R.string.string_home_search), "PDF");
        toolbar.setTitle(title);
    }

    @Override
    public final void initObservers() {
    }

    public final void finishWithResult() {
        // The starting intent is sent back as the result data; the code is RESULT_OK only when
        // resultChanged is set.
        Intent data = getIntent();
        setResult(resultChanged ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public final void onBackPressed() {
        ActivityHelper.hideKeyboard(this);
        // The checks run in order. If optionEnabled is set or getEventPreTime returns 1, the
        // screen finishes through finishWithResult. Next, a set resultChanged forces RESULT_OK.
        // Otherwise the default back handling finishes with no result, which reaches the caller as
        // RESULT_CANCELED.
        if (optionEnabled) {
            finishWithResult();
            return;
        }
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

        searchView.setOnQueryTextListener(SearchPDFActivity.this);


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
        // Text changes that arrive before initData sets the adapter are ignored.
        if (recyclerView.getAdapter() == null) {
            return false;
        }
        // An empty query shows pdfList itself again at once: the row tasks change that list.
        if (TextUtils.isEmpty(userInput)) {
            adapter.pdfs = pdfList;
            emptyView.setVisibility(pdfList.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerView.getAdapter().notifyDataSetChanged();

        } else {
            // Each non-empty change builds a new PdfSearchFilter and passes it the lowercased
            // query, so "Inv" is filtered as "inv". Android's Filter runs the search off the main
            // thread and publishes the results on it.
            new PdfSearchFilter(((PdfSearchAdapter) recyclerView.getAdapter())).filter(userInput.toLowerCase());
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

        // initViews must have run first, since recyclerView and refreshLayout come from it.
        adapter = new PdfSearchAdapter(this, pdfList, new SearchPDFItemListener(this));

        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.purple_700, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        refreshLayout.setOnRefreshListener(this);


        loadPdfs();

    }

    @Override
    public final void initViews() {
        toolbar = ((SearchPdfBinding) binding).mViewToolbar.toolbar;
        refreshLayout = ((SearchPdfBinding) binding).mSwipeRefreshLayout;
        recyclerView = ((SearchPdfBinding) binding).mRecyclerView;
        progressBar = ((SearchPdfBinding) binding).mProgressBar;
        emptyView = ((SearchPdfBinding) binding).mViewNoData.rootView;
        ((SearchPdfBinding) binding).mViewNoData.noDataText.setText(getString(R.string.string_home_no_pdf));
        ((SearchPdfBinding) binding).mViewNoData.detailText.setVisibility(View.GONE);
    }


    public final void loadPdfs() {
        // progressBar is visible from the start of a load until the files arrive, so it serves as
        // the in-progress flag.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        pdfLoadTask = new PdfLoadTask(this, new PdfLoadTask.Listener() {
            @Override
            public void onLoadStarted() {
                // A search in the box is cleared first, so the adapter shows pdfList again.
                clearSearch(SearchPDFActivity.this);
                // The old size is taken before clearing so notifyItemRangeRemoved covers every
                // removed row; with 3 PDFs it removes positions 0 to 2.
                int size = pdfList.size();
                pdfList.clear();
                adapter.notifyItemRangeRemoved(0, size);

                // The pull-to-refresh spinner is stopped because progressBar takes over.
                refreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onFilesLoaded(List<PDF> pdfs) {
                progressBar.setVisibility(View.GONE);
                pdfList.clear();
                pdfList.addAll(pdfs);
                // pdfList is sorted after the copy, so the adapter shows PDF.DEFAULT_COMPARATOR
                // order.
                Collections.sort(pdfList, PDF.DEFAULT_COMPARATOR);
                adapter.notifyDataSetChanged();

                // The empty view is based on the full pdfList.
                emptyView.setVisibility(pdfList.isEmpty() ? View.VISIBLE : View.GONE);

                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.recyclerview_show_layout);
                recyclerView.setLayoutAnimation(animation);

            }
        });
        pdfLoadTask.execute(new Void[0]);


    }


    @Override
    public final void onRefresh() {
        loadPdfs();
    }


    @Override
    public final ViewBinding createBinding() {
        return SearchPdfBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void onPermissionGranted(int requestCode) {

    }
}
