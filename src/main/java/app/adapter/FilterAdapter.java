/*
 * Scales the source page once, runs every filter over that small copy, and shows the results in
 * rows labelled from the enum names. selectedPosition uses the same index as types and previews.
 * It decides which row is fully opaque with a blue label. A tap moves it, redraws the old and new
 * rows and reports the filter type.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

import java.util.Locale;

import image.filter.BitmapFilters;

/**
 * Horizontal list of the filters, each shown as a preview of the page run through it. The
 * selected filter is marked; a tap selects it and tells the listener. The previews are made in the
 * constructor, so build the adapter off the UI thread.
 */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    /** Longer side of the preview images. */
    public static final int PREVIEW_SIZE = 160;

    public interface OnItemClickListener {
        void onItemClick(BitmapFilters.FilterType filterType);
    }

    public final Context context;
    /**
     * Rows follow the enum's declaration order, so a row's position equals the filter's ordinal.
     * The constructor relies on this to turn the selected filter into selectedPosition.
     */
    public final BitmapFilters.FilterType[] types = BitmapFilters.FilterType.values();
    /**
     * Stays all null when no source image is given, so the rows show no picture.
     */
    public final Bitmap[] previews;
    public final OnItemClickListener listener;
    public int selectedPosition;

    public FilterAdapter(Context context, BitmapFilters.FilterType selected, Bitmap previewSource, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // A null selection marks the first filter.
        this.selectedPosition = selected == null ? 0 : selected.ordinal();
        this.previews = new Bitmap[types.length];
        if (previewSource != null) {
            // The scale never exceeds 1, so small images are not enlarged. For example, a
            // 1200x1600 page gives 160/1600 = 0.1, which makes a 120x160 preview.
            float scale = Math.min(1f, (float) PREVIEW_SIZE / Math.max(previewSource.getWidth(), previewSource.getHeight()));
            // Math.max keeps each side at least one pixel. For example, a 4000x10 strip scales by
            // 0.04, and its height of 0.4 would otherwise round to 0.
            Bitmap small = Bitmap.createScaledBitmap(previewSource, Math.max(1, Math.round(previewSource.getWidth() * scale)),
                    Math.max(1, Math.round(previewSource.getHeight() * scale)), true);
            for (int i = 0; i < types.length; i++) {
                try {
                    previews[i] = BitmapFilters.applyFilter(small, types[i]);
                } catch (RuntimeException e) {
                    // A filter that fails on this image shows the unfiltered preview.
                    previews[i] = small;
                }
            }
        }
    }

    @Override
    public final FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_filter, parent, false));
    }

    @Override
    public final void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public final int getItemCount() {
        return types.length;
    }

    /** "MAGIC_1" is shown as "Magic 1". */
    public static String label(BitmapFilters.FilterType type) {
        // Underscores become spaces, then a space goes before any digit that follows a non-digit.
        // MAGIC_1 becomes "MAGIC  1" with two spaces, which the next replace folds to one, giving
        // "magic 1". A name like GRAY2 would become "gray 2".
        String name = type.name().replace('_', ' ').replaceAll("(\\D)(\\d)", "$1 $2").replace("  ", " ").toLowerCase(Locale.ROOT);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final AppCompatImageView previewView;
        public final AppCompatTextView nameView;

        public FilterViewHolder(View view) {
            super(view);
            previewView = view.findViewById(R.id.mImgThumbnail);
            nameView = view.findViewById(R.id.mTvTitle);
            view.setOnClickListener(this);
        }

        public final void bind(int position) {
            previewView.setImageBitmap(previews[position]);
            nameView.setText(label(types[position]));
            boolean selected = position == selectedPosition;
            previewView.setAlpha(selected ? 1f : 0.6f);
            nameView.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_blue : R.color.color_white));
        }

        @Override
        public final void onClick(View view) {
            int position = getLayoutPosition();
            // NO_POSITION means the row has no current position, for example while it is being
            // removed. Returning here avoids indexing types with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int previous = selectedPosition;
            selectedPosition = position;
            // Both rows are redrawn so the old one loses its highlight and the new one gains it.
            // Tapping the selected row again just redraws it, and the listener still fires.
            notifyItemChanged(previous);
            notifyItemChanged(position);
            if (listener != null) {
                listener.onItemClick(types[position]);
            }
        }
    }
}
