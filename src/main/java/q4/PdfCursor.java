/*
 * Wraps any cursor over that table and builds a new PDF on each call from the row the cursor is
 * at, so callers move the cursor themselves.
 */
package q4;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

/** Reads rows of the "files" table as PDF records. */
public final class PdfCursor extends CursorWrapper {

    public PdfCursor(Cursor cursor) {
        super(cursor);
    }

    /** The PDF of the current row. */
    public final PDF getPdf() {
        PDF pdf = new PDF();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from the
        // query, instead of reading column -1.
        pdf.id = getLong(getColumnIndexOrThrow("id"));
        pdf.name = getString(getColumnIndexOrThrow("name"));
        pdf.path = getString(getColumnIndexOrThrow("path"));
        pdf.date = getLong(getColumnIndexOrThrow("date"));
        pdf.size = getLong(getColumnIndexOrThrow("size"));
        return pdf;
    }
}
