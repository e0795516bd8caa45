/*
 * Stand-in for the Wi-Fi router as the speed-test SDK's LAN test (com.bradania ... wifi.WifiSpeedTest)
 * sees it: the test floods UDP datagrams to port 5000 of the router and measures how fast they
 * leave; this receiver on 127.0.0.1 takes them in and counts them. Point the SDK's router at it
 * with the system property com.bradania.android.sdk.gateway = 127.0.0.1.
 */
package standin.wifi;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicLong;

public final class LocalLanReceiver {
    /** The port the SDK's LAN test sends to. */
    public static final int PORT = 5000;

    private final DatagramSocket socket;
    private final Thread thread;
    private final AtomicLong packets = new AtomicLong();
    private final AtomicLong bytes = new AtomicLong();
    private volatile int largestPacket;

    private LocalLanReceiver(int port) throws IOException {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.setReceiveBufferSize(4 * 1024 * 1024);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        thread = new Thread(this::receive, "local-lan-receiver");
        thread.setDaemon(true);
    }

    /** Starts receiving on 127.0.0.1:{@code port}. */
    public static LocalLanReceiver start(int port) throws IOException {
        LocalLanReceiver receiver = new LocalLanReceiver(port);
        receiver.thread.start();
        return receiver;
    }

    public void stop() {
        socket.close();
    }

    public long packets() { return packets.get(); }
    public long bytes() { return bytes.get(); }
    public int largestPacket() { return largestPacket; }

    private void receive() {
        byte[] buf = new byte[65536];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        while (!socket.isClosed()) {
            try {
                packet.setLength(buf.length);
                socket.receive(packet);
                packets.incrementAndGet();
                bytes.addAndGet(packet.getLength());
                largestPacket = Math.max(largestPacket, packet.getLength());
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                // a bad packet: wait for the next one
            }
        }
    }
}
