/*
 * Sorts, compares and parcels files on storage. The comparators order by name, time or byte size,
 * newest first by default; identity rests on the path alone; and the parcel form carries every
 * field, including the file kind, icon and selection mark, in one fixed order that the Parcel
 * constructor reads back.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

/**
 * A PDF (or, in the all-files lists, another document) on storage: its name, absolute path, time
 * (epoch milliseconds) and size in bytes. It travels in the "PDF_DETAIL" extras.
 */
public class PDF implements Parcelable {
    /** Name A to Z, ignoring case. */
    public static final Comparator<PDF> SORT_NAME = new Comparator<PDF>() {
        @Override
        public int compare(PDF a, PDF b) {
            // A null name compares as the text "null" instead of throwing.
            return String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
        }
    };
    /** Newest first. */
    public static final Comparator<PDF> SORT_TIME = new Comparator<PDF>() {
        @Override
        public int compare(PDF a, PDF b) {
            return Long.compare(b.date, a.date);
        }
    };
    /** Largest first. */
    public static final Comparator<PDF> SORT_SIZE = new Comparator<PDF>() {
        @Override
        public int compare(PDF a, PDF b) {
            // Swapped arguments put the largest file first, so a 5 MB file comes before a 200 KB
            // one.
            return Long.compare(b.size, a.size);
        }
    };
    public static final Comparator<PDF> DEFAULT_COMPARATOR = SORT_TIME;

    public static final Creator<PDF> CREATOR = new Creator<PDF>() {
        @Override
        public PDF createFromParcel(Parcel in) {
            return new PDF(in);
        }

        @Override
        public PDF[] newArray(int size) {
            return new PDF[size];
        }
    };

    public long id;
    public String name;
    public String path;
    public long date;
    public long size;
    /** File kind in the all-files lists (0 Word, 1 Excel, 2 PowerPoint, 3 PDF, 4 text, 5 HTML). */
    public int type;
    public int iconRes;
    /** Marked in the multi-select list; not stored. */
    public boolean selected;

    public PDF() {
    }

    /**
     * Must read in writeToParcel's order: id, name, path, date, size, type, iconRes, then
     * selected.
     */
    protected PDF(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        date = in.readLong();
        size = in.readLong();
        type = in.readInt();
        iconRes = in.readInt();
        selected = in.readByte() != 0;
    }

    /** Two PDFs are the same file when their paths are equal. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PDF)) return false;
        String other = ((PDF) o).path;
        // With a path, any PDF with an equal path matches, whatever its id or name; without one, a
        // PDF equals only itself, since the other path must be null and the object the same.
        return path == null ? other == null && o == this : path.equals(other);
    }

    @Override
    public int hashCode() {
        // Zero for a null path, in line with equals, where such objects equal only themselves.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(date);
        dest.writeLong(size);
        dest.writeInt(type);
        dest.writeInt(iconRes);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
