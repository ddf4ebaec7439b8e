/*
 * Click listener that empties the given edit field; in PdfInfoDialog the password field's
 * ClearIconTextWatcher then hides its clear icon.
 */
package app.dialog;

import androidx.appcompat.widget.AppCompatEditText;

import app.listener.BaseClickListener;

public final class ClearTextClickListener extends BaseClickListener {
    public final AppCompatEditText text;

    public ClearTextClickListener(AppCompatEditText text) {
        this.text = text;
    }

    @Override
    public void onClicked() {
        text.setText("");
    }
}
