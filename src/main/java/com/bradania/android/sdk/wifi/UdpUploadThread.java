package com.bradania.android.sdk.wifi;

import android.os.SystemClock;

import com.bradania.android.sdk.Public.EDebug;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Random;

/**
 * Floods UDP packets of a fixed size to one address until stopped is set; results are read from
 * the public fields.
 */
public class UdpUploadThread extends Thread {

 public long bytesSent = 0;
 public long elapsedMillis;
 public Exception error;
 public boolean stopped = false;


 private int packetSize;
 private int port;
 private InetAddress address;

 public UdpUploadThread(InetAddress adress, int port, int packetSize) {
  this.packetSize = packetSize;
  this.port = port;
  this.address = adress;
 }

 public void run() {
  try {
   byte[] randomData = new byte[packetSize];
   new Random().nextBytes(randomData);
   DatagramSocket datagramSocket = new DatagramSocket();
   DatagramPacket datagramPacket = new DatagramPacket(
           randomData,
           randomData.length,
           address,
           port);

   long startTime = SystemClock.elapsedRealtime();

   // stopped is not volatile, so another thread setting it may not be seen promptly.
   while (!stopped) {
    new Random().nextBytes(randomData);
    datagramPacket.setData(randomData);
    datagramSocket.send(datagramPacket);
    // Counts bytes handed to the socket, not bytes delivered; UDP gives no delivery report.
    bytesSent += packetSize;
   }

   // Stays unset if send throws; error is set instead.
   elapsedMillis = SystemClock.elapsedRealtime() - startTime;
  } catch (Exception e) {
   error = e;
   EDebug.l(e);
  }
 }
}
