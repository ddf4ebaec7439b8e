package com.yandex.mobile.ads.impl;

/**
 * Stand-in for a piece of the Yandex Mobile Ads SDK (not served; ads): the callback interface
 * app/callback/ActionListener implements. No ad is loaded, so nothing calls it.
 */
public final class r80 {
    public interface a_2 {
        void invoke(Object param);
    }
}
