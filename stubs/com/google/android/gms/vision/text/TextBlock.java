package com.google.android.gms.vision.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Mobile Vision's TextBlock (not served): one block of recognised text, made
 * of lines in reading order.
 */
public class TextBlock implements Text {

    /**
     * Filled directly by the stub recognizer; no bounds or language are kept.
     */
    public final List<Line> lines = new ArrayList<>();

    /** The lines of this block. */
    public List<? extends Text> getComponents() {
        return lines;
    }

    /** The block's lines joined by "\n". */
    @Override
    public String getValue() {
        StringBuilder builder = new StringBuilder();
        for (Line line : lines) {
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(line.getValue());
        }
        return builder.toString();
    }
}
