package com.yandex.mobile.ads.impl;

/**
 * Stand-in for a piece of the Yandex Mobile Ads SDK (not served; ads): hands an ad event to its
 * listener. No ad shows here, so there is nothing to hand on.
 */
public final class kn {
    public static void B(x8_2.a_2 listener, int index, x8_2 event) {
    }
}
