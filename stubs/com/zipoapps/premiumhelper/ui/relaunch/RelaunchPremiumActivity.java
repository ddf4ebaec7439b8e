package com.zipoapps.premiumhelper.ui.relaunch;

import androidx.appcompat.app.AppCompatActivity;

import premium.PremiumResult;
import rc.PremiumHelperStarter;

/**
 * Stand-in for PremiumHelper's relaunch offer screen (not served; billing): holds the offer (k),
 * the PremiumHelper instance (j) and the source it was opened from (l). Nothing opens it here, and
 * nothing is bought through it.
 */
public class RelaunchPremiumActivity extends AppCompatActivity {
    public static int n;

    public PremiumHelperStarter j;
    public PremiumResult k;
    public String l;
}
