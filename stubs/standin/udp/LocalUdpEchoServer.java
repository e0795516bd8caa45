/*
 * Stand-in for the UDP echo server of the speed-test SDK's UDP test (com.bradania ... udp.UdpSpeedTest):
 * on 127.0.0.1 it answers each probe "seq(4, little-endian) 'N' 'Q' length(2) payload" with the
 * same packet marked 'N' 'A', so the test's round trips are measured without leaving the machine.
 * Point the SDK at it with the system property com.bradania.android.sdk.udp = address().
 */
package standin.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocalUdpEchoServer {
    private final DatagramSocket socket;
    private final Thread thread;
    private final AtomicInteger echoed = new AtomicInteger();
    private final AtomicInteger ignored = new AtomicInteger();

    private LocalUdpEchoServer() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        thread = new Thread(this::echo, "local-udp-echo");
        thread.setDaemon(true);
    }

    /** Starts the server on a free UDP port of 127.0.0.1. */
    public static LocalUdpEchoServer start() throws IOException {
        LocalUdpEchoServer server = new LocalUdpEchoServer();
        server.thread.start();
        return server;
    }

    public void stop() {
        socket.close();
    }

    /** The value for the SDK's UDP setting, e.g. "127.0.0.1:40123". */
    public String address() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    public int echoed() { return echoed.get(); }
    /** Packets that were no probe (too short or not marked 'N' 'Q'). */
    public int ignored() { return ignored.get(); }

    private void echo() {
        byte[] buf = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                byte[] d = packet.getData();
                if (packet.getLength() < 8 || d[4] != 'N' || d[5] != 'Q') {
                    ignored.incrementAndGet();
                    continue;
                }
                d[5] = 'A';
                socket.send(new DatagramPacket(d, packet.getLength(), packet.getSocketAddress()));
                echoed.incrementAndGet();
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                // a bad packet: wait for the next one
            }
        }
    }
}
