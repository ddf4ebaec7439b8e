package remoteconfig;

import rating.RateHelper;

/**
 * Stand-in for PremiumHelper's remote-config keys (not served; remote config): each key has the
 * name it is stored under and the default it answers when the app's configuration has no value.
 */
public final class ConfigKeys {
    public static final Param<Boolean> RATE_ENABLED = new Param<>("rate_us_enabled", Boolean.TRUE);
    public static final Param<RateHelper.RateMode> RATE_MODE = new Param<>("rate_us_mode", RateHelper.RateMode.VALIDATE_INTENT);

    public static final class Param<T> {
        public final String key;
        public final T defaultValue;

        public Param(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }
    }
}
