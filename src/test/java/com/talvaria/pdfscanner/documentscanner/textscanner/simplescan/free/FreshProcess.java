/*
 * A JUnit rule whose finished hook runs after every test, whether it passed or failed. It nulls
 * the static instance fields so the next getInstance call builds new objects against the new
 * Application.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free;

import com.zipoapps.premiumhelper.performance.StartupPerformanceTracker;

import org.junit.rules.TestWatcher;
import org.junit.runner.Description;

import app.database.DatabaseHelper;
import app.prefs.PrefsManager;
import app.startup.ComponentInitializer;
import rc.PremiumHelperStarter;

/**
 * Android gives each start of the app a new process; Robolectric gives each test a new
 * Application but keeps static fields. This rule clears the app's process-wide singletons after
 * each test, so the next test starts as a new process would.
 */
public class FreshProcess extends TestWatcher {
    @Override
    protected void finished(Description description) {
        PremiumHelperStarter.instance = null;
        StartupPerformanceTracker.instance = null;
        PrefsManager.instance = null;
        ComponentInitializer.instance = null;
        common.CommonUtils.camera = null;
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The database is closed before its field is nulled, so no open connection carries over
        // into the next test.
        if (DatabaseHelper.instance != null) {
            DatabaseHelper.instance.close();
            DatabaseHelper.instance = null;
        }
    }
}
