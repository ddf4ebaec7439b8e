/*
 * Routes row clicks from four lists to the item listener of the adapter that owns the row, casting
 * target according to kind. The holders of the modify screen expose their adapter in a field,
 * while the font and signature holders reach it through getBindingAdapter. Positions are read at
 * click time with getLayoutPosition, so they follow the current layout rather than the moment of
 * binding.
 */
package app.dialog;

import android.view.View;

import app.base.BaseRecyclerAdapter;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.FontAdapter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureAdapter;

/**
 * Click listener for list rows; kind selects the row's holder type. Each kind forwards the row's
 * position to the listener of the adapter that owns the holder, and does nothing when that adapter
 * has no listener.
 */
public final class ViewClickListener implements View.OnClickListener {
    /** 9: PDF row of the modify screen, 10: page card of the modify screen, 12: font row,
     * 13: saved signature. */
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 9: {
                // The fully qualified name keeps this PdfAdapter apart from other classes of the
                // same name in the app.
                app.modify.PdfAdapter.PdfViewHolder holder = (app.modify.PdfAdapter.PdfViewHolder) target;
                BaseRecyclerAdapter.OnItemClickListener listener = holder.adapter.listener;
                if (listener != null) {
                    listener.onItemClick(holder.getLayoutPosition());
                }
                break;
            }
            case 10: {
                app.modify.PageAdapter.PageViewHolder holder = (app.modify.PageAdapter.PageViewHolder) target;
                BaseRecyclerAdapter.OnItemClickListener listener = holder.adapter.listener;
                if (listener != null) {
                    listener.onItemClick(holder.getLayoutPosition());
                }
                break;
            }
            case 12: {
                FontAdapter.FontViewHolder holder = (FontAdapter.FontViewHolder) target;
                // The binding adapter is cast to FontAdapter, so a font holder used in another
                // adapter type throws here.
                FontAdapter.FontClickListener listener = ((FontAdapter) holder.getBindingAdapter()).listener;
                if (listener != null) {
                    listener.onItemClick(holder.getLayoutPosition());
                }
                break;
            }
            // Every kind other than 9, 10 and 12 lands here, so target must then be a
            // SignatureViewHolder.
            default: {
                SignatureAdapter.SignatureViewHolder holder = (SignatureAdapter.SignatureViewHolder) target;
                SignatureAdapter.SignatureClickListener listener = ((SignatureAdapter) holder.getBindingAdapter()).listener;
                // Example: a tap on layout position 2 reports index 1, which is the second saved
                // signature.
                if (listener != null) {
                    // Position 0 is the add tile, so the saved signatures start at position 1.
                    listener.onItemClick(holder.getLayoutPosition() - 1);
                }
                break;
            }
        }
    }
}
