/*
 * Toggles a page's checked flag when its card is tapped on the page editing screen. It then
 * redraws that one row and updates the toolbar to show how many pages are now selected.
 */
package app.modify;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify.ModifyPageActivity;

import java.util.Locale;

import app.base.BaseRecyclerAdapter;

public final class PageSelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final ModifyPageActivity activity;


    public PageSelectListener(ModifyPageActivity modifyPageActivity) {
        this.activity = modifyPageActivity;
    }

    @Override
    public void onItemClick(int position) {
        Page page = activity.listPages.get(position);
        page.checked = !page.checked;
        // indexOf finds the first occurrence of this page object, which matches position unless
        // the same object appears earlier in the list.
        activity.adapter.notifyItemChanged(activity.listPages.indexOf(page));
        activity.toolbar.setTitle(String.format(
                Locale.getDefault(), "%d %s",
                activity.countSelected(), activity.getString(R.string.string_modify_selected)
        ));
    }
}
