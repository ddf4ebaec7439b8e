package com.zipoapps.premiumhelper.ui.support;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for PremiumHelper's contact-support screen (not served): a field for the message; its
 * send button (app.base.ActionClickListener) mails the text.
 */
public class ContactSupportActivity extends AppCompatActivity {
    private EditText message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMessageField());
    }

    /** The message field. */
    public EditText getMessageField() {
        if (message == null) {
            message = new EditText(this);
        }
        return message;
    }
}
