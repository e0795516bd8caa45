package com.bradania.android.sdk.Public.Model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The outcome of a YouTube (page-load) test: the page-load runner's "|key=value|..." result
 * (navigation timings in ms such as TTFB, domContentLoadedEnd, loadEventEnd, fullyLoaded, and the
 * page's hosts and errors when asked for), read into its values, with the subscriptions' radio
 * state at the end of the test.
 */
public class YouTubeTestResult {
    private final String result;
    private final Map<String, String> values = new LinkedHashMap<>();
    private ArrayList<SCellInfo> cellInfoList = new ArrayList<>();

    public YouTubeTestResult(String result) {
        this.result = result;
        for (String field : result.split("\\|")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                values.put(field.substring(0, eq), field.substring(eq + 1));
            }
        }
    }

    /** The result as the runner gave it. */
    public String getResult() { return result; }

    /** Its values by key (e.g. "TTFB" to "120"). */
    public Map<String, String> getValues() { return values; }

    public ArrayList<SCellInfo> getCellInfoList() { return cellInfoList; }

    public void setCellInfoList(ArrayList<SCellInfo> cellInfoList) { this.cellInfoList = cellInfoList; }

    @Override
    public String toString() {
        return "YouTubeTestResult{" + values + ", cells=" + cellInfoList.size() + "}";
    }
}
