/*
 * Shows one flat grid of images, with no album folders, camera entry or preview screen, and takes
 * its limits and texts from PickerSettings, not from options given when the picker is built.
 */
package com.huantansheng.easyphotos.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

import app.selection.SelectedPhotos;
import app.settings.PickerSettings;

/**
 * Stand-in for EasyPhotos' album screen (not served): a grid of the device's images (MediaStore),
 * newest first. With a limit of one photo a tap picks it at once; otherwise taps select up to
 * PickerSettings.maxCount photos and the import button returns them. Back returns nothing.
 */
public class EasyPhotosActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 0x3F01;
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    public static final int SPAN_COUNT = 3;

    public final List<Photo> photos = new ArrayList<>();
    public TextView titleView;
    public TextView importButton;

    /** Starts the picker for the holder fragment's result. */
    public static void start(Fragment holder) {
        // Always started from a fragment with the fixed REQUEST_CODE; no options travel in the
        // intent.
        holder.startActivityForResult(new Intent(holder.requireActivity(), EasyPhotosActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        importButton = new TextView(this);
        importButton.setText(PickerSettings.importText);
        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        bar.addView(importButton);
        root.addView(bar);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        grid.setAdapter(new PhotoAdapter());
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadPhotos();
        updateBar();
    }

    public void loadPhotos() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                long size = cursor.getLong(7);
                if (size < PickerSettings.minFileSize || size > PickerSettings.maxFileSize) {
                    continue;
                }
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                // Duration is always 0, since no videos are listed.
                photos.add(new Photo(cursor.getString(1), uri, cursor.getString(2), cursor.getLong(3),
                        cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), size, 0, cursor.getString(8)));
            }
        } finally {
            cursor.close();
        }
    }

    /** The title says how many are selected once there is a selection. */
    public void updateBar() {
        int count = SelectedPhotos.photos.size();
        titleView.setText(count == 0 ? PickerSettings.allText
                : PickerSettings.selectText + " " + count + "/" + PickerSettings.maxCount);
        importButton.setEnabled(count >= Math.max(1, PickerSettings.minCount));
    }

    public void onPhotoTapped(Photo photo) {
        if (PickerSettings.maxCount <= 1) {
            SelectedPhotos.photos.clear();
            SelectedPhotos.photos.add(photo);
            finishWithSelection();
            return;
        }
        if (SelectedPhotos.photos.contains(photo)) {
            SelectedPhotos.photos.remove(photo);
        } else if (SelectedPhotos.photos.size() < PickerSettings.maxCount) {
            SelectedPhotos.photos.add(photo);
        }
        updateBar();
    }

    public void finishWithSelection() {
        if (SelectedPhotos.photos.isEmpty()) {
            return;
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(RESULT_PHOTOS, new ArrayList<>(SelectedPhotos.photos));
        setResult(RESULT_OK, result);
        finish();
    }

    public final class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {
        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(parent);
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            holder.bind(photos.get(position));
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }

    public final class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView checkView;
        public Photo photo;

        public PhotoHolder(ViewGroup parent) {
            super(new FrameLayout(parent.getContext()));
            int side = parent.getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(side, side));
            imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((FrameLayout) itemView).addView(imageView, new FrameLayout.LayoutParams(side, side));
            checkView = new TextView(parent.getContext());
            checkView.setTextColor(Color.WHITE);
            checkView.setBackgroundColor(0x80000000);
            ((FrameLayout) itemView).addView(checkView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoTapped(photo);
                    if (getBindingAdapter() != null) {
                        getBindingAdapter().notifyDataSetChanged();
                    }
                }
            });
        }

        public void bind(Photo photo) {
            this.photo = photo;
            if (PickerSettings.imageEngine != null) {
                PickerSettings.imageEngine.loadPhoto(itemView.getContext(), photo.uri, imageView);
            } else {
                imageView.setImageURI(photo.uri);
            }
            int index = SelectedPhotos.photos.indexOf(photo);
            checkView.setText(index >= 0 ? " " + (index + 1) + " " : "");
        }
    }
}
