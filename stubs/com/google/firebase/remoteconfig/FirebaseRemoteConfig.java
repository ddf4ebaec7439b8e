package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config (not served): nothing is fetched, so every key answers its default. */
public class FirebaseRemoteConfig {
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;

    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public long getLong(String key) {
        // Always 0; no fetched or set defaults apply.
        return DEFAULT_VALUE_FOR_LONG;
    }
}
