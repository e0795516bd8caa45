/*
 * Groups static range checks for radio signal readings by technology (GSM, CDMA, WCDMA, LTE,
 * TD-SCDMA and NR), plus one shared RSSI and level group. Each check takes a primitive int and
 * returns it boxed when it lies within inclusive bounds, or null otherwise, so callers can store
 * null for a reading they cannot use. Each toDbm helper first calls its own class's ASU check and
 * only then applies a linear formula, so an out-of-range ASU yields null rather than a converted
 * value. The classes hold no state and need no call order.
 */
package com.bradania.android.sdk.config;

/**
 * Range checks for cell signal values.
 * <p>
 * Values outside these ranges are returned as null.
 */
public class CellValueRanges {

    // ── GSM ────────────────────────────────────────────────────────────────
    public static class GsmRanges {

        /**
         * Derive approximate dBm from ASU, but discard invalid ASU first.
         */
        public static Integer toDbm(int asu) {
            // The ASU is checked first, so any value outside 0..97 returns null instead of being
            // converted.
            Integer v = validAsu(asu);
            if (v == null) return null;
            // Equivalent to (2 * asu - 283) / 2, with Java integer division truncating toward
            // zero: asu 31 gives (-109 + -112) / 2 = -221 / 2 = -110, asu 0 gives -141 and asu 97
            // gives -44, the top of validRssi's range.
            return (v - 140 + (v - 143)) / 2;
        }

        /**
         * Valid ASU: 0-97
         */
        public static Integer validAsu(int asu) {
            // Bounds are inclusive: 0 and 97 pass, while -1 and 98 return null; an accepted int is
            // autoboxed on return.
            if (asu < 0) return null;
            if (asu > 97) return null;
            return asu;
        }

        /**
         * RSSI : valid range -140..-44
         */
        public static Integer validRssi(int rssi) {
            if (rssi < -140 || rssi > -44) return null;
            return rssi;
        }

        /**
         * Accepts -20..-3 inclusive, the same bounds as validRssiLowAlt and LteRanges.validRsrq.
         */
        public static Integer validRssiLow(int v) {
            return (v < -20 || v > -3) ? null : v;
        }

        /**
         * Accepts -23..23 inclusive; for example -23 and 23 pass, and 24 returns null.
         */
        public static Integer validRssiMid(int v) {
            return (v < -23 || v > 23) ? null : v;
        }

        /**
         * RssiAlt : valid range -140..-44
         */
        public static Integer validRssiAlt(int rssi_alt) {
            // Same bounds as validRssi, offered as a separate entry point for the alternate
            // reading.
            if (rssi_alt < -140 || rssi_alt > -44) return null;
            return rssi_alt;
        }

        /**
         * Identical bounds to validRssiLow: -20..-3 inclusive.
         */
        public static Integer validRssiLowAlt(int v) {
            return (v < -20 || v > -3) ? null : v;
        }

        /**
         * BER : valid range -23..40
         */
        public static Integer validBer(int ber) {
            if (ber < -23 || ber > 40) return null;
            return ber;
        }

        /**
         * ber_level: valid range 0..4
         */
        public static Integer validBerLevel(int ber_level) {
            if (ber_level < 0 || ber_level > 4) return null;
            return ber_level;
        }
    }

    /**
     * Shared RSSI and level bounds with no conversion step; its two checks use the same limits as
     * CdmaRanges.validRssi and CdmaRanges.validLevel.
     */
    public static class RssiLevelRanges {

        /**
         * RSSI : valid range -120..-24
         */
        public static Integer validRssi(int rssi) {
            if (rssi < -120 || rssi > -24) return null;
            return rssi;
        }

        /**
         * LEVEL : valid range 0..4
         */
        public static Integer validLevel(int level) {
            if (level < 0 || level > 4) return null;
            return level;
        }
    }

    // ── CDMA ───────────────────────────────────────────────────────────────
    public static class CdmaRanges {

        /**
         * Valid ASU: 0-96
         */
        public static Integer validAsu(int asu) {
            if (asu < 0) return null;
            if (asu > 96) return null;
            return asu;
        }

        /**
         * Derive approximate dBm from ASU, but discard invalid ASU first.
         */
        public static Integer toDbm(int asu) {
            // Reuses validAsu, so 97 or any negative ASU returns null before the offset is
            // applied.
            Integer v = validAsu(asu);
            if (v == null) return null;
            // A plain offset: asu 0 gives -115 and asu 96 gives -19.
            return v - 115;
        }

        /**
         * RSSI : valid range -120..-24
         */
        public static Integer validRssi(int rssi) {
            if (rssi < -120 || rssi > -24) return null;
            return rssi;
        }

        /**
         * LEVEL : valid range 0..4
         */
        public static Integer validLevel(int level) {
            if (level < 0 || level > 4) return null;
            return level;
        }
    }

    // ── WCDMA ──────────────────────────────────────────────────────────────
    public static class WcdmaRanges {

        /**
         * Valid ASU: 0-31
         */
        public static Integer validAsu(int asu) {
            if (asu < 0) return null;
            if (asu > 31) return null;
            return asu;
        }

        /**
         * Derive approximate dBm from ASU, but discard invalid ASU first.
         */
        public static Integer toDbm(int asu) {
            // Only ASU 0..31 are converted; 32 returns null.
            Integer v = validAsu(asu);
            if (v == null) return null;
            // Two units per ASU step: asu 0 gives -113 and asu 31 gives -51, exactly the bounds of
            // validRscp below, so every converted value passes that check.
            return (2 * v) - 113;
        }

        /**
         * level: valid range 0..7
         */
        public static Integer validLevel(int level) {
            if (level < 0 || level > 7) return null;
            return level;
        }

        /**
         * RSCP : valid range -113..-51
         */
        public static Integer validRscp(int rscp) {
            if (rscp < -113 || rscp > -51) return null;
            return rscp;
        }

        /**
         * EC/No: valid range 0..4
         */
        public static Integer validEcNo(int ecNo) {
            if (ecNo < 0 || ecNo > 4) return null;
            return ecNo;
        }

        /**
         * UARFCN : valid range 0..219
         */
        public static Integer validUarfcn(int uarfcn) {
            if (uarfcn < 0 || uarfcn > 219) return null;
            return uarfcn;
        }
    }

    // ── LTE ────────────────────────────────────────────────────────────────
    public static class LteRanges {

        /**
         * RSRP : valid range -120..-24
         */
        public static Integer validRsrp(int rsrp) {
            // Same -120..-24 bounds as RssiLevelRanges.validRssi and CdmaRanges.validRssi.
            if (rsrp < -120 || rsrp > -24) return null;
            return rsrp;
        }

        /**
         * CQI : valid range 0..4
         */
        public static Integer validCqi(int cqi) {
            if (cqi < 0 || cqi > 4) return null;
            return cqi;
        }

        /**
         * RSRQ : valid range -20..-3
         */
        public static Integer validRsrq(int rsrq) {
            if (rsrq < -20 || rsrq > -3) return null;
            return rsrq;
        }

        /**
         * RSSNR : valid range 0..8
         */
        public static Integer validRssnr(int rssnr) {
            if (rssnr < 0 || rssnr > 8) return null;
            return rssnr;
        }
    }

    // ── UMTS TDD (TD-SCDMA) ────────────────────────────────────────────────
    public static class UmtsRanges {

        /**
         * RSCP : valid range -120..-24
         */
        public static Integer validRsrp(int rscp) {
            // Checks the rscp argument against -120..-24 inclusive.
            if (rscp < -120 || rscp > -24) return null;
            return rscp;
        }

        /**
         * level : valid range 0..4
         */
        public static Integer validLevel(int level) {
            if (level < 0 || level > 4) return null;
            return level;
        }
    }

    // ── NR (5G) ────────────────────────────────────────────────────────────
    public static class NrRanges {

        /**
         * Valid ASU: 0-97
         */
        public static Integer validAsu(int asu) {
            if (asu < 0) return null;
            if (asu > 97) return null;
            return asu;
        }

        /**
         * Derive approximate dBm from ASU, but discard invalid ASU first.
         */
        public static Integer toDbm(int asu) {
            // Same ASU bounds and same formula as GsmRanges.toDbm, so results match: asu 31 gives
            // -110 here too.
            Integer v = validAsu(asu);
            if (v == null) return null;
            return (v - 140 + (v - 143)) / 2;
        }

        /**
         * RSSI : valid range -140..-44
         */
        public static Integer validRssi(int rssi) {
            if (rssi < -140 || rssi > -44) return null;
            return rssi;
        }

        /**
         * RSRQ : valid range -20..-3
         */
        public static Integer validRsrq(int rsrq) {
            if (rsrq < -20 || rsrq > -3) return null;
            return rsrq;
        }

        /**
         * SS RSRP: valid range -113..-51
         */
        public static Integer validSsRsrp(int ssRsrp) {
            if (ssRsrp < -113 || ssRsrp > -51) return null;
            return ssRsrp;
        }

        /**
         * SS RSRQ: valid range -10..40
         */
        public static Integer validSsRsrq(int ssRsrq) {
            if (ssRsrq < -10 || ssRsrq > 40) return null;
            return ssRsrq;
        }

        /**
         * Signal level: valid range 0..15
         */
        public static Integer validLevel(int level) {
            // Levels run 0..15 here, wider than the 0..4 level checks in the other groups and the
            // 0..7 of WcdmaRanges.
            if (level < 0 || level > 15) return null;
            return level;
        }

        /**
         * BER level: valid range 0..4
         */
        public static Integer validBerLevel(int berLevel) {
            if (berLevel < 0 || berLevel > 4) return null;
            return berLevel;
        }

        /**
         * NR-ARFCN: valid range 0..1282
         */
        public static Integer validNrarfcn(int nrarfcn) {
            // Inclusive 0..1282; 1283 and any negative number return null.
            if (nrarfcn < 0 || nrarfcn > 1282) return null;
            return nrarfcn;
        }
    }
}
