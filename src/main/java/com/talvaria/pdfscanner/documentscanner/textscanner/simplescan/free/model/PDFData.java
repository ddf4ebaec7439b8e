/*
 * Describes one PDF to write; the fields start as no name, no pages, A4 size, a null password, no
 * margin and a saved rather than temporary file.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

import java.util.ArrayList;
import java.util.List;

import pdf.PdfOption;

/**
 * A request to write a PDF: its name, the pages, the page size, an optional password, whether
 * pages get a margin, and whether the file is temporary (made to be viewed, shared or printed at
 * once rather than saved to the PDF list).
 */
public class PDFData {
    public String name;
    public List<Page> pages = new ArrayList<>();
    public PdfOption option = PdfOption.A4;
    public String password;
    /** Pages get a margin. */
    public boolean enabled;
    public boolean isTemporary;
}
