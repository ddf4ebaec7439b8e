/*
 * Binds saved documents to rows that show the name, page count, date and first-page thumbnail.
 * Each holder puts click listeners on the row body and on its share, rename and delete views.
 * SearchDocActivity builds the adapter over its own docList. getFilter hands out a DocFilter,
 * which on first use stores the current docs as allDocs and then replaces docs with the matches.
 * getItemCount and bind both read whatever list docs holds at that moment.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import app.dialog.DialogClickHandler;
import app.dialog.DispatchClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget.RoundedImageView;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.search.SearchDocClickListener;

import app.util.Throwables;

/**
 * Shows documents as rows. docs is the list on screen; DocFilter may swap it for a filtered list,
 * while allDocs keeps the full list for later queries.
 */
public final class DocAdapter extends BaseRecyclerAdapter implements Filterable {
    public List<Doc> docs;
    public DocAdapterListener listener;
    /**
     * Null until the first DocFilter search sets it; DocFilter falls back to docs while it is
     * null.
     */
    public List<Doc> allDocs;

    public DocAdapter(Context context, List<Doc> docs, DocAdapterListener listener) {
        super(context);
        this.docs = docs;
        this.listener = listener;
    }

    @Override
    public android.widget.Filter getFilter() {
        // A new filter is built on each call, and its constructor snapshots the full list, so it
        // reflects the list at that moment.
        return new DocFilter(this);
    }

    @Override
    public int getItemCount() {
        // docs can be null, since DocFilter publishes null values for a null query, so a missing
        // list means zero rows.
        return (this.docs == null) ? 0 : this.docs.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = Throwables.inflate(viewGroup, R.layout.item_list_doc, viewGroup, false);
        return new DocViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((DocViewHolder) viewHolder).bind(position);
    }

    public interface DocAdapterListener extends OnItemClickListener {
    }

    public final class DocViewHolder extends BaseViewHolder {
        public final DocAdapter adapter = DocAdapter.this;
        public ConstraintLayout contentLayout;
        public AppCompatTextView titleView;
        public RoundedImageView thumbnailView;
        public AppCompatTextView pagesView;
        public AppCompatTextView dateView;
        public AppCompatTextView shareView;
        public AppCompatTextView renameView;
        public AppCompatTextView deleteView;

        public DocViewHolder(View view) {
            super(view);

            contentLayout = view.findViewById(R.id.mViewContent);
            titleView = view.findViewById(R.id.mTvTitle);
            dateView = view.findViewById(R.id.mTvDate);
            renameView = view.findViewById(R.id.mTvRename);
            deleteView = view.findViewById(R.id.mTvDelete);
            shareView = view.findViewById(R.id.mTvShare);
            thumbnailView = view.findViewById(R.id.mImgThumbnail);
            pagesView = view.findViewById(R.id.mTvPages);


            // Listeners are attached once per holder and are given the holder itself, not a row
            // position, because the holder is reused for different rows.
            contentLayout.setOnClickListener(new SearchDocClickListener(this, 0));
            deleteView.setOnClickListener(new DispatchClickListener(this, 17));
            renameView.setOnClickListener(new DialogClickHandler(this, 15));
            shareView.setOnClickListener(new SearchDocClickListener(this, 1));
        }

        @SuppressLint("SimpleDateFormat")
        public final void bind(int position) {
            // position indexes docs, which may be the filtered list, not allDocs.
            Doc doc = docs.get(position);
            titleView.setText(doc.name);

            // A doc with null pages shows 0; the count is formatted with the default locale's
            // digits.
            pagesView.setText(String.format(Locale.getDefault(), "%d", (doc.pages == null) ? 0 : doc.pages.size()));

            // doc.date is read as epoch milliseconds. The Timestamp and Date wrappers carry the
            // same instant to SimpleDateFormat, whose pattern gives 24-hour time, then the
            // abbreviated month, the day and the four-digit year in the default locale.
            Timestamp time = new Timestamp(doc.date);
            Date date = new Date(time.getTime());
            dateView.setText(String.format("%s", new SimpleDateFormat("HH:mm, MMM dd, yyyy").format(date)));

            // The first page's image serves as the thumbnail
            // The recycled row's earlier image is cleared first.
            Glide.with(DocAdapter.this.context.getApplicationContext()).clear(thumbnailView);
            if (doc.pages != null && !doc.pages.isEmpty()) {
                Page firstPage = doc.pages.get(0);
                // A null page or an empty file name leaves thumbnailView cleared. Page files are
                // resolved against the app's files directory.
                if (firstPage != null && !TextUtils.isEmpty(firstPage.imageName)) {
                    // The application context keeps the Glide request from being tied to the
                    // activity's lifecycle. DiskCacheStrategy.ALL caches both the source and the
                    // cropped result, and dontAnimate avoids a fade on recycled rows.
                    Glide.with(DocAdapter.this.context.getApplicationContext())
                            .load(new File(BaseApplication.getAppContext().getFilesDir(), firstPage.imageName))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(thumbnailView);
                }
            }
        }
    }
}
