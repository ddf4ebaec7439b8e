/*
 * Runs tasks one at a time on a single worker thread: execute() does the background work, then the
 * same task is posted to the activity's UI thread, where run() applies the result. Tasks are taken
 * in enqueue order from an unbounded blocking queue, and any throwable is posted to the UI thread
 * instead of ending the loop. start() must be called for queued tasks to be processed.
 */
package app.background;

import android.app.Activity;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lambdas.DispatchRunnable;

public final class TaskQueue implements Runnable {
    
    public Activity activity;

    /**
     * volatile so a change made on another thread is seen by the polling loop within one poll
     * timeout.
     */
    public volatile boolean running;

    public LinkedBlockingQueue<Task> queue;

    public TaskQueue(Activity activity) {
        super();
        this.activity = activity;
        this.queue = new LinkedBlockingQueue<Task>();
    }

    /**
     * The queue has no capacity bound, so put does not wait; an interrupt drops the task silently.
     */
    public final void enqueue(Task task) {
        try {
            queue.put(task);
        } catch (InterruptedException ex) {
        }
    }

    public final void start() {
        running = true;
        new Thread(this).start();
    }

    @Override
    public final void run() {
        Task task;
        while (running) {
            try {
                // Waits up to a second for a task, so a cleared running flag ends the thread.
                task = queue.poll(1, TimeUnit.SECONDS);
                if (task == null) {
                    continue;
                }
                task.execute();
                // run() is posted only after execute() returns, so UI code sees the finished
                // background result.
                activity.runOnUiThread(task);
            } catch (Throwable ex) {
                activity.runOnUiThread(new DispatchRunnable(
                        this, ex, 7));
            }
        }
    }

    /**
     * Base for queued work; both hooks do nothing by default, so subclasses override only the side
     * they need.
     */
    public static class Task implements Runnable {
        public void execute() { };

        @Override
        public void run() { };
    }
}
