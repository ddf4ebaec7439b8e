/*
 * Reads every saved document on a worker thread and reports to the optional callback. onStarted
 * runs on the thread that calls execute, before the read. onLoaded gets the list on the UI thread
 * afterwards.
 */
package app.background;

import android.content.Context;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;

import java.util.List;

import app.database.DatabaseHelper;

/**
 * Loads every saved document with its pages, newest first, and hands them to the callback.
 */
public final class DocFetchTask extends BackgroundTask {
    public Context context;
    public Callback callback;

    public DocFetchTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        return DatabaseHelper.getInstance(context).getAllDocs();
    }

    @Override
    public final void onPostExecute(Object o) {
        // A cancelled task never gets here, because BackgroundTask drops the result first.
        List<Doc> docs = (List<Doc>) o;
        if (callback != null) {
            callback.onLoaded(docs);
        }
    }

    @Override
    public final void onPreExecute() {
        if (callback != null) {
            callback.onStarted();
        }
    }

    public interface Callback {
        void onStarted();
        void onLoaded(List<Doc> docs);
    }
}
