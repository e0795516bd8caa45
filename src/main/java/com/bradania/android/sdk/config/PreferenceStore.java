package com.bradania.android.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.model.config.Config;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * The SDK's stored state, in its own SharedPreferences file: the user's identifiers and choices,
 * the server config with its load time, cached locations and limits from the config.
 */
public class PreferenceStore {
    private static final String FILE = "BradaNiaSDK_prefs";
    private static volatile PreferenceStore instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private PreferenceStore(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    private String getString(String key) {
        return prefs.getString(key, "");
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // identifiers set by the host app (empty when unset)

    public String getUserId() { return getString("UserID"); }
    public void setUserId(String value) { putString("UserID", value); }
    public String getCustomerId() { return getString("CustomerID"); }
    public void setCustomerId(String value) { putString("CustomerID", value); }
    public String getCustomerTag() { return getString("CustomerTag"); }
    public void setCustomerTag(String value) { putString("CustomerTag", value); }
    public String getMsisdn() { return getString("MSISDN"); }
    public void setMsisdn(String value) { putString("MSISDN", value); }
    public String getClientName() { return getString("ClientName"); }
    public void setClientName(String value) { putString("ClientName", value); }

    /** A random id made on first use and kept from then on. */
    public synchronized String getUniqueId() {
        String id = prefs.getString("UniqueID", null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putString("UniqueID", id);
        }
        return id;
    }

    /** The unique id's SHA-256, which names the device in config requests without revealing it. */
    public String getUserHash() {
        return CommonUtils.sha256Hex(getUniqueId());
    }

    // the user's choices

    public boolean isShareLocation() { return prefs.getBoolean("ShareLocation", true); }
    public void setShareLocation(boolean value) { putBoolean("ShareLocation", value); }
    public boolean isBackgroundNetworkTesting() { return prefs.getBoolean("BackgroundNetworkTesting", false); }
    public void setBackgroundNetworkTesting(boolean value) { putBoolean("BackgroundNetworkTesting", value); }
    public boolean isPassiveMeasurementsEnabled() { return prefs.getBoolean("PassiveMeasurementsEnabled", false); }
    public void setPassiveMeasurementsEnabled(boolean value) { putBoolean("PassiveMeasurementsEnabled", value); }
    public boolean isSendResultsToServerEnabled() { return prefs.getBoolean("SendResultsToServerEnabled", true); }
    public void setSendResultsToServerEnabled(boolean value) { putBoolean("SendResultsToServerEnabled", value); }
    public boolean isDataSharingEnabled() { return prefs.getBoolean("DataSharing", false); }
    public boolean isGdprCheckEnabled() { return prefs.getBoolean("GdprCheckEnabled", true); }
    public void setGdprCheckEnabled(boolean value) { putBoolean("GdprCheckEnabled", value); }

    // the server config

    /** The last config loaded from the server, or null. */
    public Config getConfig() {
        String json = prefs.getString("Config", null);
        if (json == null) return null;
        try {
            return gson.fromJson(json, Config.class);
        } catch (Exception e) {
            EDebug.l(e);
            return null;
        }
    }

    /** The stored config, or an empty one (every setting at its default) before the first load. */
    public Config getRemoteConfig() {
        Config config = getConfig();
        return config != null ? config : new Config();
    }

    public void saveConfig(Config config) { putString("Config", gson.toJson(config)); }
    public long getConfigTime() { return prefs.getLong("ConfigTime", 0L); }
    public void setConfigTime(long time) { prefs.edit().putLong("ConfigTime", time).apply(); }
    public long getLastConfigAttemptTime() { return prefs.getLong("LastConfigAttemptTime", 0L); }

    /** Limits from the config (MB). */
    public void setOverageLimit(long mb) { prefs.edit().putLong("OverageLimit", mb).apply(); }
    public void setTestingLimit(long mb) { prefs.edit().putLong("TestingLimit", mb).apply(); }

    /** Mobile data the SDK has used, in MB. */
    public float getUsedData() { return prefs.getFloat("UsedData", 0f); }

    // locations

    /** A fix is fresh enough below this accuracy (m) and age (ms); the config may set both. */
    public int getMinAccuracy() {
        Config config = getConfig();
        if (config != null && config.getSettings() != null && config.getSettings().getLocationHelper() != null) {
            return config.getSettings().getLocationHelper().getMinValidAccuracy(context);
        }
        return 100;
    }

    public long getMaxAge() {
        Config config = getConfig();
        if (config != null && config.getSettings() != null && config.getSettings().getLocationHelper() != null) {
            return config.getSettings().getLocationHelper().getMaxValidTimeMs(context);
        }
        return 60 * 1000;
    }

    /** Fixes this accurate (m) or better may be stored against the Wi-Fi gateway. */
    public int getWifiAccuracyThreshold() { return prefs.getInt("WifiAccuracyThreshold", 50); }

    public Location getLastLocation() { return LocationUtils.convertJson2Location(prefs.getString("LastLocation", null)); }

    public void saveLocation(Location location) {
        if (location != null) putString("LastLocation", LocationUtils.locationToJson(location).toString());
    }

    public String getMlsData() { return prefs.getString("MlsData", null); }
    public void saveMlsData(String json) { putString("MlsData", json); }

    // background work (workers, geofences, probe commands)

    public long getLastConfigWorkerTime() { return prefs.getLong("LastConfigWorkerTime", 0L); }
    public void setLastConfigWorkerTime(long time) { prefs.edit().putLong("LastConfigWorkerTime", time).apply(); }
    public int getConfigWorkerCounter() { return prefs.getInt("ConfigWorkerCounter", 0); }
    public void setConfigWorkerCounter(int counter) { prefs.edit().putInt("ConfigWorkerCounter", counter).apply(); }
    public void setLastPassiveWorkerTime(long time) { prefs.edit().putLong("LastPassiveWorkerTime", time).apply(); }

    /** When a speed test from the config's commands last ran (epoch ms, 0 when none has). */
    public long getLastConfigSpeedTestTimestamp() { return prefs.getLong("LastConfigSpeedTestTimestamp", 0L); }
    public void setLastConfigSpeedTestTimestamp(long time) { prefs.edit().putLong("LastConfigSpeedTestTimestamp", time).apply(); }

    /** When a probe command of the config last ran (epoch ms, 0 when never). */
    public long getCommandRunTime(String commandId) { return prefs.getLong("CommandRunTime_" + commandId, 0L); }
    public void setCommandRunTime(String commandId, long time) { prefs.edit().putLong("CommandRunTime_" + commandId, time).apply(); }

    /** Geofence centres as SimpleLocation JSON (null until the first is registered). */
    public String getMainAreaJson() { return prefs.getString("MainAreaJson", null); }
    public void setMainAreaJson(String json) { putString("MainAreaJson", json); }
    public String getBigAreaJson() { return prefs.getString("BigAreaJson", null); }
    public void setBigAreaJson(String json) { putString("BigAreaJson", json); }
    public void setLastLocationJson(String json) { putString("LastLocationJson", json); }

    /** The points where the device left its main geofence, as a JSON array (null when none). */
    public String getTestPoints() { return prefs.getString("TestPoints", null); }
    public void setTestPoints(String json) { putString("TestPoints", json); }
    public int getTestCounter() { return prefs.getInt("TestCounter", 0); }
    public void setTestCounter(int counter) { prefs.edit().putInt("TestCounter", counter).apply(); }
}
