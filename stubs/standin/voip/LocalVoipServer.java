/*
 * Stand-in for the VoIP test server of the speed-test SDK (com.bradania ... VoIP.VoipCallTask):
 * on 127.0.0.1 it answers the test's SIP calls and echoes its RTP voice stream, so a VoIP test
 * runs without leaving the machine. Point the SDK at it with the system property
 * com.bradania.android.sdk.voip = 127.0.0.1.
 *
 * UDP 50002 (SIP):  INVITE is answered "100 Trying", "180 Ringing", "200 OK"; ACK "200 OK".
 * UDP 50001 (RTP):  "VOIP_TEST_START|{json}|" opens a stream (callDuration, delayMs); each RTP
 *                   packet is sent back as it came (the phone's download stream) and timed on
 *                   arrival; "VOIP_TEST_FINISHED|ssrc|rtt|" is answered "VOIP_RESULT|{json}" with
 *                   the upload stream's quality (packets received of those due, jitter, packets
 *                   out of order, runs in sequence, stalls over 100 ms, MOS by the E-model).
 * UDP 50000 (RTT):  "VOIP_RTT|id|seq|sent" comes back as "VOIP_RTT|id|seq|sent|held", held
 *                   being the nanoseconds the server kept it.
 */
package standin.voip;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalVoipServer {
    public static final int SIP_PORT = 50002;
    public static final int RTP_PORT = 50001;
    public static final int RTT_PORT = 50000;

    private final DatagramSocket sip;
    private final DatagramSocket rtp;
    private final DatagramSocket rtt;
    private final List<Thread> threads = new ArrayList<>();
    private final AtomicInteger invites = new AtomicInteger();
    private final AtomicInteger acks = new AtomicInteger();
    private final AtomicInteger echoedPackets = new AtomicInteger();
    private final AtomicInteger rttProbes = new AtomicInteger();
    private final List<String> results = new CopyOnWriteArrayList<>();

    /** The upload stream of the call in progress (RTP thread only). */
    private int expectedPackets;
    private long delayMs = 20;
    private int sampleRate = 8000;
    private final List<long[]> arrivals = new ArrayList<>(); // {seq, rtp timestamp, arrival ns}

    private LocalVoipServer() throws IOException {
        sip = bind(SIP_PORT);
        rtp = bind(RTP_PORT);
        rtt = bind(RTT_PORT);
        threads.add(new Thread(this::answerSip, "local-voip-sip"));
        threads.add(new Thread(this::echoRtp, "local-voip-rtp"));
        threads.add(new Thread(this::answerRtt, "local-voip-rtt"));
    }

    private static DatagramSocket bind(int port) throws IOException {
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        return socket;
    }

    /** Starts the server on 127.0.0.1, UDP ports 50000-50002. */
    public static LocalVoipServer start() throws IOException {
        LocalVoipServer server = new LocalVoipServer();
        for (Thread t : server.threads) {
            t.setDaemon(true);
            t.start();
        }
        return server;
    }

    public void stop() {
        sip.close();
        rtp.close();
        rtt.close();
    }

    public int invites() { return invites.get(); }
    public int acks() { return acks.get(); }
    public int echoedPackets() { return echoedPackets.get(); }
    public int rttProbes() { return rttProbes.get(); }
    /** The upload-stream results sent back, one JSON object per call. */
    public List<String> results() { return results; }

    private void answerSip() {
        byte[] buf = new byte[4096];
        while (!sip.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                sip.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                String headers = copiedHeaders(request);
                if (request.startsWith("INVITE ")) {
                    invites.incrementAndGet();
                    send(sip, packet.getSocketAddress(), "SIP/2.0 100 Trying\r\n" + headers);
                    send(sip, packet.getSocketAddress(), "SIP/2.0 180 Ringing\r\n" + headers);
                    send(sip, packet.getSocketAddress(), "SIP/2.0 200 OK\r\n" + headers);
                } else if (request.startsWith("ACK ")) {
                    acks.incrementAndGet();
                    send(sip, packet.getSocketAddress(), "SIP/2.0 200 OK\r\n" + headers);
                }
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                // a bad packet: wait for the next one
            }
        }
    }

    /** Via, From, To, Call-ID and CSeq of the request, as a response repeats them. */
    private static String copiedHeaders(String request) {
        StringBuilder sb = new StringBuilder();
        for (String line : request.split("\r\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("via:") || lower.startsWith("from:") || lower.startsWith("to:")
                    || lower.startsWith("call-id:") || lower.startsWith("cseq:")) {
                sb.append(line).append("\r\n");
            }
        }
        return sb.append("Content-Length: 0\r\n\r\n").toString();
    }

    private void echoRtp() {
        byte[] buf = new byte[2048];
        while (!rtp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                rtp.receive(packet);
                long arrival = System.nanoTime();
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII).trim();
                if (text.startsWith("VOIP_TEST_START|")) {
                    arrivals.clear();
                    long callDuration = number(text, "callDuration", 0);
                    delayMs = Math.max(1, number(text, "delayMs", 20));
                    sampleRate = (int) number(text, "sampleRate", 8000);
                    expectedPackets = (int) (callDuration / delayMs);
                } else if (text.startsWith("VOIP_TEST_FINISHED|")) {
                    String[] parts = text.split("\\|");
                    float rttMs = parts.length > 2 ? Float.parseFloat(parts[2]) : -1f;
                    String result = uploadResult(rttMs);
                    results.add(result);
                    send(rtp, packet.getSocketAddress(), "VOIP_RESULT|" + result);
                } else if (packet.getLength() >= 12 && ((packet.getData()[0] >> 6) & 0x03) == 2) {
                    byte[] d = packet.getData();
                    long seq = ((d[2] & 0xFFL) << 8) | (d[3] & 0xFFL);
                    long timestamp = ((d[4] & 0xFFL) << 24) | ((d[5] & 0xFFL) << 16) | ((d[6] & 0xFFL) << 8) | (d[7] & 0xFFL);
                    arrivals.add(new long[]{seq, timestamp, arrival});
                    rtp.send(new DatagramPacket(d, packet.getLength(), packet.getSocketAddress()));
                    echoedPackets.incrementAndGet();
                }
            } catch (SocketException closed) {
                return;
            } catch (IOException | RuntimeException e) {
                // a bad packet: wait for the next one
            }
        }
    }

    /** The upload stream's quality, in the fields the SDK reads (times in ms). */
    private String uploadResult(float rttMs) {
        int received = 0;
        int outOfOrder = 0;
        int run = 0;
        int minRun = 0;
        int maxRun = 0;
        int stalls = 0;
        long stallNs = 0;
        double jitterNs = 0;
        double maxJitterNs = 0;
        double jitterSumNs = 0;
        long lastSeq = -1;
        long[] previous = null;
        java.util.Set<Long> seen = new java.util.HashSet<>();
        for (long[] a : arrivals) {
            if (seen.add(a[0])) {
                received++;
            }
            if (previous != null) {
                long gap = a[2] - previous[2];
                if (gap > 100_000_000L) {
                    stalls++;
                    stallNs += gap - 100_000_000L;
                }
                // RFC 3550 interarrival jitter, in ns
                double transit = gap - (a[1] - previous[1]) * 1e9 / sampleRate;
                jitterNs += (Math.abs(transit) - jitterNs) / 16;
                maxJitterNs = Math.max(maxJitterNs, jitterNs);
                jitterSumNs += jitterNs;
            }
            if (a[0] == lastSeq + 1 || lastSeq < 0) {
                run++;
            } else {
                if (a[0] < lastSeq) outOfOrder++;
                minRun = minRun == 0 ? run : Math.min(minRun, run);
                maxRun = Math.max(maxRun, run);
                run = 1;
            }
            lastSeq = a[0];
            previous = a;
        }
        minRun = minRun == 0 ? run : Math.min(minRun, run);
        maxRun = Math.max(maxRun, run);
        double meanJitterMs = arrivals.isEmpty() ? 0 : jitterSumNs / arrivals.size() / 1e6;
        double lossPercent = expectedPackets > 0 ? Math.max(0, (1 - (double) received / expectedPackets) * 100) : 0;
        double latency = Math.max(0, rttMs) + meanJitterMs * 2 + 10;
        double r = latency < 160 ? 93.2 - latency / 40 - lossPercent * 2.5 : 93.2 - (latency - 120) / 10 - lossPercent * 2.5;
        double mos = r < 0 ? 1 : r > 100 ? 4.5 : 1 + 0.035 * r + r * (r - 60) * (100 - r) * 7e-6;
        return String.format(Locale.ROOT, "{\"receivedPackets\":%d,\"numPackets\":%d,\"maxJitter\":%d,\"meanJitter\":%d,"
                        + "\"skew\":0,\"maxDelta\":%d,\"outOfOrder\":%d,\"minSequential\":%d,\"maxSequential\":%d,"
                        + "\"numberOfStalls\":%d,\"avgStallTime\":%d,\"MOS\":%.2f}",
                received, expectedPackets, (long) (maxJitterNs / 1e6), (long) meanJitterMs, (long) (maxJitterNs / 1e6),
                outOfOrder, minRun, maxRun, stalls, stalls == 0 ? 0 : stallNs / stalls / 1_000_000L, mos);
    }

    private void answerRtt() {
        byte[] buf = new byte[2048];
        while (!rtt.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                rtt.receive(packet);
                long arrival = System.nanoTime();
                String probe = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII).trim();
                if (!probe.startsWith("VOIP_RTT|")) {
                    continue;
                }
                rttProbes.incrementAndGet();
                send(rtt, packet.getSocketAddress(), probe + "|" + (System.nanoTime() - arrival));
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                // a bad packet: wait for the next one
            }
        }
    }

    private static long number(String json, String name, long otherwise) {
        Matcher m = Pattern.compile("\"" + name + "\":([0-9.]+)").matcher(json);
        return m.find() ? (long) Double.parseDouble(m.group(1)) : otherwise;
    }

    private static void send(DatagramSocket socket, SocketAddress to, String message) throws IOException {
        byte[] bytes = message.getBytes(StandardCharsets.US_ASCII);
        socket.send(new DatagramPacket(bytes, bytes.length, to));
    }
}
