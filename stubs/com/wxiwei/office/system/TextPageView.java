package com.wxiwei.office.system;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Part of the office-engine stand-in: shows a text document, a slide show or a plain file one page
 * of text at a time, each page being one item for find.
 */
public class TextPageView extends DocView {
    public final List<String> pages;
    public final TextView textView;

    public TextPageView(Context context, List<String> pages) {
        super(context);
        this.pages = pages;
        textView = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.BLACK);
        textView.setTextIsSelectable(true);
        addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showPage(0);
    }

    @Override
    public int getPageCount() {
        return pages.size();
    }

    @Override
    public int getItemCount(int page) {
        return 1;
    }

    @Override
    public String getItemText(int page, int item) {
        return pages.get(page);
    }

    @Override
    public void showPage(int page) {
        currentPage = page;
        textView.setText(pages.get(page));
        scrollTo(0, 0);
    }

    @Override
    public void select(int page, int item, int start, int end) {
        currentPage = page;
        SpannableString text = new SpannableString(pages.get(page));
        text.setSpan(new BackgroundColorSpan(Color.YELLOW), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        post(new Runnable() {
            @Override
            public void run() {
                Layout layout = textView.getLayout();
                if (layout != null) {
                    scrollTo(0, textView.getTop() + layout.getLineTop(layout.getLineForOffset(start)));
                }
            }
        });
    }
}
