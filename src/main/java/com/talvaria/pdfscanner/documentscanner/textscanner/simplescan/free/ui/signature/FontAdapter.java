/*
 * Shows a list of font file names and renders each row's title in the typeface loaded from that
 * file under the assets font folder. Each holder sets up its row click listener once, when it is
 * created. Binding swaps the title's typeface and reads a new Typeface from the assets each time a
 * row is bound.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature;

import app.util.Throwables;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.dialog.ViewClickListener;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

import java.io.File;
import java.util.List;

public final class FontAdapter extends BaseRecyclerAdapter {

    public interface FontClickListener extends BaseRecyclerAdapter.OnItemClickListener {
    }

    /**
     * Context whose AssetManager supplies the font files at bind time.
     */
    public Context fontContext;
    public List<String> fontNames;
    public FontClickListener listener;

    public FontAdapter(Context context, List<String> fontNames, FontClickListener listener) {
        super(context);
        this.fontContext = context;
        this.fontNames = fontNames;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing, so the adapter can be created before
        // any names are set.
        return fontNames == null ? 0 : fontNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = Throwables.inflate(parent, R.layout.item_list_font, parent, false);
        return new FontViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;

        AssetManager assets = fontContext.getAssets();
        // The asset path is the folder name, the separator and the entry, e.g. "Script.ttf"
        // becomes "font/Script.ttf"; a name with no matching asset makes createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(assets, "font" + File.separator + fontNames.get(position));
        fontViewHolder.title.setTypeface(typeface);
    }

    public final class FontViewHolder extends BaseViewHolder {

        public AppCompatTextView title;

        public FontViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.mTvTitle);

            itemView.setOnClickListener(new ViewClickListener(this, 12));
        }
    }

}
