/*
 * Stores the chosen UI language in the default shared preferences, applies it to a context, and
 * supplies the list of languages offered for selection. setLanguage saves the code under
 * "Selected_Language", where getSavedLanguage later reads it back. It then makes the code the
 * process default locale and applies it to the context's configuration. getLanguageList builds a
 * fixed set of entries and orders them with a name comparator before returning them.
 */
package app.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.model.LanguageItem;

public final class LocaleHelper
{
    public static Context setLanguage(final Context context, final String language)
    {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("Selected_Language", language);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the
        // value, so an immediate getSavedLanguage returns it.
        editor.apply();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // The code is used as a bare language with no country, so "pt" selects no regional
            // variant.
            Locale locale = new Locale(language);
            // Setting the default locale also changes formatting done elsewhere through
            // Locale.getDefault, not only this context.
            Locale.setDefault(locale);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            // Layout direction follows the locale, so right-to-left languages such as Arabic
            // mirror the layout.
            configuration.setLayoutDirection(locale);
            // On Android 7.0 and later a new context carries the locale, so callers must use the
            // returned context to get the new strings.
            return context.createConfigurationContext(configuration);
        }
        else
        {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            configuration.setLayoutDirection(locale);
            // Before Android 7.0 the resources are updated in place and the same context is
            // returned.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            return context;
        }
    }

    public static String getSavedLanguage(final Context context, final String defaultLanguage)
    {
        // Returns defaultLanguage until setLanguage has stored a code.
        return PreferenceManager.getDefaultSharedPreferences(context).
                getString("Selected_Language", defaultLanguage);
    }

    public static List<LanguageItem> getLanguageList()
    {
        // A new list is built on every call, so callers may change it freely; every entry is
        // created with false as its last argument.
        List<LanguageItem> languageList = new ArrayList<>();
        languageList.add(new LanguageItem("Arabic", "ar", R.drawable.ic_flag_arabic, false));
        languageList.add(new LanguageItem("Bulgarian", "bg", R.drawable.ic_flag_bulgaria, false));
        languageList.add(new LanguageItem("Chinese", "zh", R.drawable.ic_flag_china, false));
        languageList.add(new LanguageItem("Croatian", "hr", R.drawable.ic_flag_croatian, false));
        languageList.add(new LanguageItem("Czech", "cs", R.drawable.ic_flag_czech, false));
        languageList.add(new LanguageItem("Danish", "da", R.drawable.ic_flag_danish, false));
        languageList.add(new LanguageItem("Dutch", "nl", R.drawable.ic_flag_dutch, false));
        languageList.add(new LanguageItem("Finnish", "fi", R.drawable.ic_flag_finnish, false));
        languageList.add(new LanguageItem("France", "fr", R.drawable.ic_flag_french, false));
        languageList.add(new LanguageItem("German", "de", R.drawable.ic_flag_germany, false));
        languageList.add(new LanguageItem("Hindi", "hi", R.drawable.ic_flag_hindi, false));
        languageList.add(new LanguageItem("Hungarian", "hu", R.drawable.ic_flag_hungary, false));
        languageList.add(new LanguageItem("Indonesia", "in", R.drawable.ic_flag_indo, false));
        languageList.add(new LanguageItem("Irish", "ga", R.drawable.ic_flag_irish, false));
        languageList.add(new LanguageItem("Italy", "it", R.drawable.ic_flag_italy, false));
        languageList.add(new LanguageItem("Japan", "ja", R.drawable.ic_flag_japan, false));
        languageList.add(new LanguageItem("Korean", "ko", R.drawable.ic_flag_korean, false));
        languageList.add(new LanguageItem("Latvian", "lv", R.drawable.ic_flag_latvian, false));
        languageList.add(new LanguageItem("Lithuanian", "lt", R.drawable.ic_flag_lithuanian, false));
        languageList.add(new LanguageItem("Malay", "ms", R.drawable.ic_flag_malay, false));
        languageList.add(new LanguageItem("Norwegian", "no", R.drawable.ic_flag_norwegian, false));
        languageList.add(new LanguageItem("Polish", "pl", R.drawable.ic_flag_polish, false));
        languageList.add(new LanguageItem("Portuguese", "pt", R.drawable.ic_flag_portugal, false));
        languageList.add(new LanguageItem("Russian", "ru", R.drawable.ic_flag_russian, false));
        languageList.add(new LanguageItem("Serbian", "sr", R.drawable.ic_flag_serbian, false));
        languageList.add(new LanguageItem("Slovenia", "sl", R.drawable.ic_flag_slovenia, false));
        languageList.add(new LanguageItem("Spanish", "es", R.drawable.ic_flag_spanish, false));
        languageList.add(new LanguageItem("Swedish", "sv", R.drawable.ic_flag_swedish, false));
        languageList.add(new LanguageItem("Thailand", "th", R.drawable.ic_flag_thai, false));
        languageList.add(new LanguageItem("Turkish", "tr", R.drawable.ic_flag_turkish, false));
        languageList.add(new LanguageItem("Vietnamese", "vi", R.drawable.ic_flag_vietnam, false));
        // The final order comes from the comparator, not from the order of the add calls above.
        Collections.sort(languageList, com.applovin.exoplayer2.g.f.LanguageComparators.BY_NAME);
        return languageList;
    }
}
