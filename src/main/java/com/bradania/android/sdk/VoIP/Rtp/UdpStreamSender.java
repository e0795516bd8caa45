/*
 * Sends a fixed number of packets at a fixed interval over the settings' socket while a background
 * thread receives datagrams on the same socket. The callback fills each outgoing packet and
 * decides which received datagrams count. sendStream returns once both counts reach
 * settings.packets, and throws on timeout or interrupt. The receiver thread outlives sendStream
 * and stops only when the caller closes the socket.
 */
package com.bradania.android.sdk.VoIP.Rtp;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.VoIP.Rtp.UdpStream.UdpStreamCallback;
import com.bradania.android.sdk.VoIP.Rtp.UdpStream.UdpStreamSenderSettings;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpStreamSender implements UdpStream {

	final AtomicBoolean running = new AtomicBoolean(false);
	UdpStreamSenderSettings settings;
	UdpStreamCallback callback;
	int sentCount = 0;
	/**
	 * volatile because the receiver thread increments it while sendStream reads it.
	 */
	volatile int receivedCount = 0;

	public UdpStreamSender(UdpStreamSenderSettings settings, UdpStreamCallback callback)
	{
		this.settings = settings;
		this.callback = callback;
		
	}

	private void startReceiver() //start thread for receiving req packets asynchronously
	{
		new Thread(new Runnable(){
			public void run(){
					// A receive on the closed socket throws SocketException, which is swallowed,
					// and the loop condition then exits.
					while(settings.socket != null && !settings.socket.isClosed()){
						try{
							byte[] receiveData = new byte[1024];
							DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
							settings.socket.receive(receivePacket);
							if (callback != null) {
								if(callback.onPacketReceived(receivePacket)) {
									receivedCount++;
								}
							}
						}
						catch (SocketException e){}// socket closed
						catch (Exception e){EDebug.l(e);}
					}
			}
		}).start();	
	}
	
	public DatagramSocket sendStream() throws InterruptedException, TimeoutException	{
		
		EDebug.l("UdpStreamSender::UDP Stream: " + settings);
		long start = System.currentTimeMillis();
		sentCount = 0; receivedCount = 0;
		running.set(true);
		startReceiver();
		
		ByteArrayOutputStream buff = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(buff);
		long delay = TimeUnit.MILLISECONDS.convert(settings.delay, settings.timeUnit);
		long stop = System.currentTimeMillis(), static_stop = 0,
				time2Wait = TimeUnit.MILLISECONDS.convert(settings.timeout, settings.timeUnit);
		long lastPacketSent = 0;
		
		// The deadline counts from the call; without a positive timeout static_stop stays 0 and
		// the check below never fires.
		if (time2Wait > 0) {
			stop = time2Wait + start; // timeout check
			static_stop = stop;
		}

		while (running.get()) {
			
			if(Thread.interrupted()){
				running.set(false);
				throw new InterruptedException();
			}
					
			if (static_stop > 0 && static_stop < System.currentTimeMillis()) {
				running.set(false);//timeout
				throw new TimeoutException();
			}
			
			if (sentCount < settings.packets) {	
				buff.reset();
				// Waits out the rest of the interval since the last send; lastPacketSent starts at
				// 0, so the first packet goes at once. E.g. delay 20 ms with 5 ms elapsed waits 15
				// ms.
				long diff = System.currentTimeMillis() - lastPacketSent;
				long diff2wait = diff > delay ? 0 : delay - diff;
				if (diff2wait > 0) {
					RtpQoSCalculator.busyWait(diff2wait);
				}
					
				try {
					if (callback != null)	{
						// buff was reset above, so the bytes taken here are only what this call
						// wrote; a false return sends nothing and leaves sentCount unchanged.
						if(callback.writePacket(dos, sentCount, null)) {
							byte[] data = buff.toByteArray();
							DatagramPacket sendPacket;
							
							if(!settings.socket.isConnected()) {
								sendPacket = new DatagramPacket(data, data.length, settings.targetHost, settings.targetPort);
							}
							else {
								sendPacket = new DatagramPacket(data, data.length);
							}
							settings.socket.send(sendPacket);
							sentCount++;
							lastPacketSent = System.currentTimeMillis();
						}
					}
				} catch (IOException e) {
					EDebug.l(e);
					// An I/O error ends the stream early with null instead of the socket.
					return null;
				}
			}
			// After every packet is sent the loop keeps checking until the receiver has counted as
			// many accepted datagrams, or the deadline throws.
			if (sentCount >= settings.packets && receivedCount >= settings.packets){
				running.set(false);
			}
			
		}

		return settings.socket;
	}
	
	public void sendRequest(String request) {
		EDebug.l("UdpStreamSender:sendStr():request str -> " + request);
		try {
			byte[] reqBuff = new byte[1024];
			byte[] reqBuff2 = request.getBytes();
			// The request is zero-padded to 1024 bytes; a longer one makes arraycopy throw, which
			// is logged and nothing is sent.
			System.arraycopy(reqBuff2, 0, reqBuff, 0, reqBuff2.length);
			
			DatagramPacket sendPacket;
			if(!settings.socket.isConnected()) {
				sendPacket = new DatagramPacket(reqBuff, reqBuff.length, settings.targetHost, settings.targetPort);
			}
			else {
				sendPacket = new DatagramPacket(reqBuff, reqBuff.length);
			}
			settings.socket.send(sendPacket);
		} catch(Exception e) {
			EDebug.l(e);
		}
	}
	
	
	
}
