/*
 * Declares the contract UdpStreamSender uses: a callback that writes each outgoing packet and
 * judges each received datagram, plus a settings holder for where, how many and how fast to send.
 */
package com.bradania.android.sdk.VoIP.Rtp;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

public interface UdpStream 
{

	public interface UdpStreamCallback
	{
		public boolean writePacket(DataOutputStream dos, int seq, byte[] data) throws IOException;
		/**
		 * Returning true counts the datagram toward the sender's received total, which must reach
		 * the packet count for the stream to finish.
		 */
		public boolean onPacketReceived(DatagramPacket packet);

	}

	public static class UdpStreamSenderSettings
	{
		int packets;
		/**
		 * delay and timeout are both in timeUnit; a timeout of 0 or less means no deadline.
		 */
		long delay;
		TimeUnit timeUnit;
		InetAddress targetHost;
		int targetPort;
		DatagramSocket socket;
		Integer ssrc = null;
		long responseSoTimeout = 0;
		long timeout;
		

		public UdpStreamSenderSettings(DatagramSocket socket, InetAddress targetHost,
				int targetPort, int packets, long delay, long timeout, TimeUnit unit)
		{
			this.socket = socket;
			this.targetHost = targetHost;
			this.targetPort = targetPort;
			this.packets = packets;
			this.delay = delay;
			this.timeout = timeout;
			this.timeUnit = unit;

		}

		public void setSsrc(Integer ssrc) {
			this.ssrc = ssrc;
		}

		@Override
		public String toString() {
			return "UdpStreamSenderSettings [packets=" + packets + ", delay=" + delay + ", timeUnit=" + timeUnit
					+ ", targetHost=" + targetHost + ", targetPort=" + targetPort + ", responseSoTimeout="
					+ responseSoTimeout + ", timeout=" + timeout + ", socket=" + this.socket + "]";
		}	
	}
	
}
