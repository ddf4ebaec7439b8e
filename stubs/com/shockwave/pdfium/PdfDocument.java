/*
 * Holds PDFBox objects in place of pdfium's native pointers.
 */
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stand-in for pdfium's PdfDocument handle: the document PDFBox opened, its renderer, and the file
 * descriptor it was read from (closed with the document).
 */
public class PdfDocument {
    PDDocument document;
    PDFRenderer renderer;
    ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument(PDDocument document, ParcelFileDescriptor parcelFileDescriptor) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
        this.parcelFileDescriptor = parcelFileDescriptor;
    }
}
