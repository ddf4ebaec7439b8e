/*
 * Holds a fixed set of configuration keys, each carrying the string it is stored under. The
 * private constructor means the only instances are the constants declared here, and the class also
 * holds the RateDialogType and SessionType enums.
 */
package tc;

/**
 * Stand-in for PremiumHelper's configuration keys (not served): each key has the name it is stored
 * under in the configuration map.
 */
public final class PremiumHelperKeys {
    public final String key;

    private PremiumHelperKeys(String key) {
        this.key = key;
    }

    public static final PremiumHelperKeys MAIN_SKU = new PremiumHelperKeys("main_sku");
    public static final PremiumHelperKeys ONE_TIME_SKU = new PremiumHelperKeys("onetime_offer_sku");
    public static final PremiumHelperKeys ONE_TIME_STRIKETHROUGH_SKU = new PremiumHelperKeys("onetime_offer_strikethrough_sku");
    public static final PremiumHelperKeys RATE_US_TYPE = new PremiumHelperKeys("rate_us_type");
    public static final PremiumHelperKeys RATE_US_MODE = new PremiumHelperKeys("rate_us_mode");
    public static final PremiumHelperKeys RATE_US_MIN_STARS = new PremiumHelperKeys("rate_us_min_stars");
    public static final PremiumHelperKeys SUPPORT_EMAIL = new PremiumHelperKeys("support_email");
    public static final PremiumHelperKeys SUPPORT_EMAIL_VIP = new PremiumHelperKeys("support_email_vip");
    public static final PremiumHelperKeys AD_UNIT_BANNER = new PremiumHelperKeys("ad_unit_banner");
    public static final PremiumHelperKeys AD_UNIT_INTERSTITIAL = new PremiumHelperKeys("ad_unit_interstitial");
    public static final PremiumHelperKeys AD_UNIT_NATIVE = new PremiumHelperKeys("ad_unit_native");
    public static final PremiumHelperKeys AD_UNIT_REWARDED = new PremiumHelperKeys("ad_unit_rewarded");
    public static final PremiumHelperKeys AD_UNIT_EXIT_BANNER = new PremiumHelperKeys("ad_unit_exit_banner");
    public static final PremiumHelperKeys AD_UNIT_EXIT_NATIVE = new PremiumHelperKeys("ad_unit_exit_native");
    public static final PremiumHelperKeys AD_UNIT_APPLOVIN_MREC = new PremiumHelperKeys("ad_unit_applovin_mrec");
    public static final PremiumHelperKeys ADS_PROVIDER = new PremiumHelperKeys("ads_provider");
    public static final PremiumHelperKeys SHOW_EXIT_CONFIRMATION_ADS = new PremiumHelperKeys("show_exit_confirmation_ads");
    public static final PremiumHelperKeys HAPPY_MOMENT_CAPPING = new PremiumHelperKeys("happy_moment_capping_seconds");
    public static final PremiumHelperKeys HAPPY_MOMENT_CAPPING_TYPE = new PremiumHelperKeys("happy_moment_capping_type");
    public static final PremiumHelperKeys INTERSTITIAL_CAPPING = new PremiumHelperKeys("interstitial_capping_seconds");
    public static final PremiumHelperKeys INTERSTITIAL_CAPPING_TYPE = new PremiumHelperKeys("interstitial_capping_type");
    public static final PremiumHelperKeys TEST_ADS = new PremiumHelperKeys("test_ads");
    public static final PremiumHelperKeys TERMS_URL = new PremiumHelperKeys("terms_url");
    public static final PremiumHelperKeys PRIVACY_URL = new PremiumHelperKeys("privacy_url");

    public enum RateDialogType {
        STARS, THUMBSUP
    }

    public enum SessionType {
        SESSION, GLOBAL
    }
}
