/*
 * Parcels a retake result as two strings, path first and filter name second; the Parcel
 * constructor reads them in that same order, and either may be null.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The result of a retake: the path of the new picture and the name of the filter to apply. */
public class RetakePhoto implements Parcelable {
    public static final Creator<RetakePhoto> CREATOR = new Creator<RetakePhoto>() {
        @Override
        public RetakePhoto createFromParcel(Parcel in) {
            return new RetakePhoto(in);
        }

        @Override
        public RetakePhoto[] newArray(int size) {
            return new RetakePhoto[size];
        }
    };

    public String path;
    public String filterName;

    public RetakePhoto() {
    }

    /**
     * The order must match writeToParcel, since a parcel holds no field names.
     */
    protected RetakePhoto(Parcel in) {
        path = in.readString();
        filterName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(filterName);
    }
}
