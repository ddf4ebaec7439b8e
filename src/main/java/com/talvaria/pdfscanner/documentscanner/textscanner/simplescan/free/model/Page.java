/*
 * Parcels one page; pages also travel inside a Doc's parcel through this class's CREATOR and
 * writeToParcel, so those two must keep the same field order.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a document: its two image files, named relative to the app's files folder (the
 * original picture and the processed image that is shown, shared and exported), and the name of
 * the filter applied.
 */
public class Page implements Parcelable {
    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };

    public long id;
    public long docId;
    public String originalImage;
    public String imageName;
    public String filter;
    /** Marked in the multi-select grid; not stored. */
    public boolean checked;

    public Page() {
    }

    /**
     * Order: id, docId, originalImage, imageName, filter, then checked as a byte.
     */
    protected Page(Parcel in) {
        id = in.readLong();
        docId = in.readLong();
        originalImage = in.readString();
        imageName = in.readString();
        filter = in.readString();
        checked = in.readByte() != 0;
    }

    /**
     * isSelected and setSelected read and write checked; the field and accessor names differ.
     */
    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean selected) {
        checked = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(docId);
        dest.writeString(originalImage);
        dest.writeString(imageName);
        dest.writeString(filter);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
