package com.bradania.android.sdk.Public.Model;

/**
 * One SIM subscription's radio state at the end of a speed test: its operators, the data
 * connection type and the serving cell. Fields the platform did not report stay null.
 */
public class SCellInfo {
    public int subscriptionId;
    public String networkOperator;
    public String networkOperatorName;
    public String simOperator;
    public String simOperatorName;
    /** TelephonyManager network type of the data connection. */
    public int connectionType;
    /** Its name, e.g. "LTE". */
    public String connectionTypeHuman;
    /** Serving cell: technology ("Lte", "Nr", ...), id, area code and main signal level (dBm). */
    public String cellType;
    public Long cellId;
    public Integer lac;
    public Integer signalStrength;

    @Override
    public String toString() {
        return "SCellInfo{subId=" + subscriptionId + ", operator=" + networkOperator + " " + networkOperatorName
                + ", type=" + connectionTypeHuman + ", cell=" + cellType + "/" + cellId + "/" + lac
                + ", signal=" + signalStrength + "}";
    }
}
