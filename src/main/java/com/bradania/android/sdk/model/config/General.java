/*
 * Holds the general settings section: per-app lists that switch features on or off, and a country
 * list. Each lookup scans its list for an exact match on the app id or country code. An absent or
 * empty list counts as having no entries.
 */
package com.bradania.android.sdk.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class General {
    @SerializedName("alarmWakeupIntervalPerApp")
    private List<AlarmWakeupIntervalPerApp> alarmWakeupIntervalPerApp;
    @SerializedName("passiveDisabledPerApp")
    private List<String> passiveDisabledPerApp;
    @SerializedName("optionalLocationPerApp")
    private List<String> optionalLocationPerApp;
    @SerializedName("optionalLocationCountries")
    private List<String> optionalLocationCountries;
    @SerializedName("configDisabledPerApp")
    private List<String> configDisabledPerApp;

    public General() {
    }

    /**
     * appId must not be null, as it is the receiver of contentEquals; null list entries are
     * skipped.
     */
    public boolean isOptionalLocationApp(String appId) {
        if (optionalLocationPerApp != null && !optionalLocationPerApp.isEmpty()) {
            for (String itemId : optionalLocationPerApp) {
                if (itemId != null && appId.contentEquals(itemId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An absent or empty list allows every country. Once a list is given, only listed codes pass,
     * compared case-insensitively, so deu matches DEU.
     */
    public boolean isCountryAllowed(String countryISO3) {
        if (optionalLocationCountries != null && !optionalLocationCountries.isEmpty()) {
            for (String iso3 : optionalLocationCountries) {
                if (countryISO3.equalsIgnoreCase(iso3)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Same scan as isOptionalLocationApp, over configDisabledPerApp; appId must not be null.
     */
    public boolean isConfigDisabled(String appId) {
        if (configDisabledPerApp != null && !configDisabledPerApp.isEmpty()) {
            for (String itemId : configDisabledPerApp) {
                if (itemId != null && appId.contentEquals(itemId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPassiveDisabled(String appId) {
        if (passiveDisabledPerApp != null && !passiveDisabledPerApp.isEmpty()) {
            for (String itemId : passiveDisabledPerApp) {
                if (itemId != null && appId.contentEquals(itemId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first entry whose app id equals appId, skipping null entries and null ids; null
     * when none matches.
     */
    public AlarmWakeupIntervalPerApp getAlarmWakeupIntervalForApp(String appId) {
        if (alarmWakeupIntervalPerApp != null && !alarmWakeupIntervalPerApp.isEmpty()) {
            for (AlarmWakeupIntervalPerApp appInterval : alarmWakeupIntervalPerApp) {
                if (appInterval != null && appInterval.getAppId() != null && appId.contentEquals(appInterval.getAppId())) {
                    return appInterval;
                }
            }
        }
        return null;
    }

    /**
     * Prints only the alarm interval list.
     */
    @Override
    public String toString() {
        return "General{" +
                "alarmWakeupIntervalPerApp=" + alarmWakeupIntervalPerApp +
                '}';
    }
}
