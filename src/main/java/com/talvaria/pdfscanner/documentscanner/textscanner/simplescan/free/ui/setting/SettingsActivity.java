package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.h_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.i_2;

import app.image.ActivityHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

/**
 * Hosts SettingsFragment in settings_container. Back and the toolbar home button both run the
 * navigation helper, then finish.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().o();
            getSupportActionBar().u();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.a_2 fragmentTransaction =
                new androidx.fragment.app.a_2(fragmentManager);
        fragmentTransaction.e(R.id_2.settings_container, new SettingsFragment());
        fragmentTransaction.g();
        // The callback is created enabled, so it replaces the default back handling for the whole
        // life of the activity.
        getOnBackPressedDispatcher().b(
                new h_2(true) {
                    @Override
                    public final void a() {
                        ActivityHelper.onBackNavigation(SettingsActivity.this);
                        SettingsActivity.this.finish();
                    }
                }
        );
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled like back, but the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            ActivityHelper.onBackNavigation(this);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends androidx.preference.f_2 {
        public static final int DEFAULT_VALUE = 0;

        @Override
        public final void q0(String rootKey) {
            androidx.preference.j_2 preferenceManager = this.c0;
            // c0 is only set once super.onCreate has run, so calling this earlier fails loudly.
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = U();
            // Flag e is on only while the tree is inflated and attached. Any pending editor d is
            // applied before the flag is cleared.
            preferenceManager.e = true;
            i_2 preferenceInflater = new i_2(context, preferenceManager);
            XmlResourceParser parser = context.getResources().getXml(R.xml.settings_preference);
            Preference rootPreference;
            try {
                rootPreference = preferenceInflater.c(parser);
            } finally {
                // The XML parser is closed even if inflation throws.
                parser.close();
            }
            PreferenceScreen screen = (PreferenceScreen) rootPreference;
            screen.o(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.d;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.e = false;
            Preference preference;
            // A non-null rootKey must name a nested PreferenceScreen, otherwise this throws
            // IllegalArgumentException.
            if (rootKey != null) {
                preference = screen.D(rootKey);
                if (!(preference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }
            } else {
                preference = screen;
            }
            boolean needsInflate = false;
            PreferenceScreen newScreen = (PreferenceScreen) preference;
            androidx.preference.j_2 pm = this.c0;
            PreferenceGroup oldScreen = pm.g;
            // The screen is swapped only when it differs. The old one gets r() before it is
            // replaced.
            if (newScreen != oldScreen) {
                if (oldScreen != null) {
                    oldScreen.r();
                }
                pm.g = newScreen;
                needsInflate = true;
            }
            if (needsInflate && newScreen != null) {
                e0 = true;
                // Message 1 is posted only when f0 is set and none is already queued, so repeated
                // calls do not stack messages.
                if (f0 && !h0.hasMessages(1)) {
                    h0.obtainMessage(1).sendToTarget();
                }
            }
            // The switch is optional; if the key is absent, no listener is attached.
            SwitchPreferenceCompat switchPreference = (SwitchPreferenceCompat) b("START_WITH_CAMERA");
            if (switchPreference != null) {
                switchPreference.g = new com.applovin.exoplayer2.e.b.c_2(this, 15);
            }
        }
    }
}
