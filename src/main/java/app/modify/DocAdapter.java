/*
 * Feeds a list of scanned documents into a RecyclerView for a multi-select editing screen. Each
 * row shows the document name, its page count, a formatted timestamp, a tick for the selected flag
 * and a thumbnail of the first page loaded with Glide. The adapter keeps the list reference it was
 * given and reads it on every bind, so changes to that list appear only after the owner notifies
 * the adapter. Taps on a row go to a shared click handler, which reaches the adapter through the
 * holder.
 */
package app.modify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.dialog.DialogClickHandler;
import app.util.Throwables;

import com.bumptech.glide.RequestBuilder;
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

public final class DocAdapter extends BaseRecyclerAdapter {
    public List<Doc> docs;
    public OnItemClickListener listener;

    public DocAdapter(Context context, List<Doc> list, OnItemClickListener listener) {
        super(context);
        this.docs = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return docs == null ? 0 : docs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Throwables.inflate(parent, R.layout.item_list_doc_modify, parent, false);
        return new DocViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DocViewHolder) holder).bind(position);
    }

    public class DocViewHolder extends BaseViewHolder {
        /** The adapter that owns this holder, read by the click dispatchers. */
        public final DocAdapter adapter = DocAdapter.this;

        public ConstraintLayout contentView;
        public AppCompatTextView titleView;
        public AppCompatTextView dateView;
        public AppCompatTextView pagesView;
        public AppCompatImageView tickView;
        public RoundedImageView thumbnailView;

        public DocViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.mViewContent);
            titleView = view.findViewById(R.id.mTvTitle);
            dateView = view.findViewById(R.id.mTvDate);
            tickView = view.findViewById(R.id.mImgTick);
            thumbnailView = view.findViewById(R.id.mImgThumbnail);
            pagesView = view.findViewById(R.id.mTvPages);

            // The listener is attached once, when the holder is created, so it is given the holder
            // rather than a document or a position.
            contentView.setOnClickListener(new DialogClickHandler(this, 9));
        }

        @SuppressLint("SimpleDateFormat")
        public void bind(int position) {
            Doc doc = docs.get(position);

            titleView.setText(doc.name);
            // The count uses the default locale's digits, and a document with a null page list
            // shows 0.
            pagesView.setText(String.format(
                    Locale.getDefault(), "%d",
                    doc.pages == null ? 0 : doc.pages.size()
            ));
            // doc.date is read as epoch milliseconds and turned into a Date through a Timestamp,
            // which gives back the same millisecond value.
            @SuppressLint("SimpleDateFormat")
            Timestamp stamp = new Timestamp(doc.date);
            Date date = new Date(stamp.getTime());
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm, MMM dd, yyyy");
            dateView.setText(String.format("%s", formatter.format(date)));
            // Every bind sets the icon explicitly, so a recycled row never keeps the previous
            // document's tick state.
            tickView.setImageResource(doc.selected ? R.drawable.ic_item_tick : R.drawable.ic_item_tick_un);

            // Only the first page supplies the thumbnail. The recycled row's image is cleared first;
            // no load starts when there are no pages, the first page is null, or its path is empty.
            com.bumptech.glide.Glide.with(context.getApplicationContext()).clear(thumbnailView);
            if (doc.pages != null && !doc.pages.isEmpty()) {
                Page page = doc.pages.get(0);
                if (page != null && !TextUtils.isEmpty(page.imageName)) {
                    // Page image names are relative and resolve inside the app's private files
                    // directory.
                    File file = new File(BaseApplication.getAppContext().getFilesDir(), page.imageName);

                    RequestBuilder requestBuilder = (RequestBuilder) com.bumptech.glide.Glide.with(context.getApplicationContext()).load(file).centerCrop();
                    requestBuilder.into(thumbnailView);
                }
            }
        }
    }
}
