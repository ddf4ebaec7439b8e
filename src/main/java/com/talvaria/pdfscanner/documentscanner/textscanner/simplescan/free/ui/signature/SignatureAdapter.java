/*
 * Feeds a RecyclerView whose first cell is an add-signature tile, followed by one cell per saved
 * signature image. Item count, view type and binding all use the same one-cell offset: position 0
 * is the tile, and position n reads signatures index n - 1. Each holder attaches its click
 * listeners once, in its constructor, and passes itself so the handlers can reach the adapter
 * through its adapter field. Glide loads signature thumbnails from paths relative to the app's
 * files directory, with disk caching turned off.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature;

import app.util.Throwables;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.dialog.DialogClickHandler;
import app.dialog.DispatchClickListener;
import app.dialog.ViewClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Signature;

import java.io.File;
import java.util.List;

public final class SignatureAdapter extends BaseRecyclerAdapter {

    /**
     * The int values are what getItemViewType returns and onCreateViewHolder receives, so the two
     * must stay distinct.
     */
    public enum ViewType {
        SIGNATURE_ITEM(0),
        ADD_SIGNATURE_ITEM(1);

        private final int value;

        private ViewType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface SignatureClickListener extends BaseRecyclerAdapter.OnItemClickListener {
    }

    /**
     * Holds only saved signatures; the add tile is not stored in this list.
     */
    public List<Signature> signatures;
    public SignatureClickListener listener;

    public SignatureAdapter(Context context, List<Signature> signatures, SignatureClickListener listener) {
        super(context);
        this.signatures = signatures;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra cell for the add tile: three signatures give four rows, and an empty list
        // gives the tile alone. The list must not be null.
        return signatures.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The first position holds the add-signature tile.
        return position == 0 ? ViewType.ADD_SIGNATURE_ITEM.getValue() : ViewType.SIGNATURE_ITEM.getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Any type other than SIGNATURE_ITEM gets the add-tile layout and holder.
        if (viewType == ViewType.SIGNATURE_ITEM.getValue()) {
            itemView = Throwables.inflate(parent, R.layout.item_list_signature, parent, false);
            return new SignatureViewHolder(itemView);
        } else {
            itemView = Throwables.inflate(parent, R.layout.item_list_add_signature, parent, false);
            return new AddSignatureViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position with the same rule used at creation, so the
        // cast matches the holder class built for that position.
        if (getItemViewType(position) == ViewType.SIGNATURE_ITEM.getValue()) {
            final SignatureViewHolder viewHolder = (SignatureViewHolder) holder;
            viewHolder.bindSignature(position);

        } else {
            final AddSignatureViewHolder viewHolder = (AddSignatureViewHolder) holder;
            viewHolder.bindAddButton();
        }
    }

    public final class SignatureViewHolder extends BaseViewHolder {

        /** The adapter, for the click handlers that reach its listener through the holder. */
        public final SignatureAdapter adapter = SignatureAdapter.this;
        public ImageView thumbnail;

        public SignatureViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.mImgSignature);

            ImageView imgDelete = itemView.findViewById(R.id.mImgDelete);
            // The delete icon and the thumbnail get different handler classes with different
            // codes, so the two taps on one row reach different handling.
            imgDelete.setOnClickListener(new DialogClickHandler(this, 17));

            thumbnail.setOnClickListener(new ViewClickListener(this, 13));
        }

        /**
         * Position 1 maps to list index 0. A null signature or an empty path skips the load and
         * leaves the ImageView as it was.
         */
        @SuppressLint("SimpleDateFormat")
        public void bindSignature(int position) {
            // Signatures start after the add-signature tile.
            Signature signature = signatures.get(position - 1);

            if (signature != null && !TextUtils.isEmpty(signature.path)) {
                // The stored path is relative and is resolved against the app's files directory;
                // with DiskCacheStrategy.NONE, Glide keeps no disk copy of the decoded file.
                Glide.with(SignatureAdapter.this.context.getApplicationContext())
                        .load(new File(BaseApplication.getAppContext().getFilesDir(), signature.path))
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontTransform()
                        .into(thumbnail);
            }
        }

    }

    public final class AddSignatureViewHolder extends BaseViewHolder {

        /** The adapter, for the click handler that reaches its listener through the holder. */
        public final SignatureAdapter adapter = SignatureAdapter.this;
        public AddSignatureViewHolder(View itemView) {
            super(itemView);

            CardView contentView = itemView.findViewById(R.id.mViewContent);
            contentView.setOnClickListener(new DispatchClickListener(this, 18));
        }

        /**
         * The add tile carries no per-position data, so there is nothing to bind.
         */
        public void bindAddButton() {
        }
    }

}
