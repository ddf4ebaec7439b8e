/*
 * A single public field, set and read directly with no accessors.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

/** The text decoded from a scanned QR code. */
public class ResultQR {
    public String content;
}
