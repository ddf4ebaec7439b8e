/*
 * Serves two unrelated callbacks through one pair of fields. As a height provider, it treats
 * holder as a TabsHost and position as a width, and measures a tab's content: it uses the tab's
 * fixed height when there is one and otherwise binds and measures the tab's view. As a confirm
 * callback, it treats holder as a SearchDocActivity and position as a list index, and queues a
 * DocDeleteTask. Each instance suits only the use that matches the object it was built with.
 */
package app.search;

import android.view.View;
import android.view.ViewGroup;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocActivity;

import java.util.List;

import app.dialog.ConfirmDialog;
import app.tabs.TabHeightCalculator;
import app.tabs.TabTitlesLayout;
import app.tabs.TabbedCardUi;
import app.tabs.TabsHost;

public final class SearchHeightMeasurer implements ConfirmDialog.ConfirmCallback, TabHeightCalculator.HeightProvider {
    public final int position;
    public final Object holder;

    @Override
    public final int measureHeight(int arg) {
        TabsHost tabsHost = (TabsHost) this.holder;
        int width = this.position;
        TabbedCardUi cardUi = (TabbedCardUi) ((com.google.firebase.crashlytics.internal.common.ScreenCallback) tabsHost.owner).owner;
        TabbedCardUi.TabSource tabSource = cardUi.tabSource;
        if (tabSource == null) {
            return -1;
        }
        TabTitlesLayout titlesLayout = cardUi.titlesLayout;
        // Bottom padding of the collapsible titles, added to every result, or 0 without a titles
        // layout; for example, a fixed height of 120 with padding 16 returns 136.
        int height = titlesLayout != null ? titlesLayout.getCollapsiblePaddingBottom() : 0;
        List dataItems = tabSource.getTabs();
        TabbedCardUi.TabSource.Tab tab = (TabbedCardUi.TabSource.Tab) dataItems.get(arg);
        Integer staticHeight = tab.getFixedHeight();
        if (staticHeight != null) {
            return staticHeight + height;
        }
        // Tab holders are cached by tab index, so a pooled view is created once per index and
        // reused on later measurements.
        TabbedCardUi.TabHolder tabHolder = (TabbedCardUi.TabHolder) cardUi.tabHolders.getOrDefault(arg, null);
        ViewGroup group;
        if (tabHolder == null) {
            group = (ViewGroup) cardUi.viewPool.obtain(cardUi.tabViewTag);
            tabHolder = cardUi.new TabHolder(group, tab, arg, null);
            cardUi.tabHolders.put(arg, tabHolder);
        } else {
            group = tabHolder.view;
        }
        tabHolder.bind();
        // forceLayout makes measure run again even when the specs match an earlier pass, so
        // freshly bound content is measured.
        group.forceLayout();
        // The width is fixed and the height is free.
        group.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return group.getMeasuredHeight() + height;
    }

    public SearchHeightMeasurer(Object object, int arg) {
        holder = object;
        position = arg;
    }

    @Override
    public final void onConfirm() {
        SearchDocActivity searchDocActivity = (SearchDocActivity) this.holder;
        int index = this.position;
        if (index < searchDocActivity.docList.size()) {
            Doc doc = (Doc) searchDocActivity.docList.get(index);
            searchDocActivity.showProgress();
            searchDocActivity.taskQueue.enqueue(new DocDeleteTask(searchDocActivity, doc, index));
        }

    }
}
