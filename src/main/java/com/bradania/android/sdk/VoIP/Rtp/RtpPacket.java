package com.bradania.android.sdk.VoIP.Rtp;

import com.bradania.android.sdk.Public.PayloadType;

import java.nio.ByteOrder;

/**
 * One RTP packet of a VoIP test's voice stream: the fixed header (version 2, marker, payload
 * type, sequence number, timestamp, source), the contributing sources and the payload. Made by
 * the sender and changed packet by packet, or read from a received datagram.
 */
public class RtpPacket {
    private static final int HEADER_SIZE = 12;

    private PayloadType payloadType;
    private int payloadTypeValue;
    private boolean marker;
    private long[] contributingSources;
    private int seqNum;
    private long timestamp;
    private long ssrc;
    private byte[] payload = new byte[0];

    /** A packet to send; {@code marker} 0 leaves the marker bit clear. */
    public RtpPacket(PayloadType payloadType, int marker, long[] contributingSources, int seqNum, long timestamp, long ssrc) {
        this.payloadType = payloadType;
        this.payloadTypeValue = payloadType.getValue();
        this.marker = marker != 0;
        this.contributingSources = contributingSources != null ? contributingSources : new long[0];
        this.seqNum = seqNum & 0xFFFF;
        this.timestamp = timestamp & 0xFFFFFFFFL;
        this.ssrc = ssrc & 0xFFFFFFFFL;
    }

    /** A received packet; the payload is the rest of {@code data}. */
    public RtpPacket(byte[] data) throws RealtimeTransportProtocol.RtpException {
        if (data == null || data.length < HEADER_SIZE) {
            throw new RealtimeTransportProtocol.RtpException(RealtimeTransportProtocol.RtpException.ErrorCode.PACKET_SIZE_TOO_SMALL);
        }
        int version = (data[0] >> 6) & 0x03;
        int sourceCount = data[0] & 0x0F;
        if (version != RealtimeTransportProtocol.Version.VER2.getValue() || data.length < HEADER_SIZE + 4 * sourceCount) {
            throw new RealtimeTransportProtocol.RtpException(RealtimeTransportProtocol.RtpException.ErrorCode.INVALID_HEADER);
        }
        marker = (data[1] & 0x80) != 0;
        payloadTypeValue = data[1] & 0x7F;
        payloadType = PayloadType.getByCodecValue(payloadTypeValue);
        seqNum = BitUtils.getInt(data, 2, 3, ByteOrder.BIG_ENDIAN) & 0xFFFF;
        timestamp = BitUtils.getLong(data, 4, 7, ByteOrder.BIG_ENDIAN);
        ssrc = BitUtils.getLong(data, 8, 11, ByteOrder.BIG_ENDIAN);
        contributingSources = new long[sourceCount];
        for (int i = 0; i < sourceCount; i++) {
            contributingSources[i] = BitUtils.getLong(data, HEADER_SIZE + 4 * i, HEADER_SIZE + 4 * i + 3, ByteOrder.BIG_ENDIAN);
        }
        int payloadStart = HEADER_SIZE + 4 * sourceCount;
        payload = new byte[data.length - payloadStart];
        System.arraycopy(data, payloadStart, payload, 0, payload.length);
    }

    /** Moves the sequence number on (it wraps at 65536). */
    public void incrementSeqNum(int by) {
        seqNum = (seqNum + by) & 0xFFFF;
    }

    /** Moves the timestamp on, in samples (it wraps at 2^32). */
    public void incrementTimestamp(long by) {
        timestamp = (timestamp + by) & 0xFFFFFFFFL;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload != null ? payload : new byte[0];
    }

    public int getSeqNum() {
        return seqNum;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** Header, contributing sources and payload, as sent. */
    public byte[] toByteArray() {
        byte[] header = RealtimeTransportProtocol.buildHeader(RealtimeTransportProtocol.Version.VER2, false, false,
                contributingSources.length, marker, payloadType, seqNum, timestamp, ssrc);
        byte[] sources = RealtimeTransportProtocol.encodeLongs(contributingSources);
        int sourcesLength = sources != null ? sources.length : 0;
        byte[] packet = new byte[header.length + sourcesLength + payload.length];
        System.arraycopy(header, 0, packet, 0, header.length);
        if (sources != null) {
            System.arraycopy(sources, 0, packet, header.length, sourcesLength);
        }
        System.arraycopy(payload, 0, packet, header.length + sourcesLength, payload.length);
        return packet;
    }

    @Override
    public String toString() {
        return "RtpPacket{pt=" + payloadTypeValue + ", marker=" + marker + ", seq=" + seqNum + ", ts=" + timestamp
                + ", ssrc=" + ssrc + ", payload=" + payload.length + "}";
    }
}
