/*
 * Handles two actions chosen by kind. Kind 0 dismisses a bottom sheet, merges a document's pages
 * into one image through ImageUtils and offers it with a multi-item send intent. Every other kind
 * mails the contact-support form and closes it. onClick casts payload and extra to a different
 * type in each branch, so each caller must pair the kind with the matching activity and objects,
 * or the casts throw ClassCastException.
 */
package app.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import app.image.ActivityHelper;
import app.image.ImageUtils;
import app.mail.MailIntents;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zipoapps.premiumhelper.ui.support.ContactSupportActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

// Click listener for action buttons
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Kind 0: the BottomSheetDialog to dismiss. Other kinds: the recipient mail address.
     */
    public final Object payload;
    public final AppCompatActivity activity;
    /**
     * Kind 0: the Doc to merge. Other kinds: the mail subject.
     */
    public final Object extra;
    /**
     * Selects the branch in onClick: 0 shares, and every other value sends a support mail.
     */
    public final int kind;

    public ActionClickListener(final AppCompatActivity activity, final Object payload, final Object extra, final int kind) {

        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(final View v) {

        switch (this.kind) {

            case 0: {

                final BaseScanActivity activity = (BaseScanActivity)this.activity;
                final AppCompatDialog dialog = (BottomSheetDialog)this.payload;
                final Doc doc = (Doc)this.extra;
                Objects.requireNonNull(activity);

                // The sheet is dismissed before the merge, so it closes even when the merge
                // throws.
                dialog.dismiss();

                final ArrayList uris = new ArrayList();

                try {

                    final Uri uri = ImageUtils.mergePages(doc);

                    // A null merge result leaves the list empty, and the send intent is still
                    // started with no streams.
                    if (uri != null) {

                        uris.add(uri);
                    }

                    ActivityHelper.prepareExternalLaunch();

                    final Intent actionIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    actionIntent.setType("image/jpeg");
                    actionIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    // Lets the receiving activity read the content URIs in EXTRA_STREAM.
                    actionIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    activity.startActivity(actionIntent);
                }

                catch (final IOException ex) {

                    // When the merge throws an IOException, nothing is shared and only the stack
                    // trace is printed.
                    ex.printStackTrace();
                    ex.getMessage();
                }

                break;
            }

            default: {

                final ContactSupportActivity activity = (ContactSupportActivity)this.activity;
                final String mail = (String)this.payload;
                final String subject = (String)this.extra;

                // The body is the text of the view returned by getMessageField(), read at click time. The
                // activity finishes right after handing off.
                MailIntents.send(activity, mail, subject, activity.getMessageField().getText().toString());
                activity.finish();

                break;
            }
        }
    }
}
