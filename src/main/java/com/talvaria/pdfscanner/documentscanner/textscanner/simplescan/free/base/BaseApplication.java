/*
 * Sets up process-wide state at startup: attachBaseContext wraps the base context in the chosen
 * locale, and onCreate then runs every other step in a fixed order. onCreate starts Firebase and
 * turns Crashlytics collection on, publishes the instance that getAppContext reads, loads OpenCV
 * and builds the cropper's detector. It then fills a Premium Helper configuration builder from
 * string resources and constants, validates it, and starts Premium Helper at most once per
 * process. A missing mandatory setting throws and stops startup before Premium Helper starts, and
 * the last step forces night mode off.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.VectorEnabledTintResources;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.language.LanguageActivity;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter;
import com.zipoapps.ads.config.AdManagerConfiguration;
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;
import com.zipoapps.premiumhelper.performance.StartupPerformanceTracker;

import ed.MainButtonConfig;
import ed.PremiumDialogConfig;
import ed.SupportEmailConfig;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.image.BitmapPairs;
import app.image.LocaleHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import me.pqpo.smartcropperlib.SmartCropper;

import oe.StringUtils;

import org.opencv.android.OpenCVLoader;

import ph.ServiceConnectionHolder;

import rc.PremiumHelperStarter;

import tc.PremiumHelperKeys;

public class BaseApplication extends MultiDexApplication {
    /**
     * Stays null until onCreate assigns it, so getAppContext must not be called before then; the
     * OpenCV fallback below calls it only after the assignment.
     */
    public static BaseApplication instance;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public final void attachBaseContext(Context context) {
        String defaultLanguage;
        // When the device locale reports an empty language code, "en" is used instead. For
        // example, a French device passes "fr".
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            defaultLanguage = "en";
        } else {
            defaultLanguage = language;
        }
        // The fallback language is passed to the saved-language lookup, and super receives the
        // resulting locale-wrapped context rather than the raw one.
        super.attachBaseContext(LocaleHelper.setLanguage(context, LocaleHelper.getSavedLanguage(context, defaultLanguage)));
        // MultiDex is installed after super.attachBaseContext, once the base context is attached.
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Firebase has to be initialised before FirebaseCrashlytics.getInstance() is called just
        // below.
        FirebaseApp.initializeApp(this);
        // enable Crashlytics data collection and persist the setting
        CrashlyticsCore core = FirebaseCrashlytics.getInstance().core;
        // enabled is TRUE, so the arbiter records that the value no longer comes from the
        // manifest, keeps TRUE as the collection flag, and writes true under the preference key so
        // the choice persists.
        Boolean enabled = Boolean.TRUE;
        DataCollectionArbiter dataCollectionArbiter = core.dataCollectionArbiter;
        synchronized (dataCollectionArbiter) {
            if (enabled != null) {
                dataCollectionArbiter.setInManifest = false;
            }
            Boolean collectionEnabled;
            if (enabled != null) {
                collectionEnabled = enabled;
            } else {
                FirebaseApp firebaseApp = dataCollectionArbiter.firebaseApp;
                firebaseApp.checkNotDeleted();
                collectionEnabled = dataCollectionArbiter.getDataCollectionValueFromManifest(firebaseApp.applicationContext);
            }
            dataCollectionArbiter.crashlyticsDataCollectionEnabled = collectionEnabled;
            SharedPreferences.Editor editor = dataCollectionArbiter.sharedPreferences.edit();
            if (enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            editor.apply();
            // Under the task lock, taskResolved makes sure the waiting task is resolved only once
            // while collection is enabled. When collection is disabled, a task that was already
            // resolved is replaced by a fresh unresolved one, so later waiters block again.
            synchronized (dataCollectionArbiter.taskLock) {
                if (dataCollectionArbiter.isAutomaticDataCollectionEnabled()) {
                    if (!dataCollectionArbiter.taskResolved) {
                        dataCollectionArbiter.dataCollectionEnabledTask.trySetResult(null);
                        dataCollectionArbiter.taskResolved = true;
                    }
                } else if (dataCollectionArbiter.taskResolved) {
                    dataCollectionArbiter.dataCollectionEnabledTask = new TaskCompletionSource<>();
                    dataCollectionArbiter.taskResolved = false;
                }
            }
        }
        // Assigned after the Crashlytics setup and before anything that calls getAppContext.
        instance = this;
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
        // Each process start begins with an empty shared list of bitmap pairs.
        BitmapPairs.pairs = new ArrayList<>();
        // fall back to the OpenCV Manager service when the bundled library does not load
        if (!OpenCVLoader.initDebug()) {
            Context appContext = getAppContext();
            ServiceConnectionHolder serviceConnectionHolder = new ServiceConnectionHolder(appContext);
            Intent intent = new Intent("org.opencv.engine.BIND");
            intent.setPackage("org.opencv.engine");
            // If binding fails, the connection is unbound and throw null raises
            // NullPointerException, aborting startup.
            if (!appContext.bindService(intent, serviceConnectionHolder.connection, Context.BIND_AUTO_CREATE)) {
                appContext.unbindService(serviceConnectionHolder.connection);
                throw null;
            }
        }
        // This is reached only when the OpenCV branch above did not throw.
        SmartCropper.buildImageDetector(this);
        PremiumHelperConfiguration.Builder builder = new PremiumHelperConfiguration.Builder();
        builder.introActivityClass = LanguageActivity.class;
        builder.mainActivityClass = HomeActivity.class;
        // The main SKU comes from a string resource. If the resource is empty, the later MAIN_SKU
        // check throws.
        String defaultSku = getString(R.string.ph_main_sku);
        builder.configMap.put(PremiumHelperKeys.MAIN_SKU.key, defaultSku);
        // Each layout array holds exactly one layout, so the later length-zero checks for these
        // screens pass.
        builder.startLikeProLayouts = new int[]{R.layout.activity_start_like_pro_x};
        builder.relaunchPremiumLayouts = new int[]{R.layout.activity_relaunch_premium};
        builder.relaunchOneTimeLayouts = new int[]{R.layout.activity_relaunch_premium_one_time};
        // STARS is not THUMBSUP, so both support email strings must be non-blank or startup throws
        // IllegalStateException, naming STARS in the message.
        PremiumHelperKeys.RateDialogType rateDialogType = PremiumHelperKeys.RateDialogType.STARS;
        PremiumDialogConfig.DialogMode dialogMode = PremiumDialogConfig.DialogMode.VALIDATE_INTENT;
        Integer mainButtonColor = R.color.ph_main_color;
        if (mainButtonColor == null) {
            throw new IllegalStateException("Main button color is mandatory");
        }
        // Only the colour resource is given; the other five arguments are null.
        MainButtonConfig mainButtonConfig = new MainButtonConfig(mainButtonColor.intValue(), null, null, null, null, null);
        Number minRateStars = 3;
        String supportEmail = getString(R.string.ph_support_email);
        String supportEmailVip = getString(R.string.ph_support_email_vip);
        SupportEmailConfig supportEmailConfig = null;
        if (rateDialogType != PremiumHelperKeys.RateDialogType.THUMBSUP) {
            if (StringUtils.isBlank(supportEmail) || StringUtils.isBlank(supportEmailVip)) {
                StringBuilder message = new StringBuilder("Support emails are mandatory when rate type is : ").append(rateDialogType.name());
                throw new IllegalStateException(message.toString());
            }
            supportEmailConfig = new SupportEmailConfig(supportEmail, supportEmailVip);
        }
        // The rate type and dialog mode are stored by their enum names, for example "STARS" and
        // "VALIDATE_INTENT".
        builder.configMap.put(PremiumHelperKeys.RATE_US_TYPE.key, rateDialogType.name());
        builder.mainButtonConfig = mainButtonConfig;
        builder.configMap.put(PremiumHelperKeys.RATE_US_MODE.key, dialogMode.name());
        // The two email values are set only when a SupportEmailConfig was built, which here means
        // only for non-THUMBSUP rate types.
        if (supportEmailConfig != null) {
            builder.setParam(PremiumHelperKeys.SUPPORT_EMAIL, supportEmailConfig.email);
            builder.setParam(PremiumHelperKeys.SUPPORT_EMAIL_VIP, supportEmailConfig.emailVip);
        }
        if (minRateStars != null) {
            // The star threshold is stored as text: 3 becomes "3".
            builder.configMap.put(PremiumHelperKeys.RATE_US_MIN_STARS.key, String.valueOf(minRateStars.intValue()));
        }
        AdManagerConfiguration configuration = new AdManagerConfiguration.Builder()
                .bannerAd(getString(R.string.ph_banner_ad_id)).interstitialAd(getString(R.string.ph_interstitial_ad_id))
                .rewardedAd(getString(R.string.ph_rewarded_ad_id)).nativeAd(getString(R.string.ph_native_ad_id))
                .exitBannerAd(getString(R.string.ph_exit_banner_ad_id))
                .exitNativeAd(getString(R.string.ph_exit_native_ad_id)).build();
        String banner = configuration.getBanner();
        // Null ad unit IDs are stored as "" so the map gets no null for these keys. The
        // interstitial ID is stored exactly as returned.
        builder.configMap.put(PremiumHelperKeys.AD_UNIT_BANNER.key, banner == null ? "" : banner);
        builder.configMap.put(PremiumHelperKeys.AD_UNIT_INTERSTITIAL.key, configuration.getInterstitial());
        String nativeAd = configuration.getNative();
        builder.configMap.put(PremiumHelperKeys.AD_UNIT_NATIVE.key, nativeAd == null ? "" : nativeAd);
        String rewarded = configuration.getRewarded();
        builder.configMap.put(PremiumHelperKeys.AD_UNIT_REWARDED.key, rewarded == null ? "" : rewarded);
        String exitBanner = configuration.getExit_banner();
        builder.configMap.put(PremiumHelperKeys.AD_UNIT_EXIT_BANNER.key, exitBanner == null ? "" : exitBanner);
        String exitNative = configuration.getExit_native();
        builder.configMap.put(PremiumHelperKeys.AD_UNIT_EXIT_NATIVE.key, exitNative != null ? exitNative : "");
        Collection testAdvertisingIds = configuration.getTestAdvertisingIds();
        // Test advertising IDs are copied into the ad extras only when the configuration returns a
        // non-null collection.
        if (testAdvertisingIds != null) {
            builder.adManagerExtras.putStringArray("test_advertising_ids", (String[]) testAdvertisingIds.toArray(new String[0]));
        }
        builder.configMap.put(PremiumHelperKeys.SHOW_EXIT_CONFIRMATION_ADS.key, String.valueOf(true));
        PremiumHelperKeys.SessionType cappingType = PremiumHelperKeys.SessionType.SESSION;
        // Happy-moment capping is set to 20 and interstitial capping to 120, both with SESSION as
        // the capping type.
        builder.setParam(PremiumHelperKeys.HAPPY_MOMENT_CAPPING, 20L);
        builder.setParam(PremiumHelperKeys.HAPPY_MOMENT_CAPPING_TYPE, cappingType);
        // Test ads are off in two places: the builder flag that feeds the configuration and the
        // TEST_ADS parameter.
        builder.useTestAds = false;
        builder.setParam(PremiumHelperKeys.TEST_ADS, Boolean.FALSE);
        builder.setParam(PremiumHelperKeys.INTERSTITIAL_CAPPING, 120L);
        builder.setParam(PremiumHelperKeys.INTERSTITIAL_CAPPING_TYPE, cappingType);
        // The terms and privacy links come from string resources, and the checks below reject
        // either one if it is empty.
        builder.configMap.put(PremiumHelperKeys.TERMS_URL.key, getString(R.string.ph_terms_link));
        builder.configMap.put(PremiumHelperKeys.PRIVACY_URL.key, getString(R.string.ph_privacy_policy_link));

        // validate the Premium Helper configuration before starting it
        if (builder.mainActivityClass == null) {
            // Each failed check throws IllegalArgumentException, so onCreate stops before
            // PremiumHelperStarter is created.
            throw new IllegalArgumentException("PremiumHelper: Please configure mainActivityClass.");
        }
        boolean useTestLayouts = builder.useTestLayouts;
        // When useTestLayouts is set, the three layout-count checks are skipped.
        if (!useTestLayouts && builder.startLikeProLayouts.length == 0) {
            throw new IllegalArgumentException("PremiumHelper: Please configure layout for StartLikePro activity.");
        }
        if (!useTestLayouts && builder.relaunchPremiumLayouts.length == 0) {
            throw new IllegalArgumentException("PremiumHelper: Please configure layout for RelaunchPremium activity.");
        }
        if (!useTestLayouts && builder.relaunchOneTimeLayouts.length == 0) {
            throw new IllegalArgumentException("PremiumHelper: Please configure layout for RelaunchOneTime activity.");
        }
        CharSequence mainSku = builder.configMap.get(PremiumHelperKeys.MAIN_SKU.key);
        if (mainSku == null || mainSku.length() == 0) {
            throw new IllegalArgumentException("PremiumHelper: Please configure default name for main offer SKU.");
        }
        // A one-time SKU or strikethrough SKU may be absent, but if either is present it must not
        // be empty.
        String oneTimeSku = builder.configMap.get(PremiumHelperKeys.ONE_TIME_SKU.key);
        String oneTimeStrikethroughSku = builder.configMap.get(PremiumHelperKeys.ONE_TIME_STRIKETHROUGH_SKU.key);
        if ((oneTimeSku != null && oneTimeSku.length() == 0)
                || (oneTimeStrikethroughSku != null && oneTimeStrikethroughSku.length() == 0)) {
            throw new IllegalArgumentException("PremiumHelper: ONE_TIME and ONETIME_OFFER_STRIKETHROUGH cannot be empty");
        }
        String configuredOneTimeSku = builder.configMap.get(PremiumHelperKeys.ONE_TIME_SKU.key);
        // A non-empty one-time SKU also requires a non-empty strikethrough SKU. With no one-time
        // SKU configured, this check and the next one pass.
        if (configuredOneTimeSku != null && configuredOneTimeSku.length() > 0) {
            CharSequence configuredStrikethroughSku = builder.configMap.get(PremiumHelperKeys.ONE_TIME_STRIKETHROUGH_SKU.key);
            if (configuredStrikethroughSku == null || configuredStrikethroughSku.length() == 0) {
                throw new IllegalArgumentException("PremiumHelper: You must configure both ONE_TIME and ONETIME_OFFER_STRIKETHROUGH sku to show one-time relaunch view.");
            }
        }
        if (!builder.useTestLayouts && builder.configMap.get(PremiumHelperKeys.ONE_TIME_SKU.key) != null
                && builder.relaunchOneTimeLayouts.length == 0) {
            throw new IllegalArgumentException("PremiumHelper: You must configure relaunchOneTimeActivityLayout to show one-time relaunch view.");
        }
        CharSequence bannerUnit = builder.configMap.get(PremiumHelperKeys.AD_UNIT_BANNER.key);
        // Ads pass validation if either the banner or the interstitial unit is non-empty. Because
        // a null banner was stored as "", the interstitial value decides the result in that case.
        if (bannerUnit == null || bannerUnit.length() == 0) {
            CharSequence interstitialUnit = builder.configMap.get(PremiumHelperKeys.AD_UNIT_INTERSTITIAL.key);
            if (interstitialUnit == null || interstitialUnit.length() == 0) {
                throw new IllegalArgumentException("Please provide ads configuration.");
            }
        }
        CharSequence termsUrl = builder.configMap.get(PremiumHelperKeys.TERMS_URL.key);
        if (termsUrl == null || termsUrl.length() == 0) {
            throw new IllegalArgumentException("PremiumHelper: You must configure Terms and Conditions url");
        }
        CharSequence privacyUrl = builder.configMap.get(PremiumHelperKeys.PRIVACY_URL.key);
        if (privacyUrl == null || privacyUrl.length() == 0) {
            throw new IllegalArgumentException("PremiumHelper: You must configure Privacy url");
        }
        // RATE_US_TYPE was put above as "STARS", so this check passes.
        CharSequence rateType = builder.configMap.get(PremiumHelperKeys.RATE_US_TYPE.key);
        if (rateType == null || rateType.length() == 0) {
            throw new IllegalArgumentException("PremiumHelper: RateDialog is not configured");
        }
        // The MREC unit is required only when the ads provider key equals the literal compared
        // here.
        if (Objects.equals(builder.configMap.get(PremiumHelperKeys.ADS_PROVIDER.key), "APPLOVIN")) {
            CharSequence mrecUnit = builder.configMap.get(PremiumHelperKeys.AD_UNIT_APPLOVIN_MREC.key);
            if (mrecUnit == null || mrecUnit.length() == 0) {
                throw new IllegalArgumentException("PremiumHelper: AppLovin MREC unit ID is not defined");
            }
        }
        // The configuration is built only after every check has passed, from the builder's fields
        // and its config map.
        PremiumHelperConfiguration premiumHelperConfiguration = new PremiumHelperConfiguration(builder.mainActivityClass,
                builder.introActivityClass, builder.pushMessageListener, builder.rateDialogLayout,
                builder.startLikeProLayouts, builder.startLikeProTextNoTrial, builder.startLikeProTextTrial,
                builder.relaunchPremiumLayouts, builder.relaunchOneTimeLayouts, false, builder.useTestAds,
                builder.useTestLayouts, builder.mainButtonConfig, builder.adManagerExtras, builder.configMap);
        PremiumHelperStarter.Companion companion = PremiumHelperStarter.Companion;
        // The double check lets calls after the first skip the lock. The inner check under the
        // Companion lock stops two threads from both creating a starter.
        if (PremiumHelperStarter.instance == null) {
            synchronized (companion) {
                if (PremiumHelperStarter.instance == null) {
                    // The performance tracker is created lazily if no instance exists yet. The
                    // Premium Helper start time is stamped only when startup data is present.
                    StartupPerformanceTracker tracker = StartupPerformanceTracker.instance;
                    if (tracker == null) {
                        tracker = new StartupPerformanceTracker();
                        StartupPerformanceTracker.instance = tracker;
                    }
                    StartupPerformanceTracker.StartupData startupData = tracker.startupData;
                    if (startupData != null) {
                        startupData.setPhStartTimestamp(System.currentTimeMillis());
                    }
                    // The starter is stored in PremiumHelperStarter.instance before initialize
                    // runs, so any code reached from initialize already sees a non-null instance.
                    PremiumHelperStarter.initialize(PremiumHelperStarter.instance = new PremiumHelperStarter(this, premiumHelperConfiguration));
                }
            }
        }
        // force light mode; AppCompatDelegate reapplies it to every active delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
