package com.wxiwei.office.system;

import android.content.Context;
import android.widget.ScrollView;

import java.util.Locale;

/**
 * Part of the office-engine stand-in (not served; a renderer): the view of an open document. It
 * shows one page at a time (a block of text, a slide or a sheet); each page holds items of text
 * (the page's text, or a sheet's cells) that find searches, ignoring case.
 */
public abstract class DocView extends ScrollView {
    public int currentPage;

    /** The text searched for, lower-cased; null before the first find. */
    public String query;
    /** Where the selected match is: page, item and offset; matchPage is -1 when nothing is selected. */
    public int matchPage = -1;
    public int matchItem;
    public int matchStart;

    public DocView(Context context) {
        super(context);
    }

    public abstract int getPageCount();

    public abstract int getItemCount(int page);

    public abstract String getItemText(int page, int item);

    /** Shows the page; the index is already within range. */
    public abstract void showPage(int page);

    /** Shows the page and marks the text from start to end in the item. */
    public abstract void select(int page, int item, int start, int end);

    /** Shows the page, kept within the document. */
    public void goToPage(int page) {
        showPage(Math.max(0, Math.min(page, getPageCount() - 1)));
    }

    /** Selects the first match from the start of the current page on, wrapping to the start. */
    public boolean find(String text) {
        query = text.toLowerCase(Locale.ROOT);
        matchPage = -1;
        return search(currentPage, 0, -1) || (currentPage > 0 && search(0, 0, -1));
    }

    /** Selects the next match after the selected one; false at the end of the document. */
    public boolean findForward() {
        return query != null && matchPage >= 0 && search(matchPage, matchItem, matchStart);
    }

    /** Selects the match before the selected one; false at the start of the document. */
    public boolean findBackward() {
        if (query == null || matchPage < 0) {
            return false;
        }
        int page = matchPage;
        int item = matchItem;
        int before = matchStart - 1;
        while (page >= 0) {
            for (; item >= 0; item--) {
                String text = lower(page, item);
                int at = before < 0 ? -1 : text.lastIndexOf(query, before);
                if (at >= 0) {
                    mark(page, item, at);
                    return true;
                }
                before = Integer.MAX_VALUE;
            }
            page--;
            item = page >= 0 ? getItemCount(page) - 1 : 0;
        }
        return false;
    }

    /** Looks for the query after offset `after` of the item, then in the items and pages behind it. */
    public boolean search(int page, int item, int after) {
        int from = after + 1;
        for (; page < getPageCount(); page++) {
            for (; item < getItemCount(page); item++) {
                int at = lower(page, item).indexOf(query, from);
                if (at >= 0) {
                    mark(page, item, at);
                    return true;
                }
                from = 0;
            }
            item = 0;
        }
        return false;
    }

    public String lower(int page, int item) {
        String text = getItemText(page, item);
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }

    public void mark(int page, int item, int start) {
        matchPage = page;
        matchItem = item;
        matchStart = start;
        select(page, item, start, start + query.length());
    }
}
