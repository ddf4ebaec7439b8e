/*
 * Opens a tapped PDF. It looks up the PDF at the clicked position in the fragment's list and calls
 * ActivityHelper.showInterstitialAd with the host activity. It then starts PDFViewerActivity with
 * that PDF as the PDF_DETAIL extra.
 */
package app.pdflist;

import android.content.Intent;

import app.image.ActivityHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

public final class PdfOpenListener implements PdfListAdapter.OnPdfActionListener {
    public final PdfListFragment fragment;

    public PdfOpenListener(PdfListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        PdfListFragment pdfListFragment = this.fragment;
        // The position must be a valid index into the fragment's current list.
        PDF pdf = (PDF) pdfListFragment.pdfs.get(position);
        ActivityHelper.showInterstitialAd(pdfListFragment.requireActivity());
        Intent intent = new Intent(pdfListFragment.activity, PDFViewerActivity.class);
        intent.putExtra("PDF_DETAIL", pdf);
        pdfListFragment.startActivity(intent);
    }
}
