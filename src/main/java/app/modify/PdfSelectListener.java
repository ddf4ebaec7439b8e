/*
 * Handles taps in the PDF-modify list: it flips the tapped PDF's flag in the activity's list, asks
 * the adapter to rebind that row, and rebuilds the toolbar title from the activity's selection
 * count.
 */
package app.modify;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify.ModifyPDFActivity;

import java.util.Locale;

import app.base.BaseRecyclerAdapter;

/**
 * Toggles a PDF's selected state on each tap and refreshes the selected count shown in the
 * toolbar.
 */
public final class PdfSelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final ModifyPDFActivity activity;

    public PdfSelectListener(ModifyPDFActivity modifyPDFActivity) {
        this.activity = modifyPDFActivity;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes activity.pdfs directly, so the adapter must show that same list in the
        // same order.
        PDF pdf = activity.pdfs.get(position);
        pdf.selected = !pdf.selected;
        // Only the tapped row is rebound, but the title count is recomputed over all PDFs.
        activity.adapter.notifyItemChanged(position);
        // With a count of 3 the title is "3 " followed by the string_modify_selected text.
        activity.toolbar.setTitle(String.format(
                Locale.getDefault(), "%d %s",
                activity.countSelected(), activity.getString(R.string.string_modify_selected)
        ));
    }
}
