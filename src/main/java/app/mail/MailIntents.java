/*
 * Builds a mail compose intent and starts it from the given activity, calling the helper's launch
 * preparation just before the launch and ignoring a missing mail app.
 */
package app.mail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.image.ActivityHelper;

/**
 * Opens the user's mail app with a message ready to send.
 */
public final class MailIntents {

    /** A "mailto:" message to the address with the subject and body; nothing happens without a mail app. */
    public static void send(Activity activity, String to, String subject, String body) {
        // ACTION_SENDTO with a bare mailto: URI keeps the choice to mail apps; the recipient goes
        // in EXTRA_EMAIL as a one-element array, which is the form that extra takes.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            ActivityHelper.prepareExternalLaunch();
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }
}
