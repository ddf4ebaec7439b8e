/*
 * No native library is loaded and nothing native is freed; pages need no openPage before
 * rendering, unlike pdfium.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for pdfium's PdfiumCore (its native library cannot run here), handing on to PDFBox:
 * opens a document with or without a password (a missing or wrong one throws
 * PdfPasswordException), gives the page count and page sizes in points, and renders a page into
 * an ARGB_8888 Bitmap through a java.awt image whose pixels are copied into it.
 */
public class PdfiumCore {

    /**
     * The context is ignored; the real core takes the screen density from it.
     */
    public PdfiumCore(Context ctx) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // The descriptor stays open with the document, as pdfium keeps it; closeDocument closes it.
        byte[] bytes = new FileInputStream(fd.getFileDescriptor()).readAllBytes();
        try {
            return new PdfDocument(Loader.loadPDF(bytes, password == null ? "" : password), fd);
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException("Password required or incorrect password.");
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    /** Pages need no opening here; the index is the handle. */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    public int getPageWidthPoint(PdfDocument doc, int index) {
        return (int) pageSize(doc, index)[0];
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        return (int) pageSize(doc, index)[1];
    }

    /**
     * Draws the page scaled to drawSizeX x drawSizeY, on white, with its top left corner at
     * (startX, startY) of the bitmap; what falls outside the bitmap is left out.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY) {
        int left = Math.max(0, startX), top = Math.max(0, startY);
        int right = Math.min(bitmap.getWidth(), startX + drawSizeX), bottom = Math.min(bitmap.getHeight(), startY + drawSizeY);
        if (right <= left || bottom <= top) return;
        float[] size = pageSize(doc, pageIndex);
        BufferedImage image = new BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            // PDFBox clears the page with the background colour before drawing it.
            g.setBackground(Color.WHITE);
            g.clearRect(0, 0, drawSizeX, drawSizeY);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            doc.renderer.renderPageToGraphics(pageIndex, g, drawSizeX / size[0], drawSizeY / size[1]);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            g.dispose();
        }
        int w = right - left, h = bottom - top;
        int[] pixels = image.getRGB(left - startX, top - startY, w, h, null, 0, w);
        bitmap.setPixels(pixels, 0, w, left, top, w, h);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
            if (doc.parcelFileDescriptor != null) doc.parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        doc.parcelFileDescriptor = null;
    }

    /** The page's crop box in points, turned with the page's rotation. */
    private static float[] pageSize(PdfDocument doc, int index) {
        PDPage page = doc.document.getPage(index);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        return turned ? new float[]{box.getHeight(), box.getWidth()} : new float[]{box.getWidth(), box.getHeight()};
    }
}
