/*
 * Every task shares one static cached thread pool, so several tasks can run at once. status and
 * cancelled are volatile because the worker thread and the UI thread both read them.
 */
package app.background;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A one-shot background job in the AsyncTask manner: execute runs onPreExecute on the calling
 * (UI) thread, doInBackground on a worker thread, then onPostExecute with its result on the UI
 * thread. publishProgress hands values to onProgressUpdate on the UI thread. After cancel, the
 * result is dropped and isCancelled tells doInBackground to stop early.
 */
public abstract class BackgroundTask {

    public enum FetchState {
        PENDING,
        RUNNING,
        FINISHED
    }

    /**
     * A cached pool starts a thread for each task running at the same moment and reuses idle ones.
     * Being static, it outlives every task and activity.
     */
    public static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper whatever thread builds the task, so onPostExecute and
     * onProgressUpdate always run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public volatile FetchState status = FetchState.PENDING;

    public volatile boolean cancelled;

    public abstract Object doInBackground(Object[] params);

    public void onPreExecute() {
    }

    public void onProgressUpdate(Object[] values) {
    }

    public void onPostExecute(Object result) {
    }

    public final BackgroundTask execute(final Object... params) {
        // A second call throws, even after the task has FINISHED.
        if (status != FetchState.PENDING) {
            throw new IllegalStateException("A task can be executed only once");
        }
        status = FetchState.RUNNING;
        // Runs on the calling thread before the job is queued, so anything it sets up is in place
        // before doInBackground starts.
        onPreExecute();
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground(params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // FINISHED is set even for a cancelled task, so status alone does not tell
                        // a delivered result from a dropped one.
                        status = FetchState.FINISHED;
                        if (!cancelled) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    public final void publishProgress(final Object... values) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    onProgressUpdate(values);
                }
            }
        });
    }

    public final void cancel() {
        // Only sets the flag. The worker keeps going until doInBackground checks isCancelled.
        cancelled = true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
