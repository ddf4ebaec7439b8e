package com.google.android.datatransport.runtime.firebase.transport;

/**
 * Stand-in for Firebase datatransport's dropped-event record (not served; analytics transport):
 * only the reasons an event is dropped for.
 */
public final class LogEventDropped {
    public enum Reason {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
    }
}
