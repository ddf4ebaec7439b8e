package com.google.android.datatransport.runtime.synchronization;

/**
 * Stand-in for Firebase datatransport's synchronization guard (not served; analytics transport):
 * only the unit of work it runs.
 */
public interface SynchronizationGuard {
    /**
     * The library's runCriticalSection method is absent; only this type remains.
     */
    interface CriticalSection<T> {
        T execute();
    }
}
