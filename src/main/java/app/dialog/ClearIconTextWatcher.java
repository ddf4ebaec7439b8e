/*
 * Shows the given clear icon only while the watched text is non-empty, re-checking the whole text
 * on each change; the before and after callbacks do nothing.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class ClearIconTextWatcher implements TextWatcher {
    public final AppCompatImageView clearIcon;

    public ClearIconTextWatcher(AppCompatImageView clearIcon) {
        this.clearIcon = clearIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyword = s.toString();
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift as text
        // appears or is cleared.
        clearIcon.setVisibility(TextUtils.isEmpty(keyword) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
