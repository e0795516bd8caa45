/*
 * Groups the settings sections of the config, each its own nested object read by Gson: passive
 * measurement, servers, location helper, result sending, debug, general, network rules, limits and
 * config string, plus a foreground mode interval. Every getter returns its section as stored, null
 * when the key is absent. Callers check before use, as Config does for general and servers.
 */
package com.bradania.android.sdk.model.config;

import com.google.gson.annotations.SerializedName;

public class Settings {
    @SerializedName("passiveMeasurement")
    private PassiveMeasurement passiveMeasurement;

    @SerializedName("getServers")
    private GetServers getServers;

    @SerializedName("locationHelper")
    private LocationHelper locationHelper;

    @SerializedName("sendingResults")
    private SendingResults sendingResults;

    @SerializedName("debug")
    private DebugSettings debug;

    @SerializedName("foregroundModeInterval")
    private Integer foregroundModeInterval;

    @SerializedName("general")
    private General general;

    @SerializedName("networkRules")
    private NetworkRules networkRules;

    @SerializedName("limits")
    private Limits limits;

    @SerializedName("configString")
    private ConfigString configString;

    public Settings() {
    }

    public PassiveMeasurement getPassiveMeasurement() {
        return passiveMeasurement;
    }

    /**
     * Named getServers to match the JSON key, yet it returns the whole GetServers section, not a
     * list.
     */
    public GetServers getServers() {
        return getServers;
    }

    public LocationHelper getLocationHelper() {
        return locationHelper;
    }

    public SendingResults getSendingResults() {
        return sendingResults;
    }

    public DebugSettings getDebug() {
        return debug;
    }

    public Integer getForegroundModeInterval() {
        return foregroundModeInterval;
    }

    public General getGeneral() {
        return general;
    }

    public NetworkRules getNetworkRules() {
        return networkRules;
    }

    public Limits getLimits() {
        return limits;
    }

    public ConfigString getConfigString() {
        return configString;
    }

    /**
     * Leaves out general, networkRules, limits and configString.
     */
    @Override
    public String toString() {
        return "Settings{" +
                "passiveMeasurement=" + passiveMeasurement +
                ", getServers=" + getServers +
                ", locationHelper=" + locationHelper +
                ", sendingResults=" + sendingResults +
                ", foregroundModeInterval=" + foregroundModeInterval +
                ", debug=" + debug +
                '}';
    }
}
