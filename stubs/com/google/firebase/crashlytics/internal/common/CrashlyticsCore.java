/*
 * Only the arbiter; nothing is reported.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.FirebaseApp;

/** Stand-in for Crashlytics' core (not served): only its data collection arbiter. */
public class CrashlyticsCore {
    public final DataCollectionArbiter dataCollectionArbiter;

    public CrashlyticsCore(FirebaseApp app) {
        dataCollectionArbiter = new DataCollectionArbiter(app);
    }
}
