package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for Firebase Analytics (not served): accepts events and sends nothing. */
public final class FirebaseAnalytics {
    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // A fresh object each call; the real getInstance returns one shared instance.
        return new FirebaseAnalytics();
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static final class Param {
        public static final String ITEM_NAME = "item_name";
    }
}
