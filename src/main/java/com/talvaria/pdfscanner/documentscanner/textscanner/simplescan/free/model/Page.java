package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

/** One page of a document: its image files under the app's files folder. */
public class Page {
    public long id;
    public long docId;
}
