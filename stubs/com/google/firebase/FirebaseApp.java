package com.google.firebase;

import android.content.Context;

/** Stand-in for Firebase (not served): keeps the application context and nothing else. */
public class FirebaseApp {
    private static FirebaseApp instance;

    public final Context applicationContext;

    private FirebaseApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            // No options are needed here; the real initializeApp reads them from resources.
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    /** The stand-in app is never deleted. */
    public void checkNotDeleted() {
    }
}
