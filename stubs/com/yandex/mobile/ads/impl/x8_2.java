package com.yandex.mobile.ads.impl;

/**
 * Stand-in for a piece of the Yandex Mobile Ads SDK (not served; ads): an ad event and the listener
 * type that receives it.
 */
public class x8_2 {
    public interface a_2 {
    }
}
