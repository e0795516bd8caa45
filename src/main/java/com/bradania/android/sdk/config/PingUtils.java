/*
 * Measures round-trip time to a host in two ways: by running the system ping command and parsing
 * its output into a PingResult, or by timing a TCP connection to port 80. pingWithFallback tries
 * ping first and switches to the TCP timing when no minimum was parsed or the minimum exceeds 2000
 * ms. minPingTime returns only the ping minimum as an int. All methods are static and keep no
 * shared state.
 */
package com.bradania.android.sdk.config;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Public.PingResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingUtils {

    /**
     * The float minimum is truncated, so 23.7 ms becomes 23.
     */
    public static int minPingTime(String host, int pings, int timeOut, double interval) {
        PingResult pingResult = runPing(host, pings, timeOut, interval);
        return (int) pingResult.min;
    }

    /**
     * Runs pingCount TCP connects one after another. Failures add -1 to the array but never lower
     * the minimum, and 10000 marks a minimum not yet set. Times 45, -1 and 38 give the array [45,
     * -1, 38] and min 38; if every attempt fails, min is -1.
     */
    public static PingResult pingHost(String host, Integer pingCount) {
        ArrayList<Float> array = new ArrayList<>();
        long finalTime = 10000;

        for (int i = 0; i < pingCount; i++) {
            Long time = measureConnectTime(host);
            array.add(time.floatValue());

            if (time < finalTime && time != -1) {
                finalTime = time;
            }
        }

        PingResult pingResult = new PingResult();
        pingResult.array = array;
        pingResult.min = finalTime;
        if (finalTime == 10000) {
            pingResult.min = -1;
        }

        return pingResult;
    }

    /**
     * Times a TCP connect to port 80 with a 2000 ms timeout, using wall-clock milliseconds; any
     * failure, such as an unresolved host, a refused connection or the timeout, returns -1.
     */
    public static Long measureConnectTime(String host) {
        long time = -1;

        try {
            InetSocketAddress sa = new InetSocketAddress(host, 80);
            Socket socket = new Socket();
            long startTime;
            long endTime;

            try {
                startTime = System.currentTimeMillis();
                socket.connect(sa, 2000);
                endTime = System.currentTimeMillis();
            } catch (Throwable e) {
                socket.close();
                throw e;
            }
            time = endTime - startTime;
            socket.close();
        } catch (Exception e) {
            return time;
        }

        return time;
    }

    /**
     * Wrapper method around {@link #runPing(String, int, int, double)} which computes the minimum
     * round-trip (RTT) value using ICMP messages but if "ping" fails or reports more than 2000 ms it
     * relies on checking how much time it takes to initiate a TCP connection (similar to ping,
     * computes a round-trip time). See {@link #pingHost(String, Integer)} for more details how the TCP ping is implemented.
     */
    public static PingResult pingWithFallback(String host, int pings, int timeOut, double interval) {
        PingResult pingResult = runPing(host, pings, timeOut, interval);

        // Covers both a failed ping run and a slow one; the TCP result then replaces the whole
        // ping result.
        if (pingResult.min == -1 || pingResult.min > 2000) {
            pingResult = pingHost(host, pings);
        }
        return pingResult;
    }

    /**
     * This method runs ping command in an Android Device which pings the defined host.
     *
     * @param host  Test domain or IP
     * @param pings Number of ping packets
     * @return Parsed ping statistics, or an empty result on failure
     */
    private static PingResult runPing(String host, int pings, int timeOut, double interval) {

        Process process = null;
        BufferedReader stdInput = null;
        try {
            // -c sets the packet count, -i the interval in seconds and -w the overall deadline in
            // seconds; passing an array hands the arguments, host included, straight to ping with
            // no shell parsing.
            String[] command = {"ping", "-c", String.valueOf(pings), "-i", String.valueOf(interval),
                    "-w", String.valueOf(timeOut), host};
            process = Runtime.getRuntime().exec(command);

            // give some time to know the results
            long timeoutTime = System.currentTimeMillis() + timeOut * 1000;
            // Polls every 10 ms for up to timeOut seconds: exitValue throws while ping is still
            // running and returns once it exits, which ends the wait. Output is read afterwards
            // whether or not it has exited.
            while (System.currentTimeMillis() < timeoutTime) {
                try {
                    EDebug.l("! PingUtils:ping():process exit value -> " + process.exitValue());
                    break;
                } catch (Throwable ppe) {
                    CommonUtils.sleepQuietly(10);
                }
            }

            stdInput = new BufferedReader(new
                    InputStreamReader(process.getInputStream()));
            // Matches four slash-separated numbers, so "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2
            // ms" gives groups 10.1, 12.3, 15.0 and 1.2.
            Pattern pattern = Pattern.compile("([0-9\\.]+)\\/([0-9\\.]+)\\/([0-9\\.]+)\\/([0-9\\.]+)");
            PingResult pingResult = new PingResult();

            String line;
            ArrayList<Integer> seqNumbers = new ArrayList<>();

            while ((line = stdInput.readLine()) != null) {
                EDebug.l("PingUtils:ping():line -> " + line);

                try {
                    // For "64 bytes from h: icmp_seq=3 ttl=57 time=12.4 ms", the text between
                    // "time=" and "ms" trims to 12.4 and the sequence text up to the next space
                    // gives 3; a parse failure is logged and the rest of this block is skipped for
                    // that line.
                    if (line.contains("time=")) {
                        int timeIndex = line.indexOf("time=");
                        String time = line.substring(timeIndex + 5, line.indexOf("ms", timeIndex));
                        float f = Float.parseFloat(time.trim());
                        pingResult.array.add(f);
                    }
                    if (line.contains("icmp_seq=")) {
                        String seq = line.substring(line.indexOf("icmp_seq=") + 9);
                        seq = seq.substring(0, seq.indexOf(" "));
                        seqNumbers.add(Integer.parseInt(seq));
                    }
                } catch (Exception ex) {
                    EDebug.l(ex);
                }
                try {
                    // From "4 packets transmitted, 3 received", the text before the phrase gives 4
                    // transmitted, and the text between the comma after it and "received" gives 3
                    // received.
                    if (line.contains("packets transmitted") && line.contains("received")) {
                        int ptIndex = line.indexOf("packets transmitted");
                        String pt = line.substring(0, ptIndex).trim();
                        pingResult.packetsTransmitted = Integer.parseInt(pt);
                    }
                } catch (Exception ex) {
                    EDebug.l(ex);
                }
                try {
                    if (line.contains("packets transmitted") && line.contains("received")) {
                        int ptIndex = line.indexOf("packets transmitted,");
                        int prIndex = line.indexOf("received", ptIndex);
                        String pr = line.substring(ptIndex + 20, prIndex).trim();
                        pingResult.packetsReceived = Integer.parseInt(pr);
                    }
                } catch (Exception ex) {
                    EDebug.l(ex);
                }
                // count sequence gaps, then discount the packets that were lost
                int outOfOrder = 0;
                // Recomputed on every line from all sequence numbers so far, and the value after
                // the last line is kept. Sequence 1, 2, 4 counts one gap; with 4 transmitted and 3
                // received that gap is offset by the one lost packet, leaving 0.
                int lastSeq = 1;
                for (int i : seqNumbers) {
                    if (i != lastSeq) {
                        outOfOrder++;
                        lastSeq = i;
                    }
                    lastSeq++;
                }
                if (pingResult.packetsTransmitted > pings) {
                    pingResult.packetsTransmitted = pings;
                }
                outOfOrder -= Math.abs(pingResult.packetsTransmitted - pingResult.packetsReceived);
                pingResult.packetsOutOfOrder = outOfOrder < 0 ? 0 : outOfOrder;
                if (line.contains("min/avg/max/mdev")) {
                    Matcher m = pattern.matcher(line);
                    if (m.find()) {
                        if (null != m.group(1)) pingResult.min = Float.parseFloat(m.group(1));
                        if (null != m.group(2)) pingResult.avg = Float.parseFloat(m.group(2));
                        if (null != m.group(3)) pingResult.max = Float.parseFloat(m.group(3));
                        if (null != m.group(4)) pingResult.mdev = Float.parseFloat(m.group(4));
                    }
                }
            }

            // Any exception above falls through to an empty PingResult; the finally block destroys
            // the process on every path.
            stdInput.close();
            return pingResult;
        } catch (Exception e) {
            EDebug.l(e);
        } finally {
            try {
                if (stdInput != null) stdInput.close();
                if (process != null) process.getErrorStream().close();
            } catch (Exception ignored) {
            }
            if (process != null) process.destroy();
        }
        return new PingResult();
    }
}
