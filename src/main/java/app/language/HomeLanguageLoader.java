package app.language;

import android.view.View;

import app.background.TaskQueue;
import app.binding.LanguageBinding;
import app.image.LocaleHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.language.LanguageHomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.LanguageItem;

public final class HomeLanguageLoader extends TaskQueue.Task {

    public final LanguageHomeActivity activity;

    @Override
    public void run() {
        // UI work is skipped when the activity is finishing or has no adapter yet.
        if (!activity.isFinishing() && activity.adapter != null) {
            ((LanguageBinding) activity.binding).progressBar.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
            if (activity.recyclerView.getLayoutManager() != null) {
                activity.recyclerView.getLayoutManager().scrollToPosition(0);
            }
        }
    }

    public HomeLanguageLoader(LanguageHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The activity's shared list is emptied and refilled here; run then calls
        // notifyDataSetChanged to show it.
        activity.languages.clear();
        List<LanguageItem> languageItems = LocaleHelper.getLanguageList();
        // Matching is against the saved language, with en passed as the fallback.
        String currentLanguage = LocaleHelper.getSavedLanguage(activity, "en");
        boolean isCurrentLanguageAdded = false;

        // getLanguageList must return an ArrayList, or these casts throw.
        for (LanguageItem item : (ArrayList<LanguageItem>) languageItems) {
            // The match is selected and swapped to the front, then an unselected English entry is
            // put ahead of it. For example, [fr, de, es] with de gives [English, de, fr, es].
            if (item.code.equals(currentLanguage)) {
                item.selected = true;

                Collections.swap(languageItems, ((ArrayList<LanguageItem>) languageItems).indexOf(item), 0);
                ((ArrayList<LanguageItem>) languageItems).add(0, new LanguageItem("English", "en", R.drawable.ic_flag_english, false));
                isCurrentLanguageAdded = true;
                break;
            }
        }
        // With no match, English goes first and is the selected entry.
        if (!isCurrentLanguageAdded) {
            ((ArrayList<LanguageItem>) languageItems).add(0, new LanguageItem("English", "en", R.drawable.ic_flag_english, true));
        }
        activity.languages.addAll(languageItems);
    }
}
