package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase datatransport's uploader (not served; analytics transport): nothing is
 * uploaded; its store counts the events dropped per log source and reason.
 */
public class Uploader {
    /**
     * Counts are kept in memory under keys such as "src/CACHE_FULL". The library keeps them in its
     * SQLite event store.
     */
    public final Map<String, Long> droppedCounts = new HashMap<>();

    public final ClientHealthMetricsStore clientHealthMetricsStore = new ClientHealthMetricsStore() {
        @Override
        public void recordLogEventDropped(long eventsDroppedCount, LogEventDropped.Reason reason, String logSource) {
            String key = logSource + "/" + reason;
            Long count = droppedCounts.get(key);
            droppedCounts.put(key, (count == null ? 0 : count) + eventsDroppedCount);
        }
    };
}
