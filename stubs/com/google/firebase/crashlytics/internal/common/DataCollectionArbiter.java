package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

/**
 * Stand-in for Crashlytics' data collection setting (not served): the flag, its preference and
 * the task that completes once collection is on.
 */
public class DataCollectionArbiter {
    public final FirebaseApp firebaseApp;
    public final SharedPreferences sharedPreferences;
    public final Object taskLock = new Object();
    public TaskCompletionSource<Void> dataCollectionEnabledTask = new TaskCompletionSource<>();
    public boolean taskResolved;
    public boolean setInManifest;
    public Boolean crashlyticsDataCollectionEnabled;

    public DataCollectionArbiter(FirebaseApp app) {
        firebaseApp = app;
        sharedPreferences = app.applicationContext.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("firebase_crashlytics_collection_enabled")) {
            crashlyticsDataCollectionEnabled = sharedPreferences.getBoolean("firebase_crashlytics_collection_enabled", true);
        }
    }

    /** No manifest value is declared, so there is none to read. */
    public Boolean getDataCollectionValueFromManifest(Context context) {
        // Always null; the real arbiter reads the manifest.
        return null;
    }

    public synchronized boolean isAutomaticDataCollectionEnabled() {
        // No stored flag gives true; the real one falls back to the app's default.
        return crashlyticsDataCollectionEnabled == null || crashlyticsDataCollectionEnabled;
    }
}
