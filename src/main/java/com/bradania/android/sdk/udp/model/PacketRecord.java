/*
 * Timing and size record for one sent packet; -1 marks a field nothing has set yet.
 */
package com.bradania.android.sdk.udp.model;

public class PacketRecord {
    public long sendNanos;
    public long receiveNanos;
    public long sendMillis;
    public short payloadLength;

    public PacketRecord() {
        // set defaults to -1
        sendNanos = -1;
        // It stays -1 when no valid reply matched this packet.
        receiveNanos = -1;
        sendMillis = -1;
        payloadLength = -1;
    }
}
