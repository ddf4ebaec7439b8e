/*
 * Bundles the bitmaps and settings for one picture; the constructor takes the filter, original
 * bitmap, filtered bitmap and rotation, while editedBitmap stays null until it is assigned and
 * signature starts empty.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

import android.graphics.Bitmap;

import image.filter.BitmapFilters;

/**
 * In-memory edit state of one picture while it is reviewed: the filter chosen, the original
 * bitmap, the edited (cropped or retaken) bitmap that filters start from, the filtered bitmap that
 * is shown and saved, the rotation in quarter turns, and the signature it carries ("" when none).
 */
public class PhotoFilter {
    public BitmapFilters.FilterType filterType;
    public Bitmap originalBitmap;
    public Bitmap editedBitmap;
    public Bitmap filteredBitmap;
    public int rotation;
    public String signature = "";

    public PhotoFilter(BitmapFilters.FilterType filterType, Bitmap originalBitmap, Bitmap filteredBitmap, int rotation) {
        this.filterType = filterType;
        this.originalBitmap = originalBitmap;
        this.filteredBitmap = filteredBitmap;
        this.rotation = rotation;
    }
}
