/*
 * Sorts, compares and parcels scanned documents. The three comparators order lists by name, time
 * or page count, with time as the default; equality and hashing use only the row id; and the
 * parcel form writes every field, pages and selection mark included, in one fixed order that the
 * Parcel constructor reads back.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A scanned document: its row id, name and time (epoch milliseconds), and its pages in order.
 * It travels whole, pages included, in the "DOC_DETAIL" extras.
 */
public class Doc implements Parcelable {
    /** Name A to Z, ignoring case. */
    public static final Comparator<Doc> SORT_BY_NAME = new Comparator<Doc>() {
        @Override
        public int compare(Doc a, Doc b) {
            // String.valueOf turns a null name into the text "null", so a nameless document sorts
            // as that word instead of throwing.
            return String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
        }
    };
    /** Newest first. */
    public static final Comparator<Doc> SORT_BY_TIME = new Comparator<Doc>() {
        @Override
        public int compare(Doc a, Doc b) {
            // Arguments are swapped, so larger times come first.
            return Long.compare(b.date, a.date);
        }
    };
    /** Most pages first. */
    public static final Comparator<Doc> SORT_BY_SIZE = new Comparator<Doc>() {
        @Override
        public int compare(Doc a, Doc b) {
            // Swapped the same way, so a 5-page document comes before a 2-page one.
            return Integer.compare(b.pages.size(), a.pages.size());
        }
    };
    public static final Comparator<Doc> DEFAULT_COMPARATOR = SORT_BY_TIME;

    public static final Creator<Doc> CREATOR = new Creator<Doc>() {
        @Override
        public Doc createFromParcel(Parcel in) {
            return new Doc(in);
        }

        @Override
        public Doc[] newArray(int size) {
            return new Doc[size];
        }
    };

    public long id;
    public String name;
    public long date;
    /**
     * Initialised here so the Parcel constructor can read pages into it; setPages can replace the
     * list.
     */
    public List<Page> pages = new ArrayList<>();
    /** Marked in the multi-select list; not stored. */
    public boolean selected;

    public Doc() {
    }

    protected Doc(Parcel in) {
        id = in.readLong();
        name = in.readString();
        date = in.readLong();
        // Read order must match writeToParcel: id, name, date, pages, then the selected byte.
        in.readTypedList(pages, Page.CREATOR);
        selected = in.readByte() != 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    /** Two Docs are the same document when they have the same row id. */
    @Override
    public boolean equals(Object o) {
        // Name, date and pages are ignored, so an edited copy still matches its row; Docs whose id
        // was never set all hold 0 and are equal.
        return o instanceof Doc && ((Doc) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(date);
        dest.writeTypedList(pages);
        // selected goes as one byte, 1 or 0.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
