/*
 * Gson model of the probe's identity, location and network details, which maps each field to a
 * capitalised JSON key through @SerializedName. It has setters only and no getters, so Gson reads
 * the private fields directly by reflection when it serialises the object. Any field left unset
 * stays null, and Gson by default leaves null fields out of its output.
 */
package com.bradania.android.sdk.udp.model;

import com.google.gson.annotations.SerializedName;

public class ProbeInfo {

    @SerializedName("ProbeID")
    private String probeId;

    @SerializedName("Latitude")
    private Float latitude;

    @SerializedName("GeolocationAccuracy")
    private Integer geolocationAccuracy;

    @SerializedName("CityName")
    private String cityName;

    @SerializedName("Longitude")
    private Float longitude;

    @SerializedName("ConnectionType")
    private String connectionType;

    @SerializedName("CountryCode")
    private String countryCode;

    @SerializedName("DNSResolver")
    private String dnsResolver;

    @SerializedName("IPAddress")
    private String ipAddress;

    @SerializedName("Platform")
    private String platform;

    @SerializedName("Version")
    private String version;

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public void setGeolocationAccuracy(Integer geolocationAccuracy) {
        this.geolocationAccuracy = geolocationAccuracy;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDnsResolver(String dnsResolver) {
        this.dnsResolver = dnsResolver;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProbeId(String probeId) {
        this.probeId = probeId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
