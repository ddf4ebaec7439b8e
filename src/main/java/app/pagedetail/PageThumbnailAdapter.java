/*
 * Supplies a RecyclerView with one item per Page, each showing the page's processed image, loaded
 * through Glide from the app's files directory. The adapter keeps the list reference it was given
 * rather than a copy. Edits that the page tasks make to that list therefore appear once
 * notifyDataSetChanged is called.
 */
package app.pagedetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;

import java.io.File;
import java.util.List;

import app.util.Throwables;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class PageThumbnailAdapter extends BaseRecyclerAdapter {

    /**
     * May be null, which counts as zero items.
     */
    public List<Page> pages;

    public PageThumbnailAdapter(Context context, List<Page> page) {
        super(context);
        this.pages = page;
    }

    @Override
    public int getItemCount() {
        if (this.pages == null) {
            return 0;
        }
        return this.pages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each item comes from the item_list_page_detail layout, and its holder looks up
        // mImgThumbnail once.
        return new ThumbnailViewHolder(Throwables.inflate(viewGroup, R.layout.item_list_page_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ThumbnailViewHolder) viewHolder).bindPage(position);
    }

    public final class ThumbnailViewHolder extends BaseViewHolder {

        public ImageView thumbnail;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.mImgThumbnail);
        }

        @SuppressLint({"SimpleDateFormat"})
        public void bindPage(final int position) {
            Page page = PageThumbnailAdapter.this.pages.get(position);
            // A page with a null or empty imageName loads nothing.
            if (page.imageName != null && !TextUtils.isEmpty(page.imageName)) {
                // Loading with the application context ties the request to the app rather than to
                // the activity's lifecycle.
                RequestBuilder request = Glide.with(PageThumbnailAdapter.this.context.getApplicationContext()).load(new File(BaseApplication.getAppContext().getFilesDir(), page.imageName));
                // The whole page is shown, scaled to fit. The file is rewritten in place when the
                // page is rotated or signed, so neither cache keeps it.
                RequestBuilder transformed = (RequestBuilder) request.fitCenter();
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) transformed).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)).into(this.thumbnail);
            }
        }
    }
}
