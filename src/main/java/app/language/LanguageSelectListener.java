package app.language;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.language.LanguageActivity;

import app.base.BaseRecyclerAdapter;
import app.model.LanguageItem;

public final class LanguageSelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final LanguageActivity activity;

    public LanguageSelectListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Tapping the selected row does nothing. Otherwise the first selected item is cleared
        // before the tapped one is set, so one selection stays one selection.
        if (!activity.languages.get(position).selected) {
            for (LanguageItem item : activity.languages) {
                if (item.selected) {
                    item.selected = false;
                    activity.adapter.notifyItemChanged(activity.languages.indexOf(item));
                    break;
                }
            }
            activity.languages.get(position).selected = true;
            activity.adapter.notifyItemChanged(position);
        }
    }
}
