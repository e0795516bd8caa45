/*
 * Keeps app feature flags as mutable static fields with permissive defaults, plus one shared
 * FirebaseRemoteConfig created lazily on first use. Loading the class runs the static block once:
 * it asks for a one-hour minimum fetch interval and a three-second fetch timeout, reads key and
 * value pairs from the remote_config_default XML resource into a map of strings, and registers
 * that map as in-app defaults. The XML must hold entry elements, each with a key child and a value
 * child.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.velronex.calvovia.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

abstract public class AppRemoteConfig {

    public static boolean minimumFetchEnabled = true;
    /**
     * Must stay declared above the static block, because static initialisers run in textual order
     * and the block calls getRemoteConfig, which would otherwise read a null field.
     */
    public static final Lazy<FirebaseRemoteConfig> remoteConfig = LazyKt.lazy(FirebaseRemoteConfig::getInstance);
    public static boolean autoFetchEnabled = true;
    public static boolean cacheEnabled = true;
    public static boolean realtimeEnabled = true;
    public static boolean analyticsEnabled = true;
    public static boolean adsEnabled = true;
    public static boolean premiumEnabled = true;
    public static boolean consentRequired = true;
    public static boolean personalizedAds = true;
    public static boolean feedbackEnabled = true;
    public static boolean updateCheckEnabled = true;

    // Written from the fetched remote values (keys show_iap_screen, show_app_open, ...); these
    // defaults hold until a fetch completes.
    public static boolean showIapScreen = true;
    public static boolean showAiScreen = true;
    public static boolean showSplashBanner = true;
    public static boolean showAppOpen = true;
    public static boolean showInternetSpeedTest = true;
    public static boolean showRatingDialog = true;
    public static boolean showBigBanner = true;
    public static boolean showInterstitial = true;
    public static boolean showIapScreenInStart = true;
    public static boolean doInAppUpdate = true;
    public static int updateType;
    public static boolean showRewardedAd = true;
    public static boolean showCvMakerAdInPhoneDoc = true;
    /**
     * Unlike the flags above, this starts false, and updateType starts at 0.
     */
    public static boolean showInterstitialOverRewarded;

    public static boolean fetchInProgress;
    public static int retryCount;
    public static boolean defaultsApplied;

    // Applies the fetch settings and loads the in-app defaults from XML
    static {
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .setFetchTimeoutInSeconds(3L)
                .build();
        FirebaseRemoteConfig remote = getRemoteConfig();
        // Applied asynchronously; the result is not awaited, so the defaults below may be stored
        // first.
        remote.setConfigSettingsAsync(settings);

        // FirebaseApp.getInstance throws if the default Firebase app has not been initialised, so
        // this class must not be loaded before that.
        Context context = FirebaseApp.getInstance().getApplicationContext();

        HashMap hashMap = new HashMap();

        try {
            Resources resources = context.getResources();
            // With no resources the map stays empty, and an empty defaults map is still set below.
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser parser = resources.getXml(R.xml.remote_config_default);
                String tagName = null;
                String key = null;
                String value = null;
                // Event codes follow XmlPullParser: 1 is end of document, 2 a start tag, 3 an end
                // tag, 4 text.
                for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                    if (eventType == 2) {
                        tagName = parser.getName();
                    } else if (eventType == 3) {
                        // On a closing entry tag the pair is stored only if both key and value
                        // were seen, and both are reset either way so a half entry cannot mix with
                        // the next; a repeated key overwrites the earlier value.
                        if (parser.getName().equals("entry")) {
                            if (key == null || value == null) {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            } else {
                                hashMap.put(key, value);
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing the tag name on every end tag keeps text that follows a closed
                        // element from being taken as a key or value.
                        tagName = null;
                    } else if (eventType == 4 && tagName != null) {
                        // Text under key or value is captured and the continue skips the warning;
                        // text under any other open tag falls through to it.
                        switch (tagName.hashCode()) {
                            case 106079:
                                if (tagName.equals("key")) {
                                    key = parser.getText();
                                    continue;
                                }
                                break;
                            case 111972721:
                                if (tagName.equals("value")) {
                                    value = parser.getText();
                                    continue;
                                }
                                break;
                        }
                        Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Pairs collected before the error are kept and still passed to setDefaultsAsync.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        remote.setDefaultsAsync(hashMap);
    }

    public static FirebaseRemoteConfig getRemoteConfig() {
        // Kotlin's lazy defaults to synchronised initialisation, so
        // FirebaseRemoteConfig.getInstance runs once and every later call gets the same object.
        return remoteConfig.getValue();
    }
}
