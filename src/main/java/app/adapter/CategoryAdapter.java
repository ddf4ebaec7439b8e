/*
 * Shows FileCategory items in a RecyclerView. Each CategoryViewHolder finds its three views once,
 * and bind fills them from categories at the row's position. A tap reaches the listener only as a
 * layout position, so the caller must map it back to a category.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.FileCategory;

import java.util.List;
import java.util.Locale;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.util.Throwables;

/**
 * Grid of file categories: icon, name and how many files were found. The list is the caller's
 * own object, so whoever changes it must notify this adapter.
 */
public final class CategoryAdapter extends BaseRecyclerAdapter {
    /**
     * May be null, which shows an empty grid. bind reads it by position, so it must hold at least
     * getItemCount entries while rows are bound.
     */
    public List<FileCategory> categories;
    /**
     * Optional. When it is null, taps do nothing.
     */
    public BaseRecyclerAdapter.OnItemClickListener listener;

    public CategoryAdapter(Context context, List<FileCategory> categories, BaseRecyclerAdapter.OnItemClickListener listener) {
        super(context);
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(Throwables.inflate(parent, R.layout.item_list_category, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((CategoryViewHolder) viewHolder).bind(position);
    }

    @Override
    public final int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public final class CategoryViewHolder extends BaseViewHolder implements View.OnClickListener {
        public final AppCompatImageView iconView;
        public final AppCompatTextView nameView;
        public final AppCompatTextView countView;

        public CategoryViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.mImgThumbnail);
            nameView = view.findViewById(R.id.mTvTitle);
            countView = view.findViewById(R.id.mTvDetail);
            // The holder itself is the click listener, set once here rather than on every bind.
            view.setOnClickListener(this);
        }

        public final void bind(int position) {
            FileCategory category = categories.get(position);
            iconView.setImageResource(category.iconRes);
            nameView.setText(category.name);
            // While the scan runs the placeholders are shown expanded and without a count.
            countView.setText(category.expanded ? "" : String.format(Locale.getDefault(), "%d", category.files.size()));
        }

        @Override
        public final void onClick(View view) {
            if (listener != null) {
                // The position is read when the tap happens, so a row that has moved reports where
                // it is now.
                listener.onItemClick(getLayoutPosition());
            }
        }
    }
}
