package com.zipoapps.premiumhelper.performance;

/** Stand-in for PremiumHelper's start-up timing (not served): records the start time only. */
public final class StartupPerformanceTracker {
    public static StartupPerformanceTracker instance;

    public final StartupData startupData = new StartupData();

    public static final class StartupData {
        public long phStartTimestamp;

        public void setPhStartTimestamp(long timestamp) {
            phStartTimestamp = timestamp;
        }
    }
}
