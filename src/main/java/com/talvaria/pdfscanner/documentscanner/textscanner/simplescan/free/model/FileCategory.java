/*
 * Groups the files of one kind under a single entry; files starts as an empty list that callers
 * fill.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of document found on storage (Word, Excel, PowerPoint, PDF, text, HTML): its id (the
 * file-type code), name, icon and the files of that kind.
 */
public class FileCategory {
    public int id;
    public String name;
    public int iconRes;
    public boolean expanded;
    public List<PDF> files = new ArrayList<>();
}
