/*
 * Plain holder with public fields; callers set text and color directly.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

/** A text signature: its text and colour (an ARGB int). */
public class SignatureText {
    public String text;
    public int color;
}
