/*
 * Opens one SQLite database through SQLiteOpenHelper, creates its four tables on first open, and
 * maps the app's Doc, Page, PDF and Signature objects to rows. getInstance hands out a shared
 * helper, and all the query, insert, update and delete methods use its writable connection. Pages
 * point to their document only through a doc_id column, so loading a document takes a second query
 * for its pages, and each delete touches only its own table.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Signature;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one SQLite database: documents ("Doc"), their pages ("Page"), the saved PDFs
 * ("files") and the signatures ("Signature"). Image and signature files are named relative to the
 * app's files folder; PDF paths are absolute.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * A schema change needs a higher DATABASE_VERSION, because onCreate runs only when the
     * database file does not exist yet.
     */
    public static final String DATABASE_NAME = "scanner.db";
    public static final int DATABASE_VERSION = 1;

    /**
     * Written only inside the synchronized getInstance.
     */
    public static DatabaseHelper instance;

    /** Open for writing from the first getInstance on. */
    public SQLiteDatabase database;

    public final Context appContext;

    private DatabaseHelper(Context appContext) {
        super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = appContext;
        // Opening here makes the first getInstance create the file and tables at once, so database
        // is never null afterwards; the work runs on the caller's thread.
        database = getWritableDatabase();
    }

    /** One helper per application; a new application (as in tests) gets its own. */
    public static synchronized DatabaseHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compares contexts by identity. The application context is normally a single object per
        // process, so the helper is recreated only when a different context object arrives.
        if (instance == null || instance.appContext != appContext) {
            instance = new DatabaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids are never reused, so a higher id always means a later insert; getPages
        // relies on this for page order.
        db.execSQL("CREATE TABLE Doc (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date INTEGER)");
        // doc_id has no foreign key, so deleting a Doc row leaves its Page rows in place.
        db.execSQL("CREATE TABLE Page (id INTEGER PRIMARY KEY AUTOINCREMENT, doc_id INTEGER, "
                + "original_image TEXT, modified_image TEXT, filter TEXT)");
        db.execSQL("CREATE TABLE files (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT, "
                + "date INTEGER, size INTEGER)");
        db.execSQL("CREATE TABLE Signature (id INTEGER PRIMARY KEY AUTOINCREMENT, path_signature TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    /** The "Doc" row of a document: its name and time. */
    public static ContentValues toContentValues(Doc doc) {
        ContentValues values = new ContentValues();
        values.put("name", doc.name);
        values.put("date", doc.date);
        return values;
    }

    /**
     * Page's imageName field is stored in the modified_image column; the field and column names
     * differ.
     */
    public static ContentValues toContentValues(Page page) {
        ContentValues values = new ContentValues();
        values.put("doc_id", page.docId);
        values.put("original_image", page.originalImage);
        values.put("modified_image", page.imageName);
        values.put("filter", page.filter);
        return values;
    }

    public static ContentValues toContentValues(PDF pdf) {
        ContentValues values = new ContentValues();
        values.put("name", pdf.name);
        values.put("path", pdf.path);
        values.put("date", pdf.date);
        values.put("size", pdf.size);
        return values;
    }

    /** Every document, each with its pages in the order they were added. */
    public List<Doc> getAllDocs() {
        List<Doc> docs = new ArrayList<>();
        // Sorting by date DESC puts the newest first, so dates 200 and 100 come out as 200 then
        // 100. Each document then runs its own getPages query, so n documents cost n+1 queries.
        try (Cursor cursor = database.query("Doc", null, null, null, null, null, "date DESC")) {
            while (cursor.moveToNext()) {
                Doc doc = new Doc();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // instead of returning -1.
                doc.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                doc.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                doc.date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
                doc.pages = getPages(doc.id);
                docs.add(doc);
            }
        }
        return docs;
    }

    public List<Page> getPages(long docId) {
        List<Page> pages = new ArrayList<>();
        // The try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = database.query("Page", null, "doc_id = ?",
                new String[]{String.valueOf(docId)}, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                Page page = new Page();
                page.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                page.docId = cursor.getLong(cursor.getColumnIndexOrThrow("doc_id"));
                page.originalImage = cursor.getString(cursor.getColumnIndexOrThrow("original_image"));
                page.imageName = cursor.getString(cursor.getColumnIndexOrThrow("modified_image"));
                page.filter = cursor.getString(cursor.getColumnIndexOrThrow("filter"));
                pages.add(page);
            }
        }
        return pages;
    }

    public void updateDoc(Doc doc) {
        // An id that matches no row updates nothing and raises no error; the count of affected
        // rows is ignored.
        database.update("Doc", toContentValues(doc), "id = ?", new String[]{String.valueOf(doc.id)});
    }

    /** Deletes the "Doc" row only; callers delete the pages and their files themselves. */
    public void deleteDoc(Doc doc) {
        database.delete("Doc", "id = ?", new String[]{String.valueOf(doc.id)});
    }

    /** Inserts the page's row and sets page.id to the new row id. */
    public void insertPage(Page page) {
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so page.id becomes -1
        // in that case.
        page.id = database.insert("Page", null, toContentValues(page));
    }

    public void updatePage(Page page) {
        database.update("Page", toContentValues(page), "id = ?", new String[]{String.valueOf(page.id)});
    }

    public void deletePage(Page page) {
        database.delete("Page", "id = ?", new String[]{String.valueOf(page.id)});
    }

    /** Records a saved PDF and sets pdf.id to the new row id. */
    public void insertPdf(PDF pdf) {
        pdf.id = database.insert("files", null, toContentValues(pdf));
    }

    public void updatePdf(PDF pdf) {
        database.update("files", toContentValues(pdf), "id = ?", new String[]{String.valueOf(pdf.id)});
    }

    public void deletePdf(PDF pdf) {
        database.delete("files", "id = ?", new String[]{String.valueOf(pdf.id)});
    }

    /** Records a saved signature and sets signature.id to the new row id. */
    public void insertSignature(Signature signature) {
        ContentValues values = new ContentValues();
        values.put("path_signature", signature.path);
        // The long row id is narrowed to int for Signature.id, so ids above Integer.MAX_VALUE
        // would wrap.
        signature.id = (int) database.insert("Signature", null, values);
    }

    public void deleteSignature(Signature signature) {
        database.delete("Signature", "id = ?", new String[]{String.valueOf(signature.id)});
    }
}
