/*
 * Runs one UDP echo test: the constructor reads the settings from a Bundle and sizes the packet
 * table, and run() then drives a receiver thread, the stats collector and a sender thread over one
 * shared socket. The sender stamps a PacketRecord for each sequence number before sending it, and
 * the receiver fills in the reply time for that record. Both threads share the record array, the
 * error counters and the running flag. The getters expose the results once the listener is told
 * the test has finished.
 */
package com.bradania.android.sdk.udp;

import android.content.Context;
import android.os.Bundle;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.speedtest.AppFlavor;
import com.bradania.android.sdk.udp.model.PacketRecord;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.TreeMap;

public class UdpSpeedTest extends Thread implements SpeedTestEngine.TestResults {

    /**
     * Read by the receiver on every pass and cleared by run(), so it is volatile to make the stop
     * visible across threads.
     */
    private volatile boolean running = true;

    private DatagramSocket socket;
    /**
     * Fixed at ten seconds; it sets both the sender's wait for late replies and the derived ping
     * limits.
     */
    private int timeoutMs = 10000;
    private int invalidPackets = 0;
    private int outOfOrder = 0;
    private int timeouts = 0;
    private int udpErrors = 0;

    private String host;
    private int port;
    private int durationSeconds;
    private int sleepMs;
    private short payloadLength;
    private String city;
    private PacketRecord[] packets;

    private UdpStatsCollector statsCollector;

    private long startTimeMs;
    private long endTimeMs;

    private SpeedTestEngine.TestCallback listener;

    /**
     * When params or context is null it returns early, leaving host, packets and statsCollector at
     * their defaults.
     */
    public UdpSpeedTest(SpeedTestEngine engine, Context context, Bundle params, SpeedTestEngine.TestCallback listener) {
        this.listener = listener;

        if (null == params || context == null)
            return;

        Context appCtx = context.getApplicationContext();

        // the echo server as the SDK's setting has it (AppFlavor.UDP_PROPERTY)
        host = AppFlavor.host(AppFlavor.UDP_PROPERTY, params.getString("host", "us-east-1.probe-server.example"));
        port = AppFlavor.port(AppFlavor.UDP_PROPERTY, params.getInt("port", 9999));

        durationSeconds = params.getInt("testDuration", 360);
        sleepMs = params.getInt("sleep", 25);
        payloadLength = params.getShort("payloadLength", (short) 47);
        city = params.getString("city", "");

        // One slot per packet the sender can send in the duration, plus 100 spare; with the
        // defaults 360 s and 25 ms it is 360000 / 25 + 100 = 14500.
        packets = new PacketRecord[(durationSeconds * 1000) / sleepMs + 100];


        // The ping settings cover the test plus the reply wait; with the defaults pingCount is 360
        // + 10 = 370 and pingDeadline is 360000 + 10000 = 370000 ms.
        int pingCount = durationSeconds + (timeoutMs/1000);
        params.putInt("pingCount", pingCount);
        int pingDeadline = ((durationSeconds * 1000) + timeoutMs);
        params.putInt("pingDeadline", pingDeadline);

        // Built after the ping values are put into params, so the collector sees them.
        statsCollector = new UdpStatsCollector(appCtx, params);
    }

    @Override
    public void run() {
        try {
            startTimeMs = System.currentTimeMillis();
            socket = new DatagramSocket();

            // The receiver starts before anything is sent, so early replies are not lost.
            Thread receiverThread = new ReceiverThread();
            receiverThread.start();

            // Wait until the receiver thread is running
            while (!receiverThread.isAlive()) {
                EDebug.l("Waiting for ReceiverThread...");
                CommonUtils.sleepQuietly(100);
            }
            statsCollector.start();

            Thread senderThread = new SenderThread();
            senderThread.start();

            // The sender returns only after its own timeoutMs wait for late replies, so the
            // receiver keeps listening through that wait before running is cleared.
            senderThread.join();
            statsCollector.stopCollecting();
            running = false;
            endTimeMs = System.currentTimeMillis();

        } catch (Exception ex) {
            EDebug.l(ex);
        } finally {
            // Ends the receiver's loop on every path, so it stops once the socket is closed.
            running = false;
            if (socket != null) {
                // Closing the socket makes a blocked receive() throw; with running already false
                // the receiver does not count that as an error and leaves its loop.
                socket.close();
            }
            if (statsCollector != null) {
                statsCollector.stopCollecting();
            }
            // Called on every path, success or exception, always with false.
            listener.onTestFinished(false);
        }
    }

    @Override
    public String getProtocol() {
        return "UDP";
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public long getStartTimeMs() {
        return startTimeMs;
    }

    @Override
    public long getEndTimeMs() {
        return endTimeMs;
    }

    @Override
    public Integer getDuration() {
        return durationSeconds;
    }

    @Override
    public Integer getTimeout() {
        return timeoutMs;
    }

    @Override
    public Integer getPayloadLength() {
        return (int) payloadLength;
    }

    @Override
    public Integer getSleep() {
        return sleepMs;
    }

    @Override
    public Integer getInvalidPackets() {
        return invalidPackets;
    }

    @Override
    public Integer getTcpErrors() {
        // Always 0, since this test opens no TCP connection.
        return 0;
    }

    @Override
    public Integer getUdpErrors() {
        return udpErrors;
    }

    @Override
    public Integer getTimeouts() {
        return timeouts;
    }

    @Override
    public PacketRecord[] getPacketRecords() {
        // Returns the shared array itself; slot 0 and any slots past the last sequence sent stay
        // null.
        return packets;
    }

    @Override
    public Integer getOutOfOrder() {
        return outOfOrder;
    }

    @Override
    public TreeMap<Integer, String> getStatistics() {
        return statsCollector.buildStatistics();
    }

    @Override
    public String getCity() {
        return city;
    }

    public class SenderThread extends Thread {
        @Override
        public void run() {
            EDebug.l("SenderThread working...");

            // The packet is 8 header bytes plus payloadLength bytes; the payload bytes are never
            // written, so they stay zero.
            short length = payloadLength;

            try {
                InetAddress serverAddress = InetAddress.getByName(host);

                // SEQNUM + MAGIC + PAYLOADLENGTH + PAYLOAD
                ByteBuffer wrapped = ByteBuffer.allocate(4 + 4 + length);
                wrapped.order(ByteOrder.LITTLE_ENDIAN);
                // Bytes 4..7 are the same for every packet, so they are written once and only the
                // sequence number is rewritten in the loop.
                wrapped.position(4);
                wrapped.put(new byte[]{'N', 'Q'});

                wrapped.position(6);
                wrapped.putShort(payloadLength);

                int seq = 0;
                long now = System.currentTimeMillis();
                // The loop stops at whichever comes first, this deadline or running out of table
                // slots.
                long stopMs = now + durationSeconds * 1000;

                while (System.currentTimeMillis() < stopMs) {
                    // Numbering starts at 1, so packets[0] is never filled and a reply with id 0
                    // counts as invalid.
                    seq++;
                    if (seq >= packets.length) {
                        break;
                    }

                    // SEQNUM
                    wrapped.position(0);
                    wrapped.putInt(seq);

                    byte[] bytes = wrapped.array();
                    DatagramPacket packet = new DatagramPacket(bytes, bytes.length, serverAddress, port);

                    PacketRecord record = new PacketRecord();
                    record.sendMillis = System.currentTimeMillis();
                    record.sendNanos = System.nanoTime();
                    // The record is stored before send() so that a fast reply already finds it; it
                    // stays in the table even if the send fails.
                    packets[seq] = record;

                    try {
                        socket.send(packet);
                    } catch (Exception ex) {
                        EDebug.l(ex, "@ UDP Exception");
                        udpErrors++;
                    }

                    // Pause between packets
                    CommonUtils.sleepQuietly(sleepMs);
                }

                // All packets sent, wait for the last replies
                CommonUtils.sleepQuietly(timeoutMs);

            } catch (Exception ex) {
                EDebug.l(ex);
            }
        }
    }

    public class ReceiverThread extends Thread {
        @Override
        public void run() {
            try {
                byte[] buffer = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
                EDebug.l("ReceiverThread working...");

                int maxId = 0;

                // The socket has no receive timeout, so receive() blocks until a reply arrives or
                // run() closes the socket.
                while (running) {
                    long received;

                    try {
                        socket.receive(receivePacket);
                        received = System.nanoTime();

                    } catch (Exception ex) {
                        EDebug.l(ex, "@ UDP Exception");
                        if (running) {
                            udpErrors++;
                        }
                        continue;
                    }

                    // getData() is the whole 1024-byte buffer, and only its first 8 bytes are read
                    // as the header.
                    ByteBuffer wrapped = ByteBuffer.wrap(receivePacket.getData());
                    wrapped.order(ByteOrder.LITTLE_ENDIAN);

                    // SeqNum 4
                    int id = wrapped.getInt();
                    // Magic 2
                    int magic = wrapped.getShort();
                    // Length 2
                    int len = wrapped.getShort();


                    // Reply magic "NA", read little-endian
                    boolean validMagic = (magic == (((int) 'A') << 8) + 'N');
                    // A bad id is checked before packets[id] is read, so a corrupt reply cannot
                    // index outside the table.
                    boolean validId = id >= 0 && id < packets.length;

                    if (!validMagic || !validId) {
                        invalidPackets++;
                        continue;
                    }

                    PacketRecord record = packets[id];
                    if (null != record) {
                        record.payloadLength = (short) len;
                        record.receiveNanos = received;

                        packets[id] = record;
                        // maxId holds the highest id seen so far; for replies 1, 3, 2 the 2 counts
                        // as out of order, while a repeat of the current maximum does not and just
                        // overwrites its receive time.
                        if (maxId > id) {
                            // OUT of order!
                            outOfOrder++;
                        } else {
                            maxId = id;
                        }
                    } else {
                        // No matching sent packet
                        invalidPackets++;
                    }
                }
            } catch (Exception ex) {
                EDebug.l(ex);
            }
        }
    }
}
