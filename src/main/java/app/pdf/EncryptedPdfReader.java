/*
 * Checks a PDF password by opening the file in the PDF library and closing it at once; no reader
 * is kept, so only the constructor's exception tells the caller anything.
 */
package app.pdf;

import app.pdf.exceptions.PdfPasswordException;

import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;

import java.io.IOException;

/**
 * Opens a PDF file with a password (user or owner) to check it. A wrong password throws
 * PdfPasswordException; a file that cannot be read throws a plain IOException.
 */
public class EncryptedPdfReader {

    public EncryptedPdfReader(String path, byte[] password) throws IOException {
        PdfReader reader;
        try {
            reader = new PdfReader(path, password);
        } catch (BadPasswordException e) {
            throw new PdfPasswordException(e.getMessage());
        }
        reader.close();
    }
}
