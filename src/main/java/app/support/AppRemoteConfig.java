package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.velronex.calvovia.R;

import app.services.TaskExecutor;

import builders.ContainerBuilder;
import callables.ConfigCallable;
import containers.ConfigContainer;
import continuations.SuccessStep;
import delegates.LazyFactory;
import factories.ValueFactory;
import lazy.LazyValue;
import remoteconfig.RemoteConfigClient;
import settings.FetchSettings;
import text.TextHelper;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

abstract public class AppRemoteConfig {

    public static boolean minimumFetchEnabled = true;
    public static final LazyValue remoteConfig = LazyFactory.create(new ValueFactory(8));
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

    public static boolean fetchInProgress;
    public static int retryCount;
    public static boolean defaultsApplied;

    // Applies the fetch settings and loads the in-app defaults from XML
    static {
        FetchSettings settingsBuilder = new FetchSettings(3);
        // At most one fetch per hour (3600 s). Each fetch may take up to 3 s.
        long fetchIntervalSeconds = 3600L;
        // The interval must be zero or more; a negative value throws before anything is applied.
        if (fetchIntervalSeconds < 0) {
            throw new IllegalArgumentException(TextHelper.surround(fetchIntervalSeconds, "Minimum interval between fetches has to be a non-negative number. ", " is an invalid argument"));
        }
        settingsBuilder.minimumFetchIntervalSeconds = fetchIntervalSeconds;
        settingsBuilder.fetchTimeoutSeconds = 3L;
        // The builder's values are copied into a separate settings object, and that object is what
        // gets applied.
        FetchSettings settings = new FetchSettings();
        settings.fetchTimeoutSeconds = settingsBuilder.fetchTimeoutSeconds;
        settings.minimumFetchIntervalSeconds = settingsBuilder.minimumFetchIntervalSeconds;

        RemoteConfigClient rc = getRemoteConfig();

        ConfigCallable settingsCall = new ConfigCallable(4, rc, settings);
        // Applied asynchronously on the client's executor. The result is not awaited, so the
        // defaults below may be stored first.
        Tasks.call(rc.executor, settingsCall);
        RemoteConfigClient remote = getRemoteConfig();

        Context context = remote.context;

        HashMap hashMap = new HashMap();

        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser parser = resources.getXml(R.xml.remote_config_default);
                String tagName = null;
                String key = null;
                String value = null;
                // XmlPullParser event codes: 1 end of document, 2 start tag, 3 end tag, 4 text.
                for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                    if (eventType == 2) {
                        tagName = parser.getName();
                    } else if (eventType == 3) {
                        // A pair is stored only when both key and value were seen. Later duplicate
                        // keys overwrite earlier ones in the map.
                        if (parser.getName().equals("entry")) {
                            if (key == null || value == null) {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            } else {
                                hashMap.put(key, value);
                            }
                            // Reset after every entry so a half-filled entry never carries into
                            // the next one.
                            key = null;
                            value = null;
                        }
                        // Cleared on every end tag, so text between tags is skipped.
                        tagName = null;
                    } else if (eventType == 4 && tagName != null) {
                        // The hash is matched first, then equals confirms it. Only key and value
                        // text is kept; text in any other tag logs a warning.
                        switch (tagName.hashCode()) {
                            case 106079:
                                if (tagName.equals("key")) {
                                    key = parser.getText();
                                    // continue skips the unexpected-tag warning.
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
            // Entries read before the error are still stored as defaults.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        try {
            ContainerBuilder builder = ConfigContainer.newBuilder();
            // All defaults are stored as string values.
            builder.configs = new JSONObject(hashMap);
            ConfigContainer defaults = builder.build();
            Task putTask = remote.defaultsCache.put(defaults);
            SuccessStep continuation = new SuccessStep(16);

            putTask.onSuccessTask(TaskExecutor.INSTANCE, continuation);
        } catch (JSONException e2) {
            // On failure no defaults are stored.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e2);
            Tasks.forResult(null);
        }
    }

    public static RemoteConfigClient getRemoteConfig() {
        // The client is created lazily on first access and then shared by every caller.
        return (RemoteConfigClient) remoteConfig.getValue();
    }
}
