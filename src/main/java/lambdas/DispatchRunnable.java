/*
 * One Runnable class chooses its action by the kind number given at construction. target and
 * argument are untyped and are cast according to kind; any kind other than 7 does nothing.
 */
package lambdas;

import app.background.TaskQueue;
import app.base.BaseScanActivity;

/**
 * Runs on the UI thread on behalf of a TaskQueue: kind 7 reports a task that threw, so the screen
 * does not wait on its progress dialog for a run() that never comes.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public DispatchRunnable(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                TaskQueue queue = (TaskQueue) target;
                // Only a BaseScanActivity owner has the progress and logger used here; with any
                // other activity the failure goes unreported and argument is passed to the logger
                // as given.
                if (queue.activity instanceof BaseScanActivity) {
                    BaseScanActivity activity = (BaseScanActivity) queue.activity;
                    activity.hideProgress();
                    activity.logger.log("Task failed", argument);
                }
            }
            break;
        }
    }
}
