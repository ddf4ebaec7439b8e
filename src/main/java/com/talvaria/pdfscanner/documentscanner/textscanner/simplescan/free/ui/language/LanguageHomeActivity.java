/*
 * Uses the same list and loader layout as the first-run language screen. Row taps go to
 * HomeLanguageSelectListener, loading goes to HomeLanguageLoader, and Apply calls applyLanguage
 * directly instead of using a dispatch code. applyLanguage reads the selected flags on the shared
 * languages list, so the result depends on the loader and listener keeping those flags up to date.
 * The toolbar's up button closes the screen without applying anything.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.language;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;

import java.util.ArrayList;

import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.binding.LanguageBinding;
import app.image.LocaleHelper;
import app.image.ToolbarHelper;
import app.language.HomeLanguageLoader;
import app.language.HomeLanguageSelectListener;
import app.language.LanguageAdapter;
import app.model.LanguageItem;

/**
 * Language screen opened from the Home drawer: lists the languages with the saved one chosen, and
 * Apply stores the choice and opens Home again in that language.
 */
public class LanguageHomeActivity extends BaseScanActivity {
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
        ((LanguageBinding) binding).buttonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyLanguage();
            }
        });
    }

    @Override
    public final void initData() {
        adapter = new LanguageAdapter(this, languages, new HomeLanguageSelectListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        taskQueue = new TaskQueue(this);
        taskQueue.start();
        taskQueue.enqueue(new HomeLanguageLoader(this));
    }

    /**
     * Applies the first selected language as the first-run screen does, then opens Home with
     * FLAG_ACTIVITY_CLEAR_TOP, so the Home below is rebuilt in the new language.
     */
    public final void applyLanguage() {
        // The loop stops at the first selected item. With none selected nothing is stored, yet
        // Home is still started and this screen closed.
        for (LanguageItem languageItem : languages) {
            if (languageItem.selected) {
                LocaleHelper.setLanguage(this, languageItem.code);
                // 1 is written under User_Setting_Language each time a language is applied;
                // apply() saves asynchronously, so the write does not block the click.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("User_Setting_Language", 1).apply();
                break;
            }
        }
        // setFlags replaces any flags on the intent, leaving CLEAR_TOP as the only one. With a
        // Home already in the task, the screens above it, this one included, are removed.
        startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public final void initObservers() {
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without touching the locale or the preferences, so leaving this way keeps
        // the old language.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        if (taskQueue != null) {
            // Stops the queue by clearing its flag only.
            taskQueue.running = false;
        }
        super.onDestroy();
    }
}
