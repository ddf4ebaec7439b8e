package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.language.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rc.PremiumHelperStarter;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    private static Activity launcher() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void firstStart_opensTheLanguageScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertEquals(LanguageActivity.class.getName(), nextScreen(launcher()));
    }

    @Test
    public void startAfterTheIntro_opensHome() {
        PremiumHelperStarter.Companion.getInstance().preferences.put("intro_complete", true);
        assertEquals(HomeActivity.class.getName(), nextScreen(launcher()));
    }
}
