package com.bradania.android.sdk.model.cell;

import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthNr;
import android.telephony.TelephonyManager;

import com.bradania.android.sdk.Public.EDebug;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One radio cell as the SDK reports it: technology, identity and up to four signal figures in the
 * technology's own terms (primary = received power in dBm: RSRP, SS-RSRP, RSCP or RSSI;
 * secondary = quality: RSRQ, SS-RSRQ, Ec/No or Ec/Io; tertiary = SNR; quaternary = LTE RSSI).
 * Values the platform leaves unavailable are null (the area code: Integer.MAX_VALUE).
 */
public class CellInfoWrapper {
    /** "Gsm", "Cdma", "Wcdma", "Tdscdma", "Lte" or "Nr". */
    public String type;
    public Long cellId;
    public Integer arfcn;
    public int lac = Integer.MAX_VALUE;
    public String mccString;
    public String mncString;
    public boolean registered;
    private Integer primarySignalStrength;
    private Integer secondarySignalStrength;
    private Integer tertiarySignalStrength;
    private Integer quaternarySignalStrength;
    /** A neighbour-visibility reading's per-technology values, by their JSON names. */
    private final Map<String, Integer> readings = new LinkedHashMap<>();
    private boolean primaryServing;
    private boolean secondaryServing;

    public CellInfoWrapper(Long cellId, String type, Integer arfcn) {
        this.cellId = cellId;
        this.type = type;
        this.arfcn = arfcn;
    }

    /** The cells the telephony manager reports; empty without location permission or telephony. */
    public static List<CellInfo> getCellInfoList(Context context, TelephonyManager telephonyManager) {
        try {
            if (telephonyManager != null) {
                List<CellInfo> cells = telephonyManager.getAllCellInfo();
                if (cells != null) return cells;
            }
        } catch (SecurityException e) {
            EDebug.l(e);
        }
        return new ArrayList<>();
    }

    /** The first cell the device is registered on, or null. */
    public static CellInfoWrapper getServingCell(List<CellInfo> cells) {
        if (cells == null) return null;
        for (CellInfo cell : cells) {
            if (cell != null && cell.isRegistered()) return wrap(cell);
        }
        return null;
    }

    /** The cells the device is not registered on, or null without a list. */
    public static List<CellInfoWrapper> getNeighbourCells(List<CellInfo> cells) {
        if (cells == null) return null;
        List<CellInfoWrapper> result = new ArrayList<>();
        for (CellInfoWrapper w : processCellInfoList(cells)) {
            if (!w.registered) result.add(w);
        }
        return result;
    }

    /** Every cell of the list that is of a known technology, wrapped. */
    public static List<CellInfoWrapper> processCellInfoList(List<CellInfo> cells) {
        List<CellInfoWrapper> result = new ArrayList<>();
        if (cells == null) return result;
        for (CellInfo cell : cells) {
            CellInfoWrapper w = cell != null ? wrap(cell) : null;
            if (w != null) result.add(w);
        }
        return result;
    }

    /** The wrapper of one platform cell, or null for a technology it does not know. */
    public static CellInfoWrapper wrap(CellInfo cell) {
        CellInfoWrapper w;
        if (cell instanceof CellInfoLte) {
            CellInfoLte c = (CellInfoLte) cell;
            w = new CellInfoWrapper(valid((long) c.getCellIdentity().getCi()), "Lte", valid(c.getCellIdentity().getEarfcn()));
            w.lac = c.getCellIdentity().getTac();
            w.setOperator(c.getCellIdentity().getMccString(), c.getCellIdentity().getMncString());
            w.primarySignalStrength = valid(c.getCellSignalStrength().getRsrp());
            w.secondarySignalStrength = valid(c.getCellSignalStrength().getRsrq());
            w.tertiarySignalStrength = valid(c.getCellSignalStrength().getRssnr());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                w.quaternarySignalStrength = valid(c.getCellSignalStrength().getRssi());
            }
        } else if (cell instanceof CellInfoWcdma) {
            CellInfoWcdma c = (CellInfoWcdma) cell;
            w = new CellInfoWrapper(valid((long) c.getCellIdentity().getCid()), "Wcdma", valid(c.getCellIdentity().getUarfcn()));
            w.lac = c.getCellIdentity().getLac();
            w.setOperator(c.getCellIdentity().getMccString(), c.getCellIdentity().getMncString());
            w.primarySignalStrength = valid(c.getCellSignalStrength().getDbm());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                w.secondarySignalStrength = valid(c.getCellSignalStrength().getEcNo());
            }
        } else if (cell instanceof CellInfoGsm) {
            CellInfoGsm c = (CellInfoGsm) cell;
            w = new CellInfoWrapper(valid((long) c.getCellIdentity().getCid()), "Gsm", valid(c.getCellIdentity().getArfcn()));
            w.lac = c.getCellIdentity().getLac();
            w.setOperator(c.getCellIdentity().getMccString(), c.getCellIdentity().getMncString());
            w.primarySignalStrength = valid(c.getCellSignalStrength().getDbm());
        } else if (cell instanceof CellInfoCdma) {
            CellInfoCdma c = (CellInfoCdma) cell;
            w = new CellInfoWrapper(valid((long) c.getCellIdentity().getBasestationId()), "Cdma", null);
            w.lac = c.getCellIdentity().getNetworkId();
            w.primarySignalStrength = valid(c.getCellSignalStrength().getCdmaDbm());
            w.secondarySignalStrength = valid(c.getCellSignalStrength().getCdmaEcio());
            w.tertiarySignalStrength = valid(c.getCellSignalStrength().getEvdoSnr());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cell instanceof CellInfoNr) {
            CellIdentityNr id = (CellIdentityNr) ((CellInfoNr) cell).getCellIdentity();
            CellSignalStrengthNr s = (CellSignalStrengthNr) ((CellInfoNr) cell).getCellSignalStrength();
            w = new CellInfoWrapper(id.getNci() != CellInfo.UNAVAILABLE_LONG ? id.getNci() : null, "Nr", valid(id.getNrarfcn()));
            w.lac = id.getTac();
            w.setOperator(id.getMccString(), id.getMncString());
            w.primarySignalStrength = valid(s.getSsRsrp());
            w.secondarySignalStrength = valid(s.getSsRsrq());
            w.tertiarySignalStrength = valid(s.getSsSinr());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cell instanceof CellInfoTdscdma) {
            CellIdentityTdscdma id = ((CellInfoTdscdma) cell).getCellIdentity();
            w = new CellInfoWrapper(valid((long) id.getCid()), "Tdscdma", valid(id.getUarfcn()));
            w.lac = id.getLac();
            w.setOperator(id.getMccString(), id.getMncString());
            w.primarySignalStrength = valid(((CellInfoTdscdma) cell).getCellSignalStrength().getRscp());
        } else {
            return null;
        }
        w.registered = cell.isRegistered();
        return w;
    }

    private void setOperator(String mcc, String mnc) {
        mccString = mcc;
        mncString = mnc;
    }

    private static Integer valid(int value) {
        return value == CellInfo.UNAVAILABLE || value == Integer.MIN_VALUE ? null : value;
    }

    private static Long valid(long value) {
        return value == CellInfo.UNAVAILABLE || value == CellInfo.UNAVAILABLE_LONG ? null : value;
    }

    public String getCellType() {
        return type;
    }

    /** MCC followed by MNC; empty when the cell does not name its network. */
    public String getPlmn() {
        return (mccString != null ? mccString : "") + (mncString != null ? mncString : "");
    }

    /** Location or tracking area code; Integer.MAX_VALUE when unknown. */
    public int getLac() {
        return lac;
    }

    public Integer getPrimarySignalStrength() {
        return primarySignalStrength;
    }

    public Integer getSecondarySignalStrength() {
        return secondarySignalStrength;
    }

    public Integer getTertiarySignalStrength() {
        return tertiarySignalStrength;
    }

    public Integer getQuaternarySignalStrength() {
        return quaternarySignalStrength;
    }

    public String getTypeName() {
        return type;
    }

    /** A GSM cell's received power (dBm), else null. */
    public Integer getGsmSignal() {
        return "Gsm".equals(type) ? primarySignalStrength : null;
    }

    /** A WCDMA cell's received power (dBm), else null. */
    public Integer getWcdmaSignal() {
        return "Wcdma".equals(type) ? primarySignalStrength : null;
    }

    public Integer getLteRsrp() {
        return "Lte".equals(type) ? primarySignalStrength : null;
    }

    public Integer getLteRsrq() {
        return "Lte".equals(type) ? secondarySignalStrength : null;
    }

    /** An NR cell's SS-RSRP, else null. */
    public Integer getNrRsrp() {
        return "Nr".equals(type) ? primarySignalStrength : null;
    }

    public Integer getNrRsrq() {
        return "Nr".equals(type) ? secondarySignalStrength : null;
    }

    /** A cell with no identity and no readings. */
    public static CellInfoWrapper createEmpty() {
        return new CellInfoWrapper(null, "", null);
    }

    /** Forgets every reading and flag; the identity (id, technology, channel) stays. */
    public void clear() {
        readings.clear();
        lac = Integer.MAX_VALUE;
        mccString = null;
        mncString = null;
        registered = false;
        primaryServing = false;
        secondaryServing = false;
        primarySignalStrength = null;
        secondarySignalStrength = null;
        tertiarySignalStrength = null;
        quaternarySignalStrength = null;
    }

    /** The same cell: same technology, id and channel. */
    public boolean matches(CellInfoWrapper other) {
        return other != null && Objects.equals(type, other.type) && Objects.equals(cellId, other.cellId)
                && Objects.equals(arfcn, other.arfcn);
    }

    /** 2 the primary serving cell, 1 a secondary serving or registered one, 0 a neighbour. */
    public int getServingState() {
        if (primaryServing) return 2;
        if (secondaryServing || registered) return 1;
        return 0;
    }

    public void setConnectionPrimary() { primaryServing = true; }
    public void setConnectionSecondary() { secondaryServing = true; }
    public void setRegistered() { registered = true; }
    public void setLac(int lac) { this.lac = lac; }
    public void setTac(int tac) { this.lac = tac; }
    public void setMccString(String mcc) { mccString = mcc; }
    public void setMncString(String mnc) { mncString = mnc; }
    public void setMcc(int mcc) { readings.put("Mcc", mcc); }
    public void setMnc(int mnc) { readings.put("Mnc", mnc); }
    public void setDbm(int dbm) { readings.put("Dbm", dbm); }
    public void setBitErrorRate(int ber) { readings.put("BitErrorRate", ber); }
    public void setGsmLevel(int level) { readings.put("GsmLevel", level); }
    public void setGsmTimingAdvance(int ta) { readings.put("GsmTimingAdvance", ta); }
    public void setBsic(int bsic) { readings.put("Bsic", bsic); }
    public void setWcdmaDbm(int dbm) { readings.put("WcdmaDbm", dbm); }
    public void setPsc(Integer psc) { readings.put("Psc", psc); }
    public void setRscp(int rscp) { readings.put("Rscp", rscp); }
    public void setTdscdmaLevel(int level) { readings.put("TdscdmaLevel", level); }
    public void setCpid(Integer cpid) { readings.put("Cpid", cpid); }
    public void setCdmaDbm(int dbm) { readings.put("CdmaDbm", dbm); }
    public void setCdmaEcio(int ecio) { readings.put("CdmaEcio", ecio); }
    public void setEvdoSnr(int snr) { readings.put("EvdoSnr", snr); }
    public void setCdmaLevel(int level) { readings.put("CdmaLevel", level); }
    public void setNetworkId(Integer id) { readings.put("NetworkId", id); }
    public void setSystemId(Integer id) { readings.put("SystemId", id); }
    public void setLteRsrp(int rsrp) { readings.put("LteRsrp", rsrp); }
    public void setLteRsrq(int rsrq) { readings.put("LteRsrq", rsrq); }
    public void setLteRssnr(int rssnr) { readings.put("LteRssnr", rssnr); }
    public void setLteCqi(int cqi) { readings.put("LteCqi", cqi); }
    public void setLteRssi(int rssi) { readings.put("LteRssi", rssi); }
    public void setLteLevel(int level) { readings.put("LteLevel", level); }
    public void setLteTimingAdvance(int ta) { readings.put("LteTimingAdvance", ta); }
    public void setLtePci(Integer pci) { readings.put("LtePci", pci); }
    public void setSsRsrp(int rsrp) { readings.put("SsRsrp", rsrp); }
    public void setNrRsrq(int rsrq) { readings.put("NrRsrq", rsrq); }
    public void setNrSinr(int sinr) { readings.put("NrSinr", sinr); }
    public void setCsiRsrp(int rsrp) { readings.put("CsiRsrp", rsrp); }
    public void setCsiRsrq(int rsrq) { readings.put("CsiRsrq", rsrq); }
    public void setCsiSinr(int sinr) { readings.put("CsiSinr", sinr); }
    public void setNrLevel(int level) { readings.put("NrLevel", level); }
    public void setNrPci(Integer pci) { readings.put("NrPci", pci); }

    /** The cell with its identity, serving state and every reading set on it. */
    public JSONObject toJson() {
        JSONObject json = toJson(true);
        try {
            json.put("ServingState", getServingState());
            for (Map.Entry<String, Integer> reading : readings.entrySet()) {
                json.put(reading.getKey(), reading.getValue());
            }
        } catch (JSONException e) {
            EDebug.l(e);
        }
        return json;
    }

    /** The cell as JSON; {@code full} adds its identity (ids and area), which locate the device. */
    public JSONObject toJson(boolean full) {
        JSONObject json = new JSONObject();
        try {
            json.put("Type", type);
            json.put("Registered", registered);
            if (primarySignalStrength != null) json.put("Signal1", primarySignalStrength);
            if (secondarySignalStrength != null) json.put("Signal2", secondarySignalStrength);
            if (tertiarySignalStrength != null) json.put("Signal3", tertiarySignalStrength);
            if (quaternarySignalStrength != null) json.put("Signal4", quaternarySignalStrength);
            if (full) {
                if (cellId != null) json.put("CellId", cellId);
                if (lac != Integer.MAX_VALUE) json.put("Lac", lac);
                if (arfcn != null) json.put("Arfcn", arfcn);
                if (!getPlmn().isEmpty()) json.put("Plmn", getPlmn());
            }
        } catch (JSONException e) {
            EDebug.l(e);
        }
        return json;
    }
}
