/*
 * Measures UDP packet loss against a test server. startTest resets the static counters, opens a
 * socket and starts a sender thread that sends numbered datagrams tagged with a per-run UUID, plus
 * a receiver thread that parses the server's replies into shared counters and a list of echoed
 * numbers. getPacketLoss then derives download, upload and gap figures from that shared state, and
 * stopTest interrupts the threads and closes the socket. All state is static, so a new startTest
 * discards the previous run, and startTest must run before getPacketLoss.
 */
package com.bradania.android.sdk.Public;

import android.content.Context;

import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.model.PacketLossResult;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.UUID;

public class PacketLossTest {

    /**
     * Number of datagrams SenderThread sends; replaced by startTest on each run.
     */
    private static int maxPacketsCount = 250;
    private static String testServerUrl;
    private static String testUUID;
    private static Integer port;


    private static SenderThread senderThread;
    private static ReceiverThread receiverThread;
    private static DatagramSocket socket;

    private static InetAddress serverAddress;
    private static int packetClientSendCount;
    /**
     * Overwritten, not summed, by each server reply, so these hold the latest counts the server
     * reported.
     */
    private static int packetServerSendCount;

    private static int packetClientReceivedCount;
    private static int packetServerReceivedCount;
    /**
     * Packet numbers echoed by the server, in arrival order, scanned by getPacketLoss for gaps.
     */
    private static ArrayList<Integer> packetNumbers = new ArrayList<>();

    private final static String cloudFlareServerUrl = "cdn-host.example";

    /**
     * Returns null when the server address contains cloudFlareServerUrl, since startTest ran no
     * test for it; testServerUrl must already be set by startTest.
     */
    public static PacketLossResult getPacketLoss() {

        if (testServerUrl.contains(cloudFlareServerUrl)) {
            return null;
        }

        PacketLossResult result = new PacketLossResult();

        result.downloadLoss = getPacketLossDL();
        result.uploadLoss = getPacketLossUL();

        if (result.downloadLoss != null && result.uploadLoss != null) {
            result.averageLoss = (result.downloadLoss + result.uploadLoss) / 2;
        }

        int count = 0;
        int minV = 0;
        int maxV = 0;
        int prev = 0;
        int missing = 0;
        // prev is the number expected next: a mismatch counts one gap, resyncs prev to the
        // received number and resets the run length, and minV only takes runs longer than 1. For
        // [0,1,2,4,5], count reaches 3 at 2, then 4 breaks the run so missing is 1 and minV is 3,
        // then 5 matches and count is 1, leaving maxV and minV at 3.
        for (int current: packetNumbers) {
            if ( current != prev ) {
                missing++;
                if ( count > 1 && (count < minV || minV == 0) ) {
                    minV = count;
                }
                count = 0;
                prev = current;
            } else {
                count++;
            }
            prev++;
            maxV = Math.max(count, maxV);
        }

        // ul counts sent packets with no reply and is taken off the gap count so a lost packet is
        // not counted twice, with a negative result clamped to 0. Continuing the example with 6
        // sent, ul is 1, missing drops to 0, lostCount is 1 and lossPercent is 100/6, about 16.7.
        long ul = Math.abs(packetClientSendCount - packetNumbers.size());
        missing -= ul;
        if (missing < 0)
            missing = 0;


        result.lostCount = (int) (missing + ul);
        result.maxRun = maxV;
        result.minRun = minV;
        // With no packet sent this divides by zero in double arithmetic, giving NaN or Infinity
        // rather than throwing.
        result.lossPercent = (missing + ul) * 100.0 / packetClientSendCount;


        return result;
    }


    /**
     * Share of the packets the server reports sending that never arrived, so 250 sent and 240
     * received gives 4.0. Before any reply it returns null, and a server send count of 0 yields
     * Infinity, which the check above 100 turns into null.
     */
    public static Double getPacketLossDL() {

        if ( packetClientReceivedCount == 0)  return null;

        double diff = Math.abs(packetServerSendCount - packetClientReceivedCount);
        double result = 100 * diff / packetServerSendCount;
        if (result > 100) {
            return null;
        }
        return result;
    }

    /**
     * Share of client-sent packets the server reports not receiving, so 250 sent and 245 received
     * gives 2.0; like the download value it is null until a reply arrives and for results above
     * 100.
     */
    public static Double getPacketLossUL() {

        if ( packetClientReceivedCount == 0) return null;

        double diff = Math.abs(packetClientSendCount - packetServerReceivedCount);
        double result = 100 * diff / packetClientSendCount;
        if (result > 100) {
            return null;
        }
        return result;
    }

    /**
     * Resolving serverUrl and opening the socket happen here, and a failure is only logged,
     * leaving no threads running.
     */
    public static void startTest(Context context, String serverUrl, Integer packetsCount, Integer packetLossPort) {

        packetNumbers.clear();
        maxPacketsCount = packetsCount;

        testServerUrl = serverUrl;

        // packetNumbers and testServerUrl are already updated at this point, but the counters keep
        // their previous values when the host matches.
        if (testServerUrl.contains(cloudFlareServerUrl)) {
            return;
        }

        port = packetLossPort;
        testUUID = UUID.randomUUID().toString();

        packetClientReceivedCount = 0;
        packetServerReceivedCount = 0;
        packetServerSendCount = 0;
        packetClientSendCount = 0;

        if (socket != null)
            socket.close();

        if (senderThread != null)
            senderThread.interrupt();

        if (receiverThread != null)
            receiverThread.interrupt();



        try {
            socket = new DatagramSocket();
            serverAddress = InetAddress.getByName(serverUrl);

            senderThread = new SenderThread();
            senderThread.start();

            receiverThread = new ReceiverThread();
            receiverThread.start();

        } catch (Exception ex) {
            EDebug.l(ex.toString());
        }
    }

    public static void stopTest() {

        if (senderThread != null) {
            senderThread.interrupt();
            senderThread = null;
        }
        if (receiverThread != null) {
            receiverThread.interrupt();
            receiverThread = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    public static class SenderThread extends Thread {
        private SenderThread() {}

        @Override
        public void run() {

            // Each datagram reads "SCv1|" plus the run UUID plus the number zero-padded to three
            // digits, so 7 becomes "007"; the send count rises only after a successful send.
            for (int i = 0; i < maxPacketsCount; i++){
                if(this.isInterrupted())
                    return;

                String msg = "SCv1|" + testUUID + "|" + String.format("%03d", i);
                byte[] buf = msg.getBytes();

                DatagramPacket packet = new DatagramPacket(buf, buf.length, serverAddress, port);

                try {
                    socket.send(packet);
                    packetClientSendCount++;
                    CommonUtils.sleepQuietly(50);
                } catch (Exception ex) {
                    EDebug.l(ex);
                }
            }
        }
    }


    public static class ReceiverThread extends Thread {
        private ReceiverThread() {}

        @Override
        public void run() {

            // receive blocks until a datagram arrives; closing the socket in stopTest makes it
            // throw, and the catch logs that.
            while (!this.isInterrupted()) {
                final int chunkSize = 2048;
                byte[] buf = new byte[chunkSize];
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                    String receivedMessage = new String(buf, 0, packet.getLength());
                    // Fields 2, 3 and 4 are read as the echoed packet number, the server's
                    // received count and its sent count; a short or non-numeric reply throws, is
                    // logged and is not added to packetNumbers or the received count.
                    String[] result = receivedMessage.split("\\|");
                    packetServerReceivedCount = Integer.parseInt(result[3]);
                    packetServerSendCount = Integer.parseInt(result[4]);
                    packetNumbers.add(Integer.parseInt(result[2]));
                    packetClientReceivedCount++;

                } catch (Exception ex) {
                    EDebug.l(ex);
                }
            }

        }
    }
}
