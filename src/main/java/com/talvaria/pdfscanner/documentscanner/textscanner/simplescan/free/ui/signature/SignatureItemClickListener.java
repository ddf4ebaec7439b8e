package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature;

import android.view.View;

import app.binding.ActivitySignatureBinding;
import app.signature.LoadSignatureTask;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Signature;

/**
 * Loads the tapped saved signature by queueing a LoadSignatureTask on the activity's photo loader.
 */
public final class SignatureItemClickListener implements SignatureAdapter.SignatureClickListener {

    public final SignatureActivity activity;

    public SignatureItemClickListener(SignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Clicks are ignored while one of the editing panels is open.
        if (((ActivitySignatureBinding) activity.binding).mViewFont.getVisibility() == View.VISIBLE ||
                ((ActivitySignatureBinding) activity.binding).mViewOpacity.getVisibility() == View.VISIBLE) {
            return;
        }

        // The activity's signature list is indexed with the position as given, and the entry must be
        // a Signature or the cast throws.
        final Signature signature = (Signature) activity.signatures.get(position);

        activity.photoLoader.enqueue(new LoadSignatureTask(activity, signature));
    }

}
