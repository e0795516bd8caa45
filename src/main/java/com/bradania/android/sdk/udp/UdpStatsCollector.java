package com.bradania.android.sdk.udp;

import android.content.Context;
import android.os.Bundle;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.speedtest.AppFlavor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings the UDP echo test's host while the test runs, once a second ("pingCount" pings within
 * "pingDeadline" ms of the test's parameters), so that the packets' round trips can be set
 * against ICMP's. The statistics are each reply's round trip by ping sequence number, as
 * "time=12.3"; a lost ping has no entry. With no ping command on the device it sends ICMP echo
 * requests itself.
 */
public class UdpStatsCollector extends Thread {
    private final String host;
    private final int pingCount;
    private final int pingDeadlineMs;
    private final TreeMap<Integer, String> statistics = new TreeMap<>();
    private volatile boolean collecting = true;
    private volatile Process process;

    public UdpStatsCollector(Context context, Bundle params) {
        super("UdpStatsCollector");
        host = AppFlavor.host(AppFlavor.UDP_PROPERTY, params.getString("host", "us-east-1.probe-server.example"));
        pingCount = params.getInt("pingCount", 0);
        pingDeadlineMs = params.getInt("pingDeadline", 0);
    }

    @Override
    public void run() {
        try {
            String[] command = {"ping", "-c", String.valueOf(pingCount), "-i", "1", "-w",
                    String.valueOf(Math.max(1, pingDeadlineMs / 1000)), "-n", host};
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            Pattern reply = Pattern.compile("icmp_seq=(\\d+).*time[=<]([0-9.]+)");
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while (collecting && (line = out.readLine()) != null) {
                    Matcher m = reply.matcher(line);
                    if (m.find()) {
                        put(Integer.parseInt(m.group(1)), "time=" + m.group(2));
                    }
                }
            }
            return;
        } catch (Exception noPingCommand) {
            EDebug.l("UdpStatsCollector: no ping command, ICMP echo instead -> " + noPingCommand.getMessage());
        }
        try {
            InetAddress address = InetAddress.getByName(host);
            long deadline = System.currentTimeMillis() + pingDeadlineMs;
            for (int seq = 1; seq <= pingCount && collecting && System.currentTimeMillis() < deadline; seq++) {
                long start = System.nanoTime();
                if (address.isReachable(1000)) {
                    put(seq, "time=" + CommonUtils.roundDouble((System.nanoTime() - start) / 1e6, 3));
                }
                CommonUtils.sleepQuietly(Math.max(0, 1000 - (System.nanoTime() - start) / 1_000_000L));
            }
        } catch (Exception e) {
            EDebug.l(e);
        }
    }

    private synchronized void put(int seq, String value) {
        statistics.put(seq, value);
    }

    /** Ends the pings (a running ping command is stopped). */
    public void stopCollecting() {
        collecting = false;
        Process p = process;
        if (p != null) {
            p.destroy();
        }
    }

    /** The replies so far, by sequence number. */
    public synchronized TreeMap<Integer, String> buildStatistics() {
        return new TreeMap<>(statistics);
    }
}
