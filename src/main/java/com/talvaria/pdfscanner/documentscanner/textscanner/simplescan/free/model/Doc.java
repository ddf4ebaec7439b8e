package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

import java.util.ArrayList;
import java.util.List;

/** A scanned document: its name and time, and its pages in order. */
public class Doc {
    public long id;
    public String name;
    public String title;
    public long timestamp;
    public List<Page> pages = new ArrayList<>();
}
