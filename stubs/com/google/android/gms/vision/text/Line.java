/*
 * Holds text only, without the real Line's bounds.
 */
package com.google.android.gms.vision.text;

/**
 * Stand-in for Google Mobile Vision's Line (not served): one line of recognised text, its words
 * joined by single spaces.
 */
public class Line implements Text {

    public final String value;

    public Line(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
