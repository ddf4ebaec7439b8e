/*
 * Shows a document's pages as cards for selection, each with a two-digit position number, one of
 * two check marks and a thumbnail. Binding reads the shared page list by position and loads the
 * page image from the app's files directory with Glide, bypassing both caches. Three views in each
 * card get click listeners when the holder is created; each listener receives the holder, through
 * which the adapter is reached.
 */
package app.modify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.dialog.DialogClickHandler;
import app.dialog.DispatchClickListener;
import app.dialog.ViewClickListener;
import app.util.Throwables;

import com.bumptech.glide.RequestBuilder;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget.RoundedImageView;

import java.io.File;
import java.util.List;
import java.util.Locale;

public final class PageAdapter extends BaseRecyclerAdapter {
    public List<Page> pages;
    public OnItemClickListener listener;

    public PageAdapter(Context context, List<Page> list, OnItemClickListener listener) {
        super(context);
        this.pages = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = Throwables.inflate(parent, R.layout.item_list_page_modify, parent, false);
        return new PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PageViewHolder) holder).bind(position);
    }

    public class PageViewHolder extends BaseViewHolder {
        /** The adapter that owns this holder, read by the click dispatchers. */
        public final PageAdapter adapter = PageAdapter.this;

        public AppCompatImageButton checkButton;
        public AppCompatTextView positionView;
        public AppCompatTextView uncheckView;
        public RoundedImageView thumbnailView;
        public CardView cardView;

        public PageViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.mViewContent);
            thumbnailView = view.findViewById(R.id.mImgThumbnail);
            positionView = view.findViewById(R.id.mTvPosition);
            uncheckView = view.findViewById(R.id.mTvUnCheck);
            checkButton = view.findViewById(R.id.mImgCheck);
            // Each listener gets the holder plus a numeric tag. The card, the uncheck label and
            // the check button are wired separately, and the check button uses the same handler
            // type as DocAdapter rows.
            cardView.setOnClickListener(new ViewClickListener(this, 10));
            uncheckView.setOnClickListener(new DispatchClickListener(this, 13));
            checkButton.setOnClickListener(new DialogClickHandler(this, 10));
        }

        @SuppressLint("SimpleDateFormat")
        public void bind(int position) {
            Page page = pages.get(position);
            // Positions are zero-based while the label is one-based and padded: position 0 shows
            // 01, position 11 shows 12, and position 99 shows 100 with no padding.
            positionView.setText(String.format(Locale.getDefault(), "%02d", position + 1));
            // Exactly one of the two marks is visible. INVISIBLE rather than GONE keeps both in
            // the layout, so the card does not shift when the mark toggles.
            uncheckView.setVisibility(page.checked ? View.INVISIBLE : View.VISIBLE);
            checkButton.setVisibility(page.checked ? View.VISIBLE : View.INVISIBLE);

            // A page with no image name starts no load.
            if (!TextUtils.isEmpty(page.imageName)) {
                File file = new File(BaseApplication.getAppContext().getFilesDir(), page.imageName);

                // Glide is given the application context, so the request is not tied to the
                // activity's lifecycle.
                // The file is rewritten in place when a page is rotated or signed, so neither
                // cache keeps it.
                RequestBuilder requestBuilder = (RequestBuilder) com.bumptech.glide.Glide.with(context.getApplicationContext()).load(file).centerCrop();
                RequestBuilder diskCacheStrategy = (RequestBuilder) requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                RequestBuilder skipMemoryCache = (RequestBuilder) diskCacheStrategy.skipMemoryCache(true);
                // The request is tied to the thumbnail view, so a later request on the same
                // recycled view replaces this one.
                skipMemoryCache.into(thumbnailView);
            }
        }
    }
}
