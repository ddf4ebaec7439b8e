/*
 * Checks the screen that asks for all-files access. Access is controlled entirely through the
 * app-op that the system's settings page would change. Each test sets that app-op, opens the
 * screen, and follows its button or switch to the settings request. It then flips the grant while
 * the screen is away and checks that the screen reads the new state when it comes back: the label
 * changes from allow to continue and the switch turns on. Continuing leads to the home screen.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** The device's shared storage, whose access the screen asks for. */
    @Before
    public void sharedStorage() {
        // Adds an external storage directory before every test, so the screen has shared storage
        // to request access to.
        ShadowEnvironment.addExternalDir("emulated");
    }

    /** The host's part: the system's all-files-access setting for this app. */
    public static void allFilesAccess(boolean granted) {
        // Sets this app's app-op for managing external storage, keyed by its uid and package name.
        // MODE_ALLOWED stands for granted and MODE_IGNORED for not granted.
        Context app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode("android:manage_external_storage", app.getApplicationInfo().uid, app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    @Test
    public void allowOpensTheSettings_andOnceGrantedContinueGoesHome() {
        allFilesAccess(false);
        PermissionActivity screen = (PermissionActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class));
        TextView allow = screen.findViewById(R.id.mTvAllow);
        Switch toggle = screen.findViewById(R.id.mSwitchPhone);
        // Without the grant, the button reads "allow" and the switch is off.
        assertEquals(screen.getString(R.string.string_permission_allow), allow.getText().toString());
        assertFalse(toggle.isChecked());

        allow.performClick();
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.intent.getAction());
        // The package: URI aims the settings page at this app's own entry.
        assertEquals("package:" + screen.getPackageName(), settings.intent.getDataString());

        // the user grants access and comes back
        allFilesAccess(true);
        // The settings page reports RESULT_CANCELED even after the grant. The screen must
        // therefore read the app-op again rather than trust the result code.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        StartApp.settle();
        assertEquals(screen.getString(R.string.string_permission_continue), allow.getText().toString());
        assertTrue(toggle.isChecked());
        // the switch turned on by the screen itself opens nothing
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // Once access is granted, the same button starts the home screen and finishes this one.
        allow.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSwitchOpensTheSettings_andAGrantMadeMeanwhileShowsOnResume() {
        allFilesAccess(false);
        PermissionActivity screen = (PermissionActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class));
        Switch toggle = screen.findViewById(R.id.mSwitchPhone);
        // The switch is marked pressed before the click, as a finger would leave it. The first
        // test shows that a check made by the screen itself opens nothing.
        toggle.setPressed(true);
        toggle.performClick();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
                shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        // access granted while the screen was in the background
        allFilesAccess(true);
        // Pause and resume are called directly, as on returning from the background. Resume alone
        // must pick up the new grant.
        screen.onPause();
        screen.onResume();
        assertEquals(screen.getString(R.string.string_permission_continue), ((TextView) screen.findViewById(R.id.mTvAllow)).getText().toString());
    }
}
