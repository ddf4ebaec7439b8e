/*
 * Tests that the START_WITH_CAMERA switch in settings decides what HomeActivity does when it
 * starts next. When the switch is on, Home immediately starts CameraActivity; when it is off,
 * nothing is started. The setting persists between launches within one test, so the second tap
 * turns it off again.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    private static Intent screen(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Taps the "start with camera" row and returns the switch's state afterwards. */
    private static boolean tapStartWithCamera(SettingsActivity settings) {
        // The preference fragment is looked up by the container it is hosted in, and its list view
        // is used to click the row as a user would.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        // The switch is assumed to be the first row of the list.
        fragment.getListView().findViewHolderForAdapterPosition(0).itemView.performClick();
        // Settling lets the click's work finish before the switch state is read.
        StartApp.settle();
        return ((SwitchPreferenceCompat) fragment.findPreference("START_WITH_CAMERA")).isChecked();
    }

    @Test
    public void startWithCamera_opensTheCameraOnTheNextStartOfHome() {
        // Both permissions are granted on the application before any screen opens, so Home's start
        // is checked with access already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        SettingsActivity settings = (SettingsActivity) StartApp.launch(screen(SettingsActivity.class));
        assertTrue(tapStartWithCamera(settings));
        // Back from the settings screen finishes it.
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(settings.isFinishing());

        HomeActivity home = (HomeActivity) StartApp.launch(screen(HomeActivity.class));
        // The first activity Home starts is the camera.
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Switched off again, Home opens on its lists.
        settings = (SettingsActivity) StartApp.launch(screen(SettingsActivity.class));
        // A second tap on the same row switches it off.
        assertFalse(tapStartWithCamera(settings));
        home = (HomeActivity) StartApp.launch(screen(HomeActivity.class));
        // Null means Home started nothing and stayed on its own screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
