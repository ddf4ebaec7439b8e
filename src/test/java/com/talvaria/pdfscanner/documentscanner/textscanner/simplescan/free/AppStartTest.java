/*
 * Robolectric tests of the app's launch path. The first test follows the launcher chain with
 * StartApp.start and checks the language list it ends on. The second sets the intro-complete
 * preference and checks that the launcher activity's next screen is Home. The FreshProcess rule
 * resets the static singletons after each test, so both tests start from a first launch.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.language.LanguageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rc.PremiumHelperStarter;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    private static String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue; if nothing was
        // started, or the intent has no component, the next line throws NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    /**
     * Builds only the launcher activity and settles it, without following the screens it opens, so
     * the caller can inspect what it started.
     */
    private static Activity launcher() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void firstStart_showsTheLanguageList() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // The cast fails if the launch chain stops on any screen other than the language list.
        LanguageActivity language = (LanguageActivity) StartApp.start();
        // English first and chosen (the device language), then the 31 others by name
        assertEquals(32, language.recyclerView.getAdapter().getItemCount());
        assertEquals("English", language.languages.get(0).name);
        assertTrue(language.languages.get(0).selected);
        assertEquals("Arabic", language.languages.get(1).name);
    }

    @Test
    public void startAfterTheIntro_opensHome() {
        // The preference is written before the launcher is built, so the launcher reads it during
        // its start and goes straight to Home.
        PremiumHelperStarter.Companion.getInstance().preferences.put("intro_complete", true);
        assertEquals(HomeActivity.class.getName(), nextScreen(launcher()));
    }
}
