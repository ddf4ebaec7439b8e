package com.zipoapps.premiumhelper.ui.startlikepro;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for PremiumHelper's "start like a pro" offer screen (not served; billing). Nothing opens
 * it here.
 */
public class StartLikeProActivity extends AppCompatActivity {
    public static int d_4;

    /** The offer's buy button: billing answers unpaid, so nothing is bought. */
    public void l() {
    }
}
