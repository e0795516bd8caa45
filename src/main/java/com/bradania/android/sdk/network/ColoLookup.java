package com.bradania.android.sdk.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Where a CDN data centre is, by its "colo" code (the IATA code of the nearest airport, as the
 * CDN's trace page reports it): its city and ISO country code.
 */
public class ColoLookup {
    public static final Map<String, String> cityByColo = new HashMap<>();
    public static final Map<String, String> countryByColo = new HashMap<>();

    private static void add(String colo, String city, String countryCode) {
        cityByColo.put(colo, city);
        countryByColo.put(colo, countryCode);
    }

    static {
        add("AMS", "Amsterdam", "NL");
        add("ARN", "Stockholm", "SE");
        add("ATL", "Atlanta", "US");
        add("BOM", "Mumbai", "IN");
        add("CDG", "Paris", "FR");
        add("DFW", "Dallas", "US");
        add("DXB", "Dubai", "AE");
        add("FRA", "Frankfurt", "DE");
        add("GRU", "Sao Paulo", "BR");
        add("HKG", "Hong Kong", "HK");
        add("IAD", "Ashburn", "US");
        add("JNB", "Johannesburg", "ZA");
        add("LAX", "Los Angeles", "US");
        add("LHR", "London", "GB");
        add("MAD", "Madrid", "ES");
        add("MIA", "Miami", "US");
        add("MXP", "Milan", "IT");
        add("NRT", "Tokyo", "JP");
        add("ORD", "Chicago", "US");
        add("SEA", "Seattle", "US");
        add("SIN", "Singapore", "SG");
        add("SJC", "San Jose", "US");
        add("SYD", "Sydney", "AU");
        add("VIE", "Vienna", "AT");
        add("WAW", "Warsaw", "PL");
        add("YYZ", "Toronto", "CA");
    }
}
