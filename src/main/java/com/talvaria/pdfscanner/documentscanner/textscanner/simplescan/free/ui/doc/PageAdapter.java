/*
 * Binds a document's pages to a grid in which adapter position 0 is always an "add page" tile and
 * each later position shows one page. Because of that tile, the item count is one more than the
 * page count, and adapter position p shows pages.get(p - 1). Page tiles show a two-digit number
 * and a thumbnail loaded from the app's files directory. Clicks and long clicks go to dispatchers
 * built with the holder, and those dispatchers reach the adapter through the holder's adapter
 * field.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.dialog.ClickListener;
import app.dialog.DispatchClickListener;
import app.util.Throwables;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget.RoundedImageView;

import doc.detail.handlers.LongClickDispatcher;

import java.io.File;
import java.util.List;
import java.util.Locale;

public final class PageAdapter extends BaseRecyclerAdapter {

    /**
     * The adapter reads this list directly, so the caller's changes appear after a notify call. An
     * empty list still shows the add tile.
     */
    public List<Page> pages;
    public PageClickListener listener;

    public PageAdapter(Context context, List<Page> pages, PageClickListener listener) {
        super(context);
        this.pages = pages;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than PAGE_ITEM gets the add-page layout.
        if (viewType == ItemType.PAGE_ITEM.getValue()) {
            View view = Throwables.inflate(parent, R.layout.item_list_doc_detail, parent, false);
            return new PageViewHolder(view);
        } else {
            View view = Throwables.inflate(parent, R.layout.item_list_doc_detail_add_page, parent, false);
            return new AddPageViewHolder(view);
        }
    }

    @Override
    public final int getItemCount() {
        // Adds one slot for the add tile. For example, 3 pages give 4 items, at positions 0 to 3.
        return pages.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? ItemType.ADD_ITEM.getValue() : ItemType.PAGE_ITEM.getValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ItemType.PAGE_ITEM.getValue()) {
            PageViewHolder viewHolder = ((PageViewHolder) holder);
            // Passes the page index, not the adapter position. For example, adapter position 2
            // binds pages.get(1).
            viewHolder.bindPage(position - 1);
        } else {
            AddPageViewHolder viewHolder = ((AddPageViewHolder) holder);
            viewHolder.bindAddItem();
        }
    }

    /**
     * Adds nothing to the base click interface. It only gives the page grid's listener its own
     * type.
     */
    public interface PageClickListener extends BaseRecyclerAdapter.OnItemClickListener {

    }

    public final class PageViewHolder extends BaseViewHolder {
        /** The adapter that owns this holder, read by the click dispatchers. */
        public final PageAdapter adapter = PageAdapter.this;


        public CardView cardView;
        public RoundedImageView thumbnail;
        public AppCompatTextView positionText;

        @SuppressLint("SimpleDateFormat")
        public final void bindPage(int position) {
            Page page = pages.get(position);
            positionText.setText(String.format(Locale.getDefault(), "%02d", position + 1));
            // The recycled tile's earlier image is cleared first.
            Glide.with(context.getApplicationContext()).clear(thumbnail);
            // A null page or an empty imageName leaves the tile blank, because the old image was
            // already cleared.
            if (page != null && !TextUtils.isEmpty(page.imageName)) {
                Glide.with(context.getApplicationContext())
                        .load(new File(BaseApplication.getAppContext().getFilesDir(), page.imageName))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(thumbnail);
            }
        }

        public PageViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.mViewContent);
            thumbnail = view.findViewById(R.id.mImgThumbnail);
            positionText = view.findViewById(R.id.mTvPosition);

            // The dispatchers get this holder, not a position. They can reach the adapter and its
            // listener through the holder's adapter field.
            cardView.setOnClickListener(new DispatchClickListener(this, 8));
            cardView.setOnLongClickListener(new LongClickDispatcher(this, 0));
        }
    }

    public final class AddPageViewHolder extends BaseViewHolder {
        /** The adapter that owns this holder, read by the click dispatchers. */
        public final PageAdapter adapter = PageAdapter.this;


        public AddPageViewHolder(View view) {
            super(view);

            CardView cardView = view.findViewById(R.id.mViewContent);
            cardView.setOnClickListener(new ClickListener(this, 4));
        }

        /**
         * The add tile has no per-position data. Its click handler is set once, in the
         * constructor.
         */
        public final void bindAddItem() {
            // do nothing
        }
    }

    /**
     * The two values are the view types that getItemViewType returns. They must stay different, or
     * every tile would be created with the page layout.
     */
    public enum ItemType {

        PAGE_ITEM(0),
        ADD_ITEM(1);

        private final int value;

        ItemType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
