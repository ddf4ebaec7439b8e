/*
 * Writes small real files with Apache POI, PDFBox and java.nio, which the viewer tests then open
 * from storage. Each method creates the missing parent folders, writes or overwrites the given
 * file, and returns that same File so a caller can build and use it in one expression.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.officesuite;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Office documents, PDFs and text files written for the tests, as a user would keep them. */
public final class OfficeFiles {

    /**
     * The caller owns the stream and closes it with try-with-resources. An existing file is
     * truncated.
     */
    private static OutputStream out(File file) throws Exception {
        file.getParentFile().mkdirs();
        return new FileOutputStream(file);
    }

    /** A Word document of these paragraphs. */
    public static File docx(File file, String... paragraphs) throws Exception {
        // The document and the stream are both closed when the block ends, whether or not writing
        // succeeded.
        try (XWPFDocument doc = new XWPFDocument(); OutputStream out = out(file)) {
            for (String text : paragraphs) {
                doc.createParagraph().createRun().setText(text);
            }
            doc.write(out);
        }
        return file;
    }

    /** Sixty numbered lines (two pages of the viewer); "apple" stands on lines 3 and 50. */
    public static File longDocx(File file) throws Exception {
        String[] lines = new String[60];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = "Line " + (i + 1) + (i == 2 || i == 49 ? " apple" : "");
        }
        return docx(file, lines);
    }

    /** A workbook of two sheets: "Prices" (item and price rows) and "Notes". */
    public static File xlsx(File file) throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook(); OutputStream out = out(file)) {
            XSSFSheet prices = book.createSheet("Prices");
            prices.createRow(0).createCell(0).setCellValue("Item");
            prices.getRow(0).createCell(1).setCellValue("Price");
            prices.createRow(1).createCell(0).setCellValue("Pear");
            // The price is stored as a number, so the viewer has to format it; the copy test
            // expects "2.5".
            prices.getRow(1).createCell(1).setCellValue(2.5);
            book.createSheet("Notes").createRow(0).createCell(0).setCellValue("Ripe in autumn");
            book.write(out);
        }
        return file;
    }

    /** A presentation with one text box per slide. */
    public static File pptx(File file, String... slides) throws Exception {
        try (XMLSlideShow show = new XMLSlideShow(); OutputStream out = out(file)) {
            for (String text : slides) {
                XSLFTextBox box = show.createSlide().createTextBox();
                // The text box needs an anchor to have a position and size on the slide: 50,50
                // with a width of 400 and a height of 100.
                box.setAnchor(new java.awt.geom.Rectangle2D.Double(50, 50, 400, 100));
                box.setText(text);
            }
            show.write(out);
        }
        return file;
    }

    public static File pdf(File file) throws Exception {
        file.getParentFile().mkdirs();
        // PDFBox's save(File) creates the file itself, which is why only the folders are made
        // first.
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(file);
        }
        return file;
    }

    public static File text(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        // Written as UTF-8, replacing any earlier content.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
