package com.mukesh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Stand-in for MarkdownView (com.mukesh, not served): a WebView that shows markdown text as HTML,
 * converted with commonmark.
 */
public class MarkdownView extends WebView {

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarkDownText(String markdown) {
        Node document = Parser.builder().build().parse(markdown == null ? "" : markdown);
        String html = HtmlRenderer.builder().build().render(document);
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
