/*
 * As an IOException it can be caught together with other read errors or on its own.
 */
package app.pdf.exceptions;

import java.io.IOException;

/**
 * Thrown by EncryptedPdfReader when the password does not open the document.
 */
public class PdfPasswordException extends IOException {

    public PdfPasswordException(String message) {
        super(message);
    }
}
