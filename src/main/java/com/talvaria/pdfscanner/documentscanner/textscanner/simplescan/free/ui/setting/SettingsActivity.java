/*
 * Shows the app's settings. The activity wraps its context in the saved language, puts a
 * SettingsFragment into settings_container, and on system back or the toolbar up arrow calls
 * ActivityHelper.handleBack and finishes. The fragment inflates settings_preference, shows either
 * the whole tree or the nested screen named by rootKey, and attaches a change listener to the
 * START_WITH_CAMERA switch.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.PreferenceFragmentCompat;

import app.image.ActivityHelper;
import app.image.LocaleHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {
    /** The saved language applies here as on the other screens. */
    @Override
    public final void attachBaseContext(Context newBase) {
        // The device's current language is the fallback when none is saved; the wrapped context
        // goes to super, so resources loaded by this activity use that language.
        String language = LocaleHelper.getSavedLanguage(newBase, Locale.getDefault().getLanguage());
        super.attachBaseContext(LocaleHelper.setLanguage(newBase, language));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The action bar can be absent under a theme without one, hence the check before the up
        // arrow is enabled.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        // Using replace means a fragment the system restores after recreation is swapped out
        // instead of a second one being stacked on top of it.
        fragmentTransaction.replace(R.id.settings_container, new SettingsFragment());
        fragmentTransaction.commit();
        // Registered enabled and never disabled, so it takes every system back press for as long
        // as the activity lives.
        getOnBackPressedDispatcher().addCallback(
                new OnBackPressedCallback(true) {
                    @Override
                    public final void handleOnBackPressed() {
                        ActivityHelper.handleBack(SettingsActivity.this);
                        SettingsActivity.this.finish();
                    }
                }
        );
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate, handled like back; super is still
        // called afterwards for every item, home included.
        if (item.getItemId() == android.R.id.home) {
            ActivityHelper.handleBack(this);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            androidx.preference.PreferenceManager preferenceManager = getPreferenceManager();
            // The manager is only set once super.onCreate has run, so calling this earlier fails loudly.
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = requireContext();
            // With null as the root, the inflated XML root itself is returned; it is cast to
            // PreferenceScreen below, so the root element of settings_preference must be one.
            Preference rootPreference = preferenceManager.inflateFromResource(context, R.xml.settings_preference, null);
            PreferenceScreen screen = (PreferenceScreen) rootPreference;
            Preference preference;
            // A non-null rootKey, such as the key of a nested screen in the XML, shows only that
            // subtree; a key naming a plain preference or nothing at all raises
            // IllegalArgumentException.
            if (rootKey != null) {
                preference = screen.findPreference(rootKey);
                if (!(preference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }
            } else {
                preference = screen;
            }
            PreferenceScreen newScreen = (PreferenceScreen) preference;
            setPreferenceScreen(newScreen);
            // findPreference searches only the screen just set, so the switch is absent, and gets
            // no listener, when a nested screen without it is shown.
            SwitchPreferenceCompat switchPreference = findPreference("START_WITH_CAMERA");
            if (switchPreference != null) {
                switchPreference.setOnPreferenceChangeListener(new com.applovin.exoplayer2.e.b.DispatchCallback(this, 15));
            }
        }
    }
}
