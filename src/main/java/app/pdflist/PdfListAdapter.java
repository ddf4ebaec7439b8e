/*
 * RecyclerView adapter that shows a list of PDF models, one row each with a title, a date and
 * rename, share and delete actions. The constructor keeps the list reference and the action
 * listener as given. getItemCount reads the list's size, and each holder's bind reads the entry at
 * its position. Each view holder attaches its click listeners once, when it is created. Those
 * listeners reach back to this adapter through getAdapter to find the listener and the list.
 */
package app.pdflist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.dialog.DeleteClickListener;
import app.dialog.DialogClickHandler;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

import app.util.Throwables;

import doc.detail.handlers.LongClickDispatcher;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class PdfListAdapter extends BaseRecyclerAdapter {
    /**
     * The list is held by reference, so changes made by the owner show up once the matching notify
     * call is made.
     */
    public List<PDF> pdfs;
    public OnPdfActionListener listener;

    public interface OnPdfActionListener extends BaseRecyclerAdapter.OnItemClickListener {
    }

    /**
     * Holds one row's views. The constructor finds them by id and attaches all listeners once, so
     * bind only has to set text.
     */
    public final class PdfViewHolder extends BaseViewHolder {
        public ConstraintLayout contentLayout;
        public AppCompatTextView dateView;
        public AppCompatTextView renameView;
        public AppCompatTextView shareView;
        public AppCompatTextView titleView;
        public AppCompatTextView deleteView;

        /** The adapter that owns this holder, read by the click listeners. */
        public final PdfListAdapter adapter = PdfListAdapter.this;

        public PdfViewHolder(View view) {
            super(view);
            this.contentLayout = view.findViewById(R.id.mViewContent);
            this.titleView = view.findViewById(R.id.mTvTitle);
            this.dateView = view.findViewById(R.id.mTvDate);
            this.renameView = view.findViewById(R.id.mTvRename);
            this.deleteView = view.findViewById(R.id.mTvDelete);
            this.shareView = view.findViewById(R.id.mTvShare);
            // A row tap (kind 0) and a rename click (kind 1) go to PdfItemClickListener. Long
            // press, delete and share use other handlers with their own kind numbers.
            this.contentLayout.setOnClickListener(new PdfItemClickListener(this, 0));
            contentLayout.setOnLongClickListener(new LongClickDispatcher(this, 1));
            deleteView.setOnClickListener(new DeleteClickListener(this, 6));
            renameView.setOnClickListener(new PdfItemClickListener(this, 1));
            shareView.setOnClickListener(new DialogClickHandler(this, 7));
        }

        // Gives the click listeners access to the adapter that owns this holder.
        public PdfListAdapter getAdapter() {
            return PdfListAdapter.this;
        }

        @SuppressLint({"SimpleDateFormat"})
        public void bind(int position) {
            // The position must lie within the list; List.get throws for an index that is out of
            // range.
            PDF pdf = PdfListAdapter.this.pdfs.get(position);
            String name = pdf.name;
            // A null name skips setText, so a recycled holder keeps the title text it showed
            // before.
            if (name != null) {
                this.titleView.setText(name);
            }
            // pdf.date is read as milliseconds since the epoch. The pattern HH:mm, MMM dd, yyyy
            // puts the 24-hour time before the month, day and year, using the default locale and
            // time zone.
            Timestamp timestamp = new Timestamp(pdf.date);
            Date date = new Date(timestamp.getTime());
            this.dateView.setText(String.format("%s", new SimpleDateFormat("HH:mm, MMM dd, yyyy").format(date)));
        }
    }

    public PdfListAdapter(Context context, List<PDF> list, OnPdfActionListener listener) {
        super(context);
        this.pdfs = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        List<PDF> list = this.pdfs;
        // A null list reports zero rows instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((PdfViewHolder) viewHolder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each new row is inflated from item_list_pdf and wrapped in a fresh PdfViewHolder, which
        // attaches its own listeners.
        View itemView = Throwables.inflate(viewGroup, R.layout.item_list_pdf, viewGroup, false);
        return new PdfViewHolder(itemView);
    }
}
