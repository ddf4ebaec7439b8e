/*
 * A plain holder; pages starts empty, so callers add to it rather than set it.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

import java.util.ArrayList;
import java.util.List;

/** A request to save a document's pages to the gallery: the base name and the pages. */
public class GalleryData {
    public String name;
    public List<Page> pages = new ArrayList<>();
}
