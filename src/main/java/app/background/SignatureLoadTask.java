/*
 * Loads saved signatures from the "Signature" table, highest id first, keeps those whose file
 * exists under the app's files directory and deletes the other rows, then fills the signature
 * screen. onPostExecute casts the listener to SignatureCallbackListener and either shows the empty
 * state or replaces the activity's signature list and refreshes its adapter.
 */
package app.background;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;

import app.signature.SignatureCallbackListener;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Signature;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;
import q4.PdfCursor;

public final class SignatureLoadTask extends BackgroundTask {
    public Context context;
    public Listener listener;

    public SignatureLoadTask(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        List<Signature> signatures = new ArrayList<>();
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        List<Signature> files = new ArrayList<>();
        Cursor cursor = db.database.query("Signature", null, null, null, null, null, "id DESC");
        try (CursorWrapper wrapper = new PdfCursor(cursor)) {
            wrapper.moveToFirst();
            while (!wrapper.isAfterLast()) {
                // Only the id and path_signature columns are read into each Signature.
                int id = wrapper.getInt(wrapper.getColumnIndex("id"));
                String path = wrapper.getString(wrapper.getColumnIndex("path_signature"));
                Signature signature = new Signature();
                signature.id = id;
                signature.path = path;
                files.add(signature);
                wrapper.moveToNext();
            }
        }
        List<Signature> copy = new ArrayList<>(files);
        // Entries whose file no longer exists are removed from the database
        for (Signature file : copy) {
            // A cancel stops checking, so unchecked rows are neither returned nor deleted.
            if (isCancelled()) break;

            boolean exists = false;
            // Stored paths are relative to the app's files directory, so "sig_1.png" is checked at
            // filesDir/sig_1.png; document paths in PdfLoadTask are used as they stand.
            if (file.path!=null && new File(BaseApplication.getAppContext().getFilesDir(), file.path).exists()) {
                signatures.add(file);
                exists = true;
            }

            if (!exists) {
                db.deleteSignature(file);
            }
        }
        return signatures;
    }

    @Override
    public final void onPostExecute(Object o) {
        List<Signature> signatures = (List<Signature>) o;
        if (listener != null) {
            SignatureCallbackListener callback = (SignatureCallbackListener) listener;
            // An empty result shows the empty state without clearing the activity's list, so
            // entries from an earlier load stay in it.
            if (signatures.isEmpty()) {
                SignatureActivity activity = callback.activity;
                activity.showEmptyState();
            } else {
                // A non-empty result replaces the list contents, and notifyDataSetChanged
                // refreshes every row.
                callback.activity.signatures.clear();
                callback.activity.signatures.addAll(signatures);
                callback.activity.signatureAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // Nothing to prepare before loading
    }

    public interface Listener {}
}
