/*
 * Builds histograms of cell signal readings, each mapping a measured value to the number of times
 * it was seen. Each collectSignalStrength call adds at most one count per metric. On API 29 and
 * above the counts come from the typed CellSignalStrength objects; below that they come from
 * getGsmSignalStrength and reflective LTE getters. An NR level parsed from the text form is
 * counted on every API level. toJson writes each non-empty histogram under a fixed key. The
 * histograms are public mutable maps that nothing here clears or synchronizes.
 */
package com.bradania.android.sdk.model;

import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CellValueRanges;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class collects and aggregates values of signal strength.
 */
public class SignalStrengthCollector {
    /**
     * Extracts a specific value by key.
     *
     * @param message text that contains key-value pairs.
     * @param key identifier of value.
     * @return the found value.
     */
    private String extractValue(String message, String key) {
        // Returns an empty string on any failure, so callers test isEmpty instead of catching.
        String value = "";
        try {
            // indexOf gives -1 when the key is absent, and substring(-1) throws, which yields "".
            value = message.substring(message.indexOf(key));
            // Takes the text from the first '=' up to the first space after the key. For example,
            // "nrLevel=3, x" gives "3,", and the comma is stripped below to give "3". If no space
            // follows, the end index is -1 and the method returns "".
            value = value.substring(value.indexOf("=") + 1, value.indexOf(" "));
            value = value.replace(",", "");
        } catch (Exception ignore) {
        }
        return value;
    }

    /**
     * Tracks the number of times a specific value is obtained.
     *
     * @param histogram holds count for outer value.
     * @param key value of signal strength.
     */
    private void incrementCount(HashMap<Integer, Integer> histogram, Integer key) {
        // The first sighting of a value stores 1; each later sighting adds 1.
        if (histogram.containsKey(key))
            histogram.put(key, histogram.get(key) + 1);
        else
            histogram.put(key, 1);
    }

    /**
     * Stores list of histograms. Each histogram holds count for its value of signal strength.
     */
    public HashMap<Integer, Integer>
        nrSsSinr = new HashMap<>(),
        nrSsRsrq = new HashMap<>(),
        nrSsRsrp = new HashMap<>(),
        nrCsiSinr = new HashMap<>(),
        nrCsiRsrq = new HashMap<>(),
        nrCsiRsrp = new HashMap<>(),
        nrLevel = new HashMap<>(),
        lteRsrp = new HashMap<>(),
        lteRsrq = new HashMap<>(),
        lteRssnr = new HashMap<>(),
        lteCqi = new HashMap<>(),
        lteRssi = new HashMap<>(),
        lteLevel = new HashMap<>(),
        lteTimingAdvance = new HashMap<>(),
        wcdmaRscp = new HashMap<>(),
        wcdmaEcno = new HashMap<>(),
        tdscdmaRsrp = new HashMap<>(),
        tdscdmaLevel = new HashMap<>(),
        gsmRssi = new HashMap<>(),
        gsmBer = new HashMap<>(),
        gsmLevel = new HashMap<>(),
        gsmTimingAdvance = new HashMap<>();

    /**
     * Associate a histogram with its value in a JSON object.
     *
     * @param json point of data.
     * @param key value of signal strength.
     * @param histogram holds count for outer value.
     * @throws JSONException if error while creating JSON object.
     */
    private void putHistogram(JSONObject json, String key, HashMap<Integer, Integer> histogram) throws JSONException {
        // JSON keys must be strings, so each value is written as text; for example {-95:2, -100:1}
        // becomes {"-95":2,"-100":1}.
        JSONObject values = new JSONObject();
        for (Integer i : histogram.keySet())
            values.put(String.valueOf(i), histogram.get(i));
        // An empty histogram adds no key, so an absent key means no samples rather than zero
        // counts.
        if (!histogram.keySet().isEmpty())
            json.put(key, values);
    }

    /**
     * Returns received signal strength as a JSON object.
     *
     * @return not null value.
     * @throws JSONException if error while creating JSON object.
     */
    public JSONObject toJson() throws JSONException {
        // Returns an empty object when nothing has been collected.
        JSONObject json = new JSONObject();

        // Process NR signal strength.
        putHistogram(json, "NR_SS_SINR", nrSsSinr);
        putHistogram(json, "NR_SS_RSRQ", nrSsRsrq);
        putHistogram(json, "NR_SS_RSRP", nrSsRsrp);
        putHistogram(json, "NR_CSI_SINR", nrCsiSinr);
        putHistogram(json, "NR_CSI_RSRQ", nrCsiRsrq);
        putHistogram(json, "NR_CSI_RSRP", nrCsiRsrp);
        putHistogram(json, "NR_LEVEL", nrLevel);

        // Process LTE signal strength.
        putHistogram(json, "LTE_RSRP", lteRsrp);
        putHistogram(json, "LTE_RSRQ", lteRsrq);
        putHistogram(json, "LTE_RSSNR", lteRssnr);
        putHistogram(json, "LTE_CQI", lteCqi);
        putHistogram(json, "LTE_RSSI", lteRssi);
        putHistogram(json, "LTE_LEVEL", lteLevel);
        putHistogram(json, "LTE_TIMING_ADVANCE", lteTimingAdvance);

        // Process WCDMA signal strength.
        putHistogram(json, "WCDMA_RSCP", wcdmaRscp);
        putHistogram(json, "WCDMA_ECNO", wcdmaEcno);

        // Process TDSCDMA signal strength.
        putHistogram(json, "TDSCDMA_RSRP", tdscdmaRsrp);
        putHistogram(json, "TDSCDMA_LEVEL", tdscdmaLevel);

        // Process GSM signal strength.
        putHistogram(json, "GSM_RSSI", gsmRssi);
        putHistogram(json, "GSM_BER", gsmBer);
        putHistogram(json, "GSM_LEVEL", gsmLevel);
        putHistogram(json, "GSM_TIMING_ADVANCE", gsmTimingAdvance);

        return json;
    }

    /**
     * Processes provided signal strength.
     *
     * @param ss provides signal strength to store it into histograms.
     */
    public void collectSignalStrength(SignalStrength ss) {
        // An exception anywhere, such as parseInt failing on a non-numeric nrLevel, is logged and
        // skips the rest of this sample. Counts added before the exception remain.
        try {
            // The NR level is parsed from the text form on every API level, before the typed
            // readers below. On API 29 and above, the typed NR level is counted only when the text
            // form gave none.
            String stringRsr = ss.toString();

            // Try get reported NR level.
            String nrLevel = extractValue(stringRsr, "nrLevel");
            // A value such as "abc" makes parseInt throw, which jumps to the outer catch before
            // any typed reading.
            if (!nrLevel.isEmpty())
                this.incrementCount(this.nrLevel, Integer.parseInt(nrLevel));

            if (Build.VERSION.SDK_INT >= 29) {
                // One flag per technology, in the order NR, LTE, WCDMA, TDSCDMA, GSM. Only the
                // first object of each kind in the list is counted, so a second LTE entry in the
                // same sample is ignored.
                boolean[] types = {false, false, false, false, false};

                // Process list of signal strength.
                for (CellSignalStrength cellSignalStrength : ss.getCellSignalStrengths()) {
                    // Each metric is counted only when its CellValueRanges check returns non-null.
                    // The raw value is what gets counted.
                    if (cellSignalStrength instanceof CellSignalStrengthNr && !types[0]) {
                        CellSignalStrengthNr cssn = ((CellSignalStrengthNr) cellSignalStrength);

                        if (CellValueRanges.GsmRanges.validBer(cssn.getSsSinr()) != null)
                            this.incrementCount(this.nrSsSinr, cssn.getSsSinr());
                        if (CellValueRanges.GsmRanges.validRssiLowAlt(cssn.getSsRsrq()) != null)
                            this.incrementCount(this.nrSsRsrq, cssn.getSsRsrq());
                        // If SS-RSRP is rejected, getDbm is tried as a fallback for the same
                        // histogram.
                        if (CellValueRanges.GsmRanges.validRssiAlt(cssn.getSsRsrp()) != null)
                            this.incrementCount(this.nrSsRsrp, cssn.getSsRsrp());
                        else if (CellValueRanges.GsmRanges.validRssiAlt(cssn.getDbm()) != null)
                            this.incrementCount(this.nrSsRsrp, cssn.getDbm());
                        if (CellValueRanges.GsmRanges.validRssiMid(cssn.getCsiSinr()) != null)
                            this.incrementCount(this.nrCsiSinr, cssn.getCsiSinr());
                        if (CellValueRanges.GsmRanges.validRssiLow(cssn.getCsiRsrq()) != null)
                            this.incrementCount(this.nrCsiRsrq, cssn.getCsiRsrq());
                        if (CellValueRanges.GsmRanges.validRssiAlt(cssn.getCsiRsrp()) != null)
                            this.incrementCount(this.nrCsiRsrp, cssn.getCsiRsrp());
                        if (nrLevel.isEmpty() && CellValueRanges.GsmRanges.validBerLevel(cssn.getLevel()) != null)
                            this.incrementCount(this.nrLevel, cssn.getLevel());
                        types[0] = true;
                    } else if (cellSignalStrength instanceof CellSignalStrengthLte && !types[1]) {
                        CellSignalStrengthLte csslte = ((CellSignalStrengthLte) cellSignalStrength);

                        // If RSRP is rejected, the ASU level is converted to dBm and checked
                        // again. If that also fails, Integer.MAX_VALUE is counted, so every LTE
                        // sample adds exactly one RSRP entry; in the JSON this shows up as key
                        // "2147483647".
                        if (CellValueRanges.NrRanges.validRssi(csslte.getRsrp()) != null)
                            this.incrementCount(this.lteRsrp, csslte.getRsrp());
                        else {
                            Integer value = CellValueRanges.NrRanges.toDbm(csslte.getAsuLevel());
                            if (value != null)
                                value = CellValueRanges.NrRanges.validRssi(value);
                            this.incrementCount(this.lteRsrp, value == null ? Integer.MAX_VALUE : value);
                        }
                        if (CellValueRanges.NrRanges.validRsrq(csslte.getRsrq()) != null)
                            this.incrementCount(this.lteRsrq, csslte.getRsrq());
                        // RSSNR is divided by 10 with integer truncation before both the check and
                        // the count: 127 becomes 12 and -35 becomes -3.
                        if (CellValueRanges.NrRanges.validSsRsrq(csslte.getRssnr() / 10) != null)
                            this.incrementCount(this.lteRssnr, csslte.getRssnr() / 10);
                        if (CellValueRanges.NrRanges.validLevel(csslte.getCqi()) != null)
                            this.incrementCount(this.lteCqi, csslte.getCqi());
                        if (CellValueRanges.NrRanges.validSsRsrp(csslte.getRssi()) != null)
                            this.incrementCount(this.lteRssi, csslte.getRssi());
                        if (CellValueRanges.NrRanges.validBerLevel(csslte.getLevel()) != null)
                            this.incrementCount(this.lteLevel, csslte.getLevel());
                        if (CellValueRanges.NrRanges.validNrarfcn(csslte.getTimingAdvance()) != null)
                            this.incrementCount(this.lteTimingAdvance, csslte.getTimingAdvance());
                        types[1] = true;
                    } else if (cellSignalStrength instanceof CellSignalStrengthWcdma && !types[2]) {
                        CellSignalStrengthWcdma cssw = (CellSignalStrengthWcdma) cellSignalStrength;

                        // getEcNo exists only from API 30, and its value is counted without a
                        // range check.
                        if (Build.VERSION.SDK_INT >= 30)
                            this.incrementCount(this.wcdmaEcno, cssw.getEcNo());
                        // Same ASU fallback and Integer.MAX_VALUE bucket as LTE RSRP.
                        if (CellValueRanges.CdmaRanges.validRssi(cssw.getDbm()) != null)
                            this.incrementCount(this.wcdmaRscp, cssw.getDbm());
                        else {
                            Integer value = CellValueRanges.CdmaRanges.toDbm(cssw.getAsuLevel());
                            if (value != null)
                                value = CellValueRanges.CdmaRanges.validRssi(value);
                            this.incrementCount(this.wcdmaRscp, value == null ? Integer.MAX_VALUE : value);
                        }
                        types[2] = true;
                    } else if (cellSignalStrength instanceof CellSignalStrengthTdscdma && !types[3]) {
                        CellSignalStrengthTdscdma csstd = (CellSignalStrengthTdscdma) cellSignalStrength;

                        // Falls back to getDbm, but counts nothing if both values are rejected;
                        // there is no Integer.MAX_VALUE bucket here.
                        if (CellValueRanges.WcdmaRanges.validRscp(csstd.getRscp()) != null)
                            this.incrementCount(this.tdscdmaRsrp, csstd.getRscp());
                        else if (CellValueRanges.WcdmaRanges.validRscp(csstd.getDbm()) != null)
                            this.incrementCount(this.tdscdmaRsrp, csstd.getDbm());
                        if (CellValueRanges.WcdmaRanges.validLevel(csstd.getLevel()) != null)
                            this.incrementCount(this.tdscdmaLevel, csstd.getLevel());
                        types[3] = true;
                    } else if (cellSignalStrength instanceof CellSignalStrengthGsm && !types[4]) {
                        CellSignalStrengthGsm gssw = (CellSignalStrengthGsm) cellSignalStrength;

                        // Same ASU fallback and Integer.MAX_VALUE bucket as LTE RSRP, here feeding
                        // gsmRssi.
                        if (CellValueRanges.WcdmaRanges.validRscp(gssw.getDbm()) != null)
                            this.incrementCount(this.gsmRssi, gssw.getDbm());
                        else {
                            Integer value = CellValueRanges.WcdmaRanges.toDbm(gssw.getAsuLevel());
                            if (value != null)
                                value = CellValueRanges.WcdmaRanges.validRscp(value);
                            this.incrementCount(this.gsmRssi, value == null ? Integer.MAX_VALUE : value);
                        }
                        if (CellValueRanges.WcdmaRanges.validLevel(gssw.getBitErrorRate()) != null)
                            this.incrementCount(this.gsmBer, gssw.getBitErrorRate());
                        if (CellValueRanges.WcdmaRanges.validEcNo(gssw.getLevel()) != null)
                            this.incrementCount(this.gsmLevel, gssw.getLevel());
                        if (CellValueRanges.WcdmaRanges.validUarfcn(gssw.getTimingAdvance()) != null)
                            this.incrementCount(this.gsmTimingAdvance, gssw.getTimingAdvance());
                        types[4] = true;
                    }
                }
            } else {
                // The GSM ASU reading is converted to dBm. A null result becomes Integer.MAX_VALUE
                // and is counted into wcdmaRscp only if the check accepts it.
                Integer rssiGsmAndWcdma = CellValueRanges.WcdmaRanges.toDbm(ss.getGsmSignalStrength());
                if (rssiGsmAndWcdma == null)
                    rssiGsmAndWcdma = Integer.MAX_VALUE;
                if (CellValueRanges.CdmaRanges.validRssi(rssiGsmAndWcdma) != null)
                    this.incrementCount(this.wcdmaRscp, rssiGsmAndWcdma);

                // The getters are looked up by name at runtime. A missing method, a failed cast,
                // or a null unboxed in the division lands in this catch and skips the later LTE
                // reads in this order: RSRP, RSRQ, RSSNR, CQI.
                try {
                    Class<?> ssClass = ss.getClass();

                    // LTE values are read through hidden SignalStrength getters.
                    Integer lteRsrp = (Integer) ssClass.getMethod("getLteRsrp").invoke(ss);
                    if (CellValueRanges.NrRanges.validRssi(lteRsrp) != null)
                        this.incrementCount(this.lteRsrp, lteRsrp);
                    Integer lteRsrq = (Integer) ssClass.getMethod("getLteRsrq").invoke(ss);
                    if (CellValueRanges.NrRanges.validRsrq(lteRsrq) != null)
                        this.incrementCount(this.lteRsrq, lteRsrq);
                    Integer lteRssnr = (Integer) ssClass.getMethod("getLteRssnr").invoke(ss);
                    // Scaled by 10 in the same way as the typed LTE path, so both API paths fill
                    // the same histogram on the same scale.
                    if (CellValueRanges.NrRanges.validSsRsrq(lteRssnr / 10) != null)
                        this.incrementCount(this.lteRssnr, lteRssnr / 10);
                    Integer lteCqi = (Integer) ssClass.getMethod("getLteCqi").invoke(ss);
                    if (CellValueRanges.NrRanges.validLevel(lteCqi) != null)
                        this.incrementCount(this.lteCqi, lteCqi);
                } catch (Throwable tr) {
                    EDebug.l(tr);
                }
            }
        } catch (Exception e) {
            EDebug.l(e);
        }
    }
}
