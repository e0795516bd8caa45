package com.bradania.android.sdk.udp.model;

import json.JsonField;

/**
 * Device and location details serialized to JSON under capitalized keys. Fields that are never set
 * stay null, and how nulls appear in the output depends on the JSON library.
 */
public class ProbeInfo {

    @JsonField("ProbeID")
    private String probeId;

    @JsonField("Latitude")
    private Float latitude;

    @JsonField("GeolocationAccuracy")
    private Integer geolocationAccuracy;

    @JsonField("CityName")
    private String cityName;

    @JsonField("Longitude")
    private Float longitude;

    @JsonField("ConnectionType")
    private String connectionType;

    @JsonField("CountryCode")
    private String countryCode;

    @JsonField("DNSResolver")
    private String dnsResolver;

    @JsonField("IPAddress")
    private String ipAddress;

    @JsonField("Platform")
    private String platform;

    @JsonField("Version")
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
