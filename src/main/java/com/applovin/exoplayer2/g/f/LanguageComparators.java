package com.applovin.exoplayer2.g.f;

import java.util.Comparator;

import app.model.LanguageItem;

/**
 * Shared comparator instance: BY_NAME orders the language list by display name.
 */
public final class LanguageComparators {
    public static final Comparator<LanguageItem> BY_NAME = new Comparator<LanguageItem>() {
        @Override
        public int compare(LanguageItem first, LanguageItem second) {
            return first.name.compareTo(second.name);
        }
    };
}
