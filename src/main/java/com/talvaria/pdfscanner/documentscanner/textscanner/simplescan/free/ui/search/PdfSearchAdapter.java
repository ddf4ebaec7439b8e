/*
 * Lists PDFs in a RecyclerView for the search screen and narrows them by name through a Filter.
 * getFilter hands each search to a PdfSearchFilter, which reads and replaces this adapter's public
 * list fields, so row count and binding follow whatever list the last filter published. Each row
 * shows the PDF's name and a formatted time, and its tap areas are wired to click handlers that
 * receive the holder.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search;

import app.util.Throwables;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import app.dialog.DialogClickHandler;
import app.dialog.DialogClickListener;

import app.search.PdfItemClickListener;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the PDF search list. pdfs is the list on screen and is replaced by each filter run.
 * allPdfs keeps the full list, taken from pdfs on the first filter run.
 */
public final class PdfSearchAdapter extends BaseRecyclerAdapter implements Filterable {
    public List<PDF> allPdfs;
    public List<PDF> pdfs;
    public OnPdfClickListener listener;

    /**
     * The list is stored by reference, not copied, so changes the caller makes to it show here
     * until a filter run replaces pdfs.
     */
    public PdfSearchAdapter(Context context, List<PDF> pdfs, OnPdfClickListener listener) {
        super(context);
        this.pdfs = pdfs;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Throwables.inflate(parent, R.layout.item_list_pdf, parent, false);
        return new PdfViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PdfViewHolder) holder).bind(position);
    }

    @Override
    public final int getItemCount() {
        // A null pdfs counts as zero rows; this happens after a filter run with a null query,
        // whose results carry no values.
        return pdfs == null ? 0 : pdfs.size();
    }

    @Override
    public final Filter getFilter() {
        // A new filter is returned each call. The full list survives between calls because it is
        // kept in the adapter's allPdfs, not in the filter.
        return new PdfSearchFilter(this);
    }

    /**
     * Declares no members of its own, so it only narrows OnItemClickListener to the type this
     * adapter's constructor takes.
     */
    public interface OnPdfClickListener extends OnItemClickListener {
    }

    public final class PdfViewHolder extends BaseViewHolder {
        /**
         * Public reference to the enclosing adapter, reachable by any handler that is given this
         * holder.
         */
        public final PdfSearchAdapter adapter = PdfSearchAdapter.this;
        public ConstraintLayout contentLayout;
        public AppCompatTextView titleView;
        public AppCompatTextView dateView;
        public AppCompatTextView renameView;
        public AppCompatTextView deleteView;
        public AppCompatTextView shareView;

        /**
         * The suppressed lint check concerns SimpleDateFormat built without an explicit Locale, so
         * the month abbreviation follows the device's default locale.
         */
        @SuppressLint("SimpleDateFormat")
        public final void bind(int position) {
            // Reads from pdfs, the currently filtered list, so position must be below that list's
            // size, not the full list's.
            PDF pdf = pdfs.get(position);
            titleView.setText(pdf.name);
            // pdf.date is taken as epoch milliseconds; Timestamp and Date both keep that same
            // instant.
            Timestamp timestamp = new Timestamp(pdf.date);
            Date date = new Date(timestamp.getTime());
            // The pattern prints a 24-hour time, then a comma, the month abbreviation, a two-digit
            // day and a four-digit year.
            String formatted = new SimpleDateFormat("HH:mm, MMM dd, yyyy").format(date);
            String text = String.format("%s", formatted);
            dateView.setText(text);
        }

        public PdfViewHolder(View itemView) {
            super(itemView);
            // Views are found once here rather than in bind, so a recycled holder reuses them for
            // each new position.
            contentLayout = itemView.findViewById(R.id.mViewContent);
            titleView = itemView.findViewById(R.id.mTvTitle);
            dateView = itemView.findViewById(R.id.mTvDate);
            AppCompatImageView thumbnail = itemView.findViewById(R.id.mImgThumbnail);
            renameView = itemView.findViewById(R.id.mTvRename);
            deleteView = itemView.findViewById(R.id.mTvDelete);
            shareView = itemView.findViewById(R.id.mTvShare);

            // Content and share taps both use PdfItemClickListener and differ only by the codes 0
            // and 1; delete and rename go through the two dialog handler classes with their own
            // codes.
            contentLayout.setOnClickListener(new PdfItemClickListener(this, 0));
            deleteView.setOnClickListener(new DialogClickHandler(this, 16));
            renameView.setOnClickListener(new DialogClickListener(this, 11));
            shareView.setOnClickListener(new PdfItemClickListener(this, 1));
        }
    }
}
