/*
 * Assembles the fixed 12-byte RTP header bit by bit with BitUtils, and packs long arrays into
 * big-endian 32-bit words. buildHeader fills the two flag bytes first, then writes the sequence
 * number, timestamp and source identifier at consecutive big-endian offsets. Version maps protocol
 * numbers to constants, and RtpException carries an error code.
 */
package com.bradania.android.sdk.VoIP.Rtp;

import com.bradania.android.sdk.Public.PayloadType;

import java.nio.ByteOrder;

/**
 * Builds RTP packet headers and payloads.
 */
public class RealtimeTransportProtocol {

    /**
     * Enumeration for RTP protocol versions
     */
    public enum Version {
        VER0(0),
        VER1(1),
        VER2(2),
        UNKNOWN(-1);

        final int value;

        Version(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over the constants; any number without a match, such as 3, yields UNKNOWN
         * rather than throwing.
         */
        public static Version fromValue(int value) {
            for (Version v : Version.values()) {
                if (v.getValue() == value) {
                    return v;
                }
            }

            return UNKNOWN;
        }
    }

    public static class RtpException extends Exception {

        public enum ErrorCode {
            PACKET_SIZE_TOO_SMALL,
            INVALID_HEADER
        }

        /**
         * Only set by the constructor; the exception itself carries no message text.
         */
        protected ErrorCode code;

        public RtpException(ErrorCode code) {
            this.code = code;
        }
    }

    /**
     * Encodes each value as four big-endian bytes; returns null for a null or empty array.
     */
    public static byte[] encodeLongs(long[] values) {
        if (values == null || values.length <= 0)
            return null;

        // Only the low 32 bits of each value are written, e.g. 0x100000001L becomes 00 00 00 01.
        byte[] p = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++)
            BitUtils.putLong(p, 4 * i, 4 * i + 3, values[i], ByteOrder.BIG_ENDIAN);

        return p;
    }


    public static byte[] buildHeader(RealtimeTransportProtocol.Version version, boolean padding, boolean extension, int contributingSourcesCount,
                                     boolean marker, PayloadType payloadType, int sequenceNumber, long timestamp, long sourceIdentifier) {

        int headerSize = 12;
        byte[] data = new byte[headerSize];

        byte b1 = data[0];
        // Version goes into bits 7-6 and only the low 4 bits of contributingSourcesCount fill bits
        // 3-0; e.g. VER2 with no padding, no extension and zero sources gives 0x80.
        b1 = BitUtils.setBitsAtEnd(b1, 2, version.getValue());
        b1 = BitUtils.setBit(b1, 5, padding);
        b1 = BitUtils.setBit(b1, 4, extension);
        b1 = BitUtils.setBits(b1, 4, contributingSourcesCount);
        data[0] = b1;

        byte b2 = data[1];
        // Marker is bit 7 and the payload type value's low 7 bits fill bits 6-0, so marker true
        // with value 0 gives 0x80.
        b2 = BitUtils.setBit(b2, 7, marker);
        b2 = BitUtils.setBits(b2, 7, payloadType.getValue());
        data[1] = b2;

        int bytesPerInteger = 1;
        int firstIndex = 2;
        // With a one-byte base width, the ranges come out as 2-3 (sequence), 4-7 (timestamp) and
        // 8-11 (source identifier); a value wider than its range keeps only its low bytes.
        int lastIndex = firstIndex + 1 * (bytesPerInteger + 1) - 1;
        BitUtils.putInt(data, firstIndex, lastIndex, sequenceNumber, ByteOrder.BIG_ENDIAN);

        firstIndex = lastIndex + 1;
        lastIndex = firstIndex + 1 * (bytesPerInteger + 3) - 1;
        BitUtils.putLong(data, firstIndex, lastIndex, timestamp, ByteOrder.BIG_ENDIAN);

        firstIndex = lastIndex + 1;
        lastIndex = firstIndex + 1 * (bytesPerInteger + 3) - 1;
        BitUtils.putLong(data, firstIndex, lastIndex, sourceIdentifier, ByteOrder.BIG_ENDIAN);

        return data;
    }

}
