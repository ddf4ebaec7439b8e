/*
 * Results follow tesseract's own layout analysis, not Mobile Vision's model: a line is the words
 * sharing tesseract's block, paragraph and line numbers, and blocks are keyed by tesseract's block
 * number, with no boxes.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Mobile Vision's on-device TextRecognizer (play-services-vision, not served).
 * detect hands the frame's bitmap to the tesseract command (Debian's tesseract-ocr with the
 * English data) and returns its text as blocks of lines, keyed by block number in reading order.
 */
public class TextRecognizer {

    public static final String TESSERACT = "/usr/bin/tesseract";

    public final Context context;

    public TextRecognizer(Context context) {
        this.context = context;
    }

    /** True when the tesseract command is installed. */
    public boolean isOperational() {
        // Only checks that the program file is executable; the real check reports whether the
        // recognizer's native dependencies are ready.
        return new File(TESSERACT).canExecute();
    }

    /**
     * Recognises the text of the frame. An empty array comes back when the frame has no bitmap or
     * tesseract cannot run.
     */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        Bitmap bitmap = frame.getBitmap();
        // Frames built from image data without a bitmap always give an empty result here.
        if (bitmap == null || !isOperational()) {
            return blocks;
        }
        File image = null;
        try {
            image = File.createTempFile("ocr", ".ppm", context.getCacheDir());
            writePpm(bitmap, image);
            Process process = new ProcessBuilder(TESSERACT, image.getPath(), "stdout", "-l", "eng", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            // Words come one per row: level 5, then block, paragraph and line numbers, the box,
            // the confidence and the word itself.
            Map<String, StringBuilder> lines = new LinkedHashMap<>();
            Map<String, Integer> lineBlocks = new LinkedHashMap<>();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String row;
                while ((row = reader.readLine()) != null) {
                    String[] cols = row.split("\t", -1);
                    if (cols.length < 12 || !"5".equals(cols[0])) {
                        continue;
                    }
                    String word = cols[11].trim();
                    if (word.isEmpty()) {
                        continue;
                    }
                    String key = cols[2] + "/" + cols[3] + "/" + cols[4];
                    StringBuilder line = lines.get(key);
                    if (line == null) {
                        line = new StringBuilder();
                        lines.put(key, line);
                        lineBlocks.put(key, Integer.parseInt(cols[2]));
                    } else {
                        line.append(' ');
                    }
                    line.append(word);
                }
            }
            process.waitFor();
            for (Map.Entry<String, StringBuilder> entry : lines.entrySet()) {
                int blockNumber = lineBlocks.get(entry.getKey());
                TextBlock block = blocks.get(blockNumber);
                if (block == null) {
                    block = new TextBlock();
                    blocks.put(blockNumber, block);
                }
                block.lines.add(new Line(entry.getValue().toString()));
            }
        } catch (IOException | InterruptedException | NumberFormatException e) {
            // Any failure to run or read tesseract yields an empty array, not an error.
            e.getMessage();
        } finally {
            if (image != null) {
                image.delete();
            }
        }
        return blocks;
    }

    /** Nothing is held between calls, so there is nothing to free. */
    public void release() {
    }

    /** Writes the bitmap's pixels as a binary PPM, which tesseract reads directly. */
    public static void writePpm(Bitmap bitmap, File file) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            out.write(("P6\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            for (int pixel : pixels) {
                // Transparent pixels are laid on white, as a page would be.
                int alpha = pixel >>> 24;
                out.write(blend((pixel >> 16) & 0xff, alpha));
                out.write(blend((pixel >> 8) & 0xff, alpha));
                out.write(blend(pixel & 0xff, alpha));
            }
        }
    }

    public static int blend(int channel, int alpha) {
        return (channel * alpha + 255 * (255 - alpha)) / 255;
    }

    /** Builds a TextRecognizer for a context. */
    public static class Builder {
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public TextRecognizer build() {
            return new TextRecognizer(context);
        }
    }
}
