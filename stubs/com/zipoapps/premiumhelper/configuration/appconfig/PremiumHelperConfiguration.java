package com.zipoapps.premiumhelper.configuration.appconfig;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import ed.MainButtonConfig;
import tc.PremiumHelperKeys;

/**
 * Stand-in for PremiumHelper's configuration (not served): the app's screens, layouts and the
 * string map of settings, kept as given.
 */
public final class PremiumHelperConfiguration {
    public final Class<?> mainActivityClass;
    public final Class<?> introActivityClass;
    public final int[] startLikeProLayouts;
    public final int[] relaunchPremiumLayouts;
    public final int[] relaunchOneTimeLayouts;
    public final boolean useTestAds;
    public final MainButtonConfig mainButtonConfig;
    public final Bundle adManagerExtras;
    public final Map<String, String> configMap;

    public PremiumHelperConfiguration(Class<?> mainActivityClass, Class<?> introActivityClass, Object pushMessageListener,
                                      int rateDialogLayout, int[] startLikeProLayouts, int startLikeProTextNoTrial,
                                      int startLikeProTextTrial, int[] relaunchPremiumLayouts, int[] relaunchOneTimeLayouts,
                                      boolean isDebugMode, boolean useTestAds, boolean useTestLayouts,
                                      MainButtonConfig mainButtonConfig, Bundle adManagerExtras, Map<String, String> configMap) {
        this.mainActivityClass = mainActivityClass;
        this.introActivityClass = introActivityClass;
        this.startLikeProLayouts = startLikeProLayouts;
        this.relaunchPremiumLayouts = relaunchPremiumLayouts;
        this.relaunchOneTimeLayouts = relaunchOneTimeLayouts;
        this.useTestAds = useTestAds;
        this.mainButtonConfig = mainButtonConfig;
        this.adManagerExtras = adManagerExtras;
        this.configMap = configMap;
    }

    /** The configured value of param, or its default when the configuration has none. */
    public <T> T get(remoteconfig.ConfigKeys.Param<T> param) {
        String value = configMap == null ? null : configMap.get(param.key);
        if (value == null) {
            return param.defaultValue;
        }
        Object result;
        if (param.defaultValue instanceof Enum) {
            result = Enum.valueOf(((Enum) param.defaultValue).getDeclaringClass(), value);
        } else if (param.defaultValue instanceof Boolean) {
            result = Boolean.valueOf(value);
        } else {
            result = value;
        }
        return (T) result;
    }

    public Boolean getBoolean(remoteconfig.ConfigKeys.Param<Boolean> param) {
        return get(param);
    }

    public static final class Builder {
        public Class<?> mainActivityClass;
        public Class<?> introActivityClass;
        public Object pushMessageListener;
        public int rateDialogLayout;
        public int[] startLikeProLayouts = new int[0];
        public int startLikeProTextNoTrial;
        public int startLikeProTextTrial;
        public int[] relaunchPremiumLayouts = new int[0];
        public int[] relaunchOneTimeLayouts = new int[0];
        public boolean useTestAds;
        public boolean useTestLayouts;
        public MainButtonConfig mainButtonConfig;
        public final Bundle adManagerExtras = new Bundle();
        public final HashMap<String, String> configMap = new HashMap<>();

        public Builder setParam(PremiumHelperKeys param, Object value) {
            configMap.put(param.key, String.valueOf(value));
            return this;
        }
    }
}
