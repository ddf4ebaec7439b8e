package com.google.android.gms.vision.text;

/**
 * Stand-in for Google Mobile Vision's Text (not served): a piece of recognised text.
 */
public interface Text {
    /**
     * Only getValue; the real Text also declares bounds and components.
     */
    String getValue();
}
