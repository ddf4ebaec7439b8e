/*
 * Routes a long click to one of three actions, chosen by the kind fixed at construction. Kind 0
 * opens ModifyPageActivity for a page of the current document. Kind 1 opens ModifyPDFActivity over
 * the fragment's PDF list. Any other kind hands the view to a function and returns its Boolean.
 * The two launch paths register a result callback built with the listener and 8.
 */
package doc.detail.handlers;

import android.content.Intent;
import android.view.View;

import app.base.BaseScanActivity;
import app.pdflist.PdfListAdapter;
import app.pdflist.PdfOpenListener;

import callbacks.ActivityCallback;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.PageAdapter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.PageOpenListener;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify.ModifyPDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify.ModifyPageActivity;

import kotlin.jvm.functions.Function1;

public final class LongClickDispatcher implements View.OnLongClickListener {
    // Source object; cast based on kind
    public final Object target;
    // Dispatch path; 0 = PageViewHolder, 1 = PdfViewHolder, otherwise a view function
    public final int kind;

    // Delegates long click event based on holder kind.
    @Override
    public boolean onLongClick(View view) {
        // The target object must match the kind, or the cast in the chosen branch throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                PageAdapter.PageViewHolder pageHolder = (PageAdapter.PageViewHolder) target;
                PageAdapter.PageClickListener pageListener = pageHolder.adapter.listener;
                // With no listener attached nothing is launched, but the long click is still
                // reported as handled.
                if (pageListener != null) {
                    // The first adapter position is not a page
                    int page = pageHolder.getLayoutPosition() - 1;
                    // The listener must be a PageOpenListener. The intent carries the whole
                    // document and a zero-based page index, so layout position 3 becomes page 2.
                    PageOpenListener pageOpenListener = (PageOpenListener) pageListener;
                    DocDetailActivity docActivity = pageOpenListener.activity;
                    Intent intent = new Intent(docActivity, ModifyPageActivity.class);
                    intent.putExtra("DOC_DETAIL", pageOpenListener.activity.doc);
                    intent.putExtra("PAGE_CURRENT", page);
                    pageOpenListener.activity.activityLauncher.launch(intent,
                            new com.applovin.exoplayer2.e.b.DispatchCallback(pageOpenListener, 8));
                }
                // Returning true consumes the long click, so no further long-press handling runs
                // for the view.
                return true;
            }

            case 1: {
                PdfListAdapter.PdfViewHolder pdfHolder = (PdfListAdapter.PdfViewHolder) target;
                PdfListAdapter.OnPdfActionListener pdfListener = pdfHolder.adapter.listener;
                if (pdfListener != null) {
                    // Unlike the page branch there is no offset: layout position 0 is index 0 in
                    // the PDF list.
                    int layoutPosition = pdfHolder.getLayoutPosition();
                    PdfOpenListener pdfListListener = (PdfOpenListener) pdfListener;
                    BaseScanActivity hostActivity = pdfListListener.fragment.activity;
                    Intent intent = new Intent(hostActivity, ModifyPDFActivity.class);
                    // The whole list is sent together with the current index, so the launched
                    // screen receives every PDF, not just the one pressed.
                    intent.putParcelableArrayListExtra("PDF_DETAIL", pdfListListener.fragment.pdfs);
                    intent.putExtra("PDF_CURRENT", layoutPosition);
                    pdfListListener.fragment.activityLauncher.launch(intent, new ActivityCallback(pdfListListener, 8));
                }
                return true;
            }

            default:
                Function1 function = (Function1) target;
                // The function's result is unboxed, so a null return throws NullPointerException
                // instead of giving false.
                return ((Boolean) function.invoke(view));
        }
    }

    /**
     * Constructor.
     *
     * @param target the original listener instance
     * @param kind   dispatch kind
     */
    public LongClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
