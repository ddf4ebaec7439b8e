package com.zipoapps.premiumhelper.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import rc.PremiumHelperStarter;

/**
 * Stand-in for PremiumHelper's start screen (not served): opens the configured intro activity until
 * the intro is marked complete, then the main activity. It shows no offer and no ad.
 */
public class PhStartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremiumHelperStarter ph = PremiumHelperStarter.Companion.getInstance();
        PremiumHelperConfiguration configuration = ph.configuration;
        Class<?> next = configuration.introActivityClass != null && !ph.preferences.getBoolean("intro_complete", false)
                ? configuration.introActivityClass : configuration.mainActivityClass;
        startActivity(new Intent(this, next));
        finish();
    }
}
