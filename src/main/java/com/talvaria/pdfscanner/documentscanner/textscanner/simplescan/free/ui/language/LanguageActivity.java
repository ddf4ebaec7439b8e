/*
 * Fills the language list in the background and lets the user confirm a choice. initData builds
 * the adapter over the languages list with a LanguageSelectListener for row taps, then starts a
 * TaskQueue and queues LanguageLoader. The Apply button goes through DispatchClickListener with
 * code 12. onDestroy stops the queue by clearing its running flag.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.language;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.binding.LanguageBinding;
import app.dialog.DispatchClickListener;
import app.image.ToolbarHelper;
import app.language.LanguageAdapter;
import app.language.LanguageLoader;
import app.language.LanguageSelectListener;
import app.model.LanguageItem;

/**
 * First-run language screen (the intro activity): lists the languages with the device language
 * chosen, and Apply stores the choice, marks the intro complete and opens Home.
 */
public class LanguageActivity extends BaseScanActivity {
    /**
     * Final, so the list object handed to the adapter in initData stays the one this activity
     * holds for its whole life.
     */
    public final ArrayList<LanguageItem> languages = new ArrayList<>();
    public LanguageAdapter adapter;
    public RecyclerView recyclerView;
    public TaskQueue taskQueue;

    @Override
    public final LanguageBinding createBinding() {
        return LanguageBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initViews() {
        recyclerView = ((LanguageBinding) binding).recyclerView;
        Toolbar toolbar = ((LanguageBinding) binding).toolbar.toolbar;
        ToolbarHelper.setupMainToolbar(toolbar, this);
    }

    @Override
    public final void initListeners() {
        ((LanguageBinding) binding).buttonApply.setOnClickListener(new DispatchClickListener(this, 12));
    }

    @Override
    public final void initData() {
        // The adapter is in place before the loader is queued, so the loader never runs against a
        // missing adapter.
        adapter = new LanguageAdapter(this, languages, new LanguageSelectListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        taskQueue = new TaskQueue(this);
        taskQueue.start();
        taskQueue.enqueue(new LanguageLoader(this));
    }

    @Override
    public final void initObservers() {
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
    }

    @Override
    public final void onDestroy() {
        if (taskQueue != null) {
            // Clearing the flag is the only stop signal sent to the queue.
            taskQueue.running = false;
        }
        super.onDestroy();
    }
}
