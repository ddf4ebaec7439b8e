/*
 * Drives the language screen the way a user does, for both the first-run screen and the one opened
 * from the home drawer. Each test picks a row by tapping it, presses Apply, then checks the saved
 * "Selected_Language" preference, the intro flag, the Home intent that follows and the locale Home
 * ends up in. Started activities are only recorded, so every test takes the next started intent
 * from the shadow and launches it itself through StartApp.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.model.LanguageItem;
import rc.PremiumHelperStarter;

@RunWith(RobolectricTestRunner.class)
public class LanguageFlowTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** Taps the row of the language with that name, as a user does. */
    private static int tapLanguage(RecyclerView list, List<LanguageItem> languages, String name) {
        // Searches the adapter list by display name and returns the row index so the caller can
        // check that row's radio button. The loop scrolls first and settles afterwards because
        // findViewHolderForAdapterPosition has no holder for a row that is not laid out. A name
        // that is not in the list fails the test with that name.
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).name.equals(name)) {
                list.scrollToPosition(i);
                StartApp.settle();
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.mView).performClick();
                StartApp.settle();
                return i;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * The row must be on screen, or the view holder lookup finds nothing and this throws instead
     * of returning false.
     */
    private static boolean radioChecked(RecyclerView list, int position) {
        return ((RadioButton) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mRadioLanguage)).isChecked();
    }

    /**
     * Returns null when no language has been saved yet, so a failed Apply shows up as a mismatch
     * against null.
     */
    private static String savedLanguage() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("Selected_Language", null);
    }

    /**
     * Starts the app from the package's launch intent, as the launcher would, so the app chooses
     * the first screen by itself.
     */
    private static Activity launcher() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void firstStart_applyChosenLanguage_opensHomeInIt_andLaterStartsOpenHome() {
        // On a fresh process the first screen is the language picker. The cast fails if the app
        // opens anything else.
        LanguageActivity language = (LanguageActivity) StartApp.start();
        int france = tapLanguage(language.recyclerView, language.languages, "France");
        // One choice at a time: the device language (English, first) is no longer chosen.
        assertTrue(radioChecked(language.recyclerView, france));
        assertFalse(language.languages.get(0).selected);

        language.findViewById(R.id.mBtnApply).performClick();
        StartApp.settle();

        // Apply has to do three things at once: save the language code ("France" is saved as
        // "fr"), mark the intro as done, and finish the picker.
        assertEquals("fr", savedLanguage());
        assertTrue(PremiumHelperStarter.Companion.getInstance().preferences.getBoolean("intro_complete", false));
        assertTrue(language.isFinishing());
        Intent next = shadowOf(language).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is launched by hand so the test can read the locale that Home
        // actually applies.
        HomeActivity home = (HomeActivity) StartApp.launch(next);
        assertEquals("fr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // The next start of the app skips the language screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(launcher()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeFromTheDrawer_preselectsTheSavedLanguage_andApplyReturnsHomeInTheNewOne() {
        // commit() writes synchronously, so the preference is already stored when Home and the
        // picker read it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("Selected_Language", "de").commit();
        HomeActivity home = (HomeActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Opens the picker through the drawer's language item, not by starting it directly.
        home.navigationView.getMenu().performIdentifierAction(R.id.mNavLanguage, 0);
        StartApp.settle();
        // The drawer opens LanguageHomeActivity, which is a different screen from the first-run
        // LanguageActivity.
        LanguageHomeActivity language = (LanguageHomeActivity) StartApp.launch(shadowOf(home).getNextStartedActivity());

        // English stays first; the saved language follows it, chosen.
        assertEquals("German", language.languages.get(1).name);
        assertTrue(radioChecked(language.recyclerView, 1));
        assertFalse(radioChecked(language.recyclerView, 0));

        tapLanguage(language.recyclerView, language.languages, "Arabic");
        language.findViewById(R.id.mBtnApply).performClick();
        StartApp.settle();

        assertEquals("ar", savedLanguage());
        assertTrue(language.isFinishing());
        Intent next = shadowOf(language).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP returns to the Home already on the back stack rather than piling
        // a second Home on top of it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        HomeActivity again = (HomeActivity) StartApp.launch(next);
        assertEquals("ar", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Arabic must switch the window to right-to-left layout, not only change the strings.
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.getWindow().getDecorView().getLayoutDirection());
    }
}
