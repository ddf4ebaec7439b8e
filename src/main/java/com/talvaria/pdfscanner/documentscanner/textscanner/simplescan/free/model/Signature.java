/*
 * Parcels a signature as its int id and then its path; unlike the long ids of the other models,
 * this id is written with writeInt and read with readInt.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved signature image: its row id and its file name, relative to the app's files folder. It
 * travels in the "IMG_EDIT" extra.
 */
public class Signature implements Parcelable {
    public static final Creator<Signature> CREATOR = new Creator<Signature>() {
        @Override
        public Signature createFromParcel(Parcel in) {
            return new Signature(in);
        }

        @Override
        public Signature[] newArray(int size) {
            return new Signature[size];
        }
    };

    public int id;
    public String path;

    public Signature() {
    }

    /**
     * Reads in the order written, id first, so this and writeToParcel must change together.
     */
    protected Signature(Parcel in) {
        id = in.readInt();
        path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
    }
}
