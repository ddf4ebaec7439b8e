package com.applovin.exoplayer2.g.f;

import java.util.Comparator;

import app.model.LanguageItem;

/**
 * Shared comparator instance: g orders the language list by display name.
 */
public final class e_2 {
    public static final Comparator<LanguageItem> g = new Comparator<LanguageItem>() {
        @Override
        public int compare(LanguageItem first, LanguageItem second) {
            return first.name.compareTo(second.name);
        }
    };
}
