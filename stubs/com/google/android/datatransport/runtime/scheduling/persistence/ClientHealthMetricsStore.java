package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

/**
 * Stand-in for Firebase datatransport's health-metrics store (not served; analytics transport):
 * keeps the count of dropped events per log source and reason; nothing is sent.
 */
public interface ClientHealthMetricsStore {
    /**
     * The library's store also loads and resets these counts; only recording is here.
     */
    void recordLogEventDropped(long eventsDroppedCount, LogEventDropped.Reason reason, String logSource);
}
