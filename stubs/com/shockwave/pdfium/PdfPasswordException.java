package com.shockwave.pdfium;

import java.io.IOException;

/** Stand-in for pdfium's PdfPasswordException: the document needs a password, or the one given is wrong. */
public class PdfPasswordException extends IOException {
    public PdfPasswordException() {
        super();
    }

    public PdfPasswordException(String detailMessage) {
        super(detailMessage);
    }
}
