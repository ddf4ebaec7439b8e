/*
 * Binds the fragment's list of Doc objects to RecyclerView rows that show the title, page count,
 * date and a thumbnail of the first page. Each DocViewHolder wires its row views to listeners that
 * reach back to this adapter's listener, and ItemClickListener and ItemLongClickListener expect
 * that listener to be a DocActionHandler. The docs list is held by reference, so its owner must
 * change it and then send the matching notify call.
 */
package ui.doc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.dialog.DispatchClickListener;
import app.dialog.IndexedClickListener;
import app.util.Throwables;

import com.bumptech.glide.Glide;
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
    /**
     * The same list object the owner changes; rows are read from it at bind time.
     */
    public List<Doc> docs;
    /**
     * When this is null, ItemClickListener and ItemLongClickListener do nothing.
     */
    public OnDocActionListener listener;

    public interface OnDocActionListener extends BaseRecyclerAdapter.OnItemClickListener {
    }

    /**
     * docs may be null, and the item count is then 0.
     */
    public DocAdapter(Context context, List<Doc> docs, OnDocActionListener listener) {
        super(context);
        this.docs = docs;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout; viewType is not read.
        return new DocViewHolder(Throwables.inflate(parent, R.layout.item_list_doc, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((DocViewHolder) viewHolder).bindDoc(position);
    }

    @Override
    public final int getItemCount() {
        List<Doc> list = this.docs;
        return list == null ? 0 : list.size();
    }

    public final class DocViewHolder extends BaseViewHolder {
        public ConstraintLayout contentLayout;
        public AppCompatTextView dateView;
        public AppCompatTextView deleteView;
        public AppCompatTextView pagesView;
        public AppCompatTextView renameView;
        public AppCompatTextView shareView;
        public RoundedImageView thumbnailView;
        public AppCompatTextView titleView;

        /** The adapter that owns this holder, read by the click listeners. */
        public final DocAdapter adapter = DocAdapter.this;

        public DocViewHolder(View view) {
            super(view);
            this.contentLayout = (ConstraintLayout) view.findViewById(R.id.mViewContent);
            this.titleView = (AppCompatTextView) view.findViewById(R.id.mTvTitle);
            this.dateView = (AppCompatTextView) view.findViewById(R.id.mTvDate);
            this.renameView = (AppCompatTextView) view.findViewById(R.id.mTvRename);
            this.deleteView = (AppCompatTextView) view.findViewById(R.id.mTvDelete);
            this.shareView = (AppCompatTextView) view.findViewById(R.id.mTvShare);
            this.thumbnailView = (RoundedImageView) view.findViewById(R.id.mImgThumbnail);
            this.pagesView = (AppCompatTextView) view.findViewById(R.id.mTvPages);
            // A tap on the row uses type 0 to open the document, and the rename view uses type 1,
            // which ItemClickListener handles as rename.
            this.contentLayout.setOnClickListener(new ItemClickListener(this, 0));
            this.contentLayout.setOnLongClickListener(new ItemLongClickListener(this));
            this.deleteView.setOnClickListener(new DispatchClickListener(this, 11));
            this.renameView.setOnClickListener(new ItemClickListener(this, 1));
            this.shareView.setOnClickListener(new IndexedClickListener(this, 7));
        }

        // The adapter that owns this holder, used by the item listeners.
        public DocAdapter getAdapter() {
            return DocAdapter.this;
        }

        @SuppressLint("SimpleDateFormat")
        public final void bindDoc(int position) {
            // position must be valid for docs; getItemCount keeps it in range, and a null list
            // means no row is ever bound.
            Doc doc = DocAdapter.this.docs.get(position);
            this.titleView.setText(doc.name);
            // A null or empty page list shows 0.
            this.pagesView.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(doc.pages == null ? 0 : doc.pages.size())));
            // doc.date is read as epoch milliseconds and formatted with a 24-hour clock in the
            // default time zone and locale.
            this.dateView.setText(String.format("%s", new SimpleDateFormat("HH:mm, MMM dd, yyyy").format(new Date(new Timestamp(doc.date).getTime()))));
            // Only the first page's thumbnail is loaded, from a path relative to the app files
            // directory. The recycled view's image is cleared first, so no page or an empty path shows none.
            Glide.with(DocAdapter.this.context.getApplicationContext()).clear(this.thumbnailView);
            if (doc.pages != null && !doc.pages.isEmpty()) {
                Page page = doc.pages.get(0);
                if (page != null && !TextUtils.isEmpty(page.originalImage)) {
                    // The image shown is originalImage, not imageName. Loading through the
                    // application context ties the request to no activity's lifecycle, and the
                    // request bypasses the memory cache while Glide decides what to keep on disk.
                    Glide.with(DocAdapter.this.context.getApplicationContext()).load(new File(BaseApplication.getAppContext().getFilesDir(), page.originalImage)).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true).into(this.thumbnailView);
                }
            }
        }
    }
}
