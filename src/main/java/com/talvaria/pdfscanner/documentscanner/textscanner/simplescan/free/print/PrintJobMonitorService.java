/*
 * Keeps a started, unbound service alive only while the print system reports unfinished jobs. A
 * single-thread scheduler calls run every 3 seconds, and each call refreshes lastActiveTime when
 * any job is created, queued or started. Once more than two intervals pass with no such job, the
 * service stops itself, and onDestroy shuts the scheduler down.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.print;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PrintJobMonitorService extends Service implements Runnable {

    private static final long CHECK_INTERVAL_SEC = 3;

    public PrintManager printManager = null;

    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Set at construction, which gives a freshly started service a grace period: with no jobs, the
     * checks at 3 s and 6 s see gaps of 3000 and 6000 ms, neither above 6000, and the check at 9 s
     * stops it.
     */
    public long lastActiveTime = SystemClock.elapsedRealtime();

    @Override
    public final void onCreate() {
        super.onCreate();
        printManager = (PrintManager) getSystemService(PRINT_SERVICE);
        executor.scheduleAtFixedRate(this, CHECK_INTERVAL_SEC, CHECK_INTERVAL_SEC,
            TimeUnit.SECONDS);
    }

    @Override
    public final void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void run() {
        List<PrintJob> printJobs = printManager.getPrintJobs();
        for (PrintJob job : printJobs) {
            PrintJobInfo info = job.getInfo();
            if (info.getState() == PrintJobInfo.STATE_CREATED ||
                job.isQueued() ||
                job.isStarted()) {
                lastActiveTime = SystemClock.elapsedRealtime();
            }
        }

        if (SystemClock.elapsedRealtime() - lastActiveTime > TimeUnit.SECONDS.toMillis(CHECK_INTERVAL_SEC * 2)) {
            stopSelf();
        }
    }
}
