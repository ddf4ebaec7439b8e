/*
 * Holds the three dialog texts, filled through setters whose names differ from the fields:
 * setContentText sets message and setConfirmText sets positiveText.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model;

/** The texts of a confirmation dialog: title, message and the label of its OK button. */
public class Confirm {
    public String title;
    public String message;
    public String positiveText;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentText(String message) {
        this.message = message;
    }

    public void setConfirmText(String positiveText) {
        this.positiveText = positiveText;
    }
}
