/*
 * Runs one VoIP quality test against a server and collects upstream and downstream results.
 * runVoipTest sends a paced RTP stream through UdpStreamSender. The sender's receiver thread
 * stores each incoming RTP packet with its arrival time and hands text replies to
 * parseCmdResponse. Meanwhile a second socket measures round-trip time on a background thread.
 * After the stream, the mean RTT and stored packets go to RtpQoSCalculator for the "DL" result,
 * and the method waits up to the timeout for the server's "UL" result. The volatile resultReceived
 * flag, set on the receiver thread, ends both the RTT loop and that wait.
 */
package com.bradania.android.sdk.VoIP.Rtp;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Public.PayloadType;
import com.bradania.android.sdk.config.CommonUtils;

import com.google.gson.Gson;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RtpSession {

	/**
	 * One received RTP packet with the System.nanoTime() value taken when its datagram arrived;
	 * differences of receivedNs drive the jitter and gap figures.
	 */
	public static final class RtpControlData {
		RtpPacket packet;
		long receivedNs;

		public RtpControlData(RtpPacket packet, long receivedNs) {
			super();
			this.packet = packet;
			this.receivedNs = receivedNs;
		}

		@Override
		public String toString() {
			return "RtpControlData{" +
				"receivedNs=" + receivedNs +
				", rtpPacket=" + packet +
				'}';
		}
	}

	// parser for the payload of the VOIP_RESULT response
	private Gson session;
	/**
	 * Gets "DL" after the local calculation and "UL" once the server result is parsed, both as
	 * toRtpResult() values.
	 */
	private HashMap<String, Object> results;
	/**
	 * Replaced by a new synchronized list at the start of each runVoipTest, so it is null before
	 * the first run; the RTT thread appends to it.
	 */
	private List<Float> rttSamples;
	private volatile boolean resultReceived = false;

	public RtpSession() {
		session = new Gson();
		results = new HashMap<>();
	}

	private void parseCmdResponse(String s) {
		try {
			String resp = s.trim();
			EDebug.l("receivedCmdResponse() -> " + resp);
			if (resp.contains("VOIP_RESULT")) {
				// The JSON is the text between the first and second '|'; a missing field throws,
				// is logged, and leaves resultReceived false.
				String dataStr = resp.split("\\|")[1];
				RtpQoSResult result = this.session.fromJson(dataStr, RtpQoSResult.class);
				EDebug.l("Outgoing (UL) voice stream: " + result);
				this.results.put("UL", result.toRtpResult());
				this.resultReceived = true;
			}
		} catch (Exception ex) {
			EDebug.l(ex);
		}
	}

	private void startRttMonitor(final DatagramSocket socket, final InetAddress host, final int port, final long timeOut) {
		new Thread(new Runnable(){
			public void run(){
				String uuid = UUID.randomUUID().toString();
				// An unconnected socket sends probes to the port just below the test port.
				int rttPort = port -1 ;
				float rtt_ms = -1;
				long start = System.currentTimeMillis();
				long time2wait = timeOut;
				try{

					long stopTime = start + time2wait;
					long lastSendTime = 0;
					int seq = 0;
					while(!isResultReceived(RtpSession.this) && (System.currentTimeMillis() < stopTime))
					{
						// Probes go out at most once per second; the 50 ms sleep below keeps the
						// loop from spinning between them.
						if(System.currentTimeMillis() - lastSendTime >= 1000)
						{
							seq++;
							String reqStr = "VOIP_RTT|"+ uuid +"|" + seq + "|" + System.nanoTime();
							byte[] reqBuff = new byte[1024];
							byte[] reqBuff2 = reqStr.getBytes();
							System.arraycopy(reqBuff2,0,reqBuff,0,reqBuff2.length);

							DatagramPacket sendPacket;

							if(!socket.isConnected()) {
								sendPacket = new DatagramPacket(reqBuff, reqBuff.length, host, rttPort);
							}
							else {
								sendPacket = new DatagramPacket(reqBuff, reqBuff.length);
							}
							socket.send(sendPacket);
							lastSendTime = System.currentTimeMillis();

							try{
								// the response is received into the request buffer
								DatagramPacket receivePacket = new DatagramPacket(reqBuff, reqBuff.length);
								// Blocks until a reply arrives; once runVoipTest closes the socket
								// this throws, and either the loop condition ends or the next send
								// throws into the outer catch.
								socket.receive(receivePacket);
								long r = System.nanoTime();
								// trim() also drops the zero bytes left after the reply in the
								// 1024-byte buffer.
								String receivedCmdResponse = new String(reqBuff).trim();
								if(receivedCmdResponse.contains("VOIP_RTT")) {
									try {
										String[] rttInfo = receivedCmdResponse.split("\\|");
										// s is read from the field that carries the sent
										// System.nanoTime() and d from the next one, both in ns;
										// e.g. r - s of 42,000,000 with d of 2,000,000 gives 40.0
										// ms.
										long s = Long.parseLong(rttInfo[3]);
										long d = Long.parseLong(rttInfo[4]);
										rtt_ms = CommonUtils.roundFloat((float)(r - s - d)/1000.0f/1000.0f, 2);
										EDebug.l("startRtcpWorker(): packet received -> VOIP_RTT::" + " r:" + r + " | s:" + s + " | d:" + d + " | rtt:" + rtt_ms);
										rttSamples.add(rtt_ms);
									} catch (Exception e) {
										EDebug.l(e);
									}
								}
							}
							catch (Exception e){
								EDebug.l(e);
							}
						}
						Thread.sleep(50);
					}
				}
				catch (Exception e) {
					EDebug.l(e);
				}
			}
	    }).start();
	}		

	public static boolean isResultReceived(RtpSession session) {
		return session.resultReceived;
	}

	public static void dispatchCmdResponse(RtpSession session, String s) {
		session.parseCmdResponse(s);
	}

	public static List getRttSamples(RtpSession session) {
		return session.rttSamples;
	}

	public HashMap<String, Object> getResults() {
		return this.results;
	}

	public void runVoipTest(final InetAddress address, final int port, Integer testSsrc,
			  PayloadType payloadType, long firstSeq, int testSsrcDl, long callDuration, long timeout) throws SocketException {
		
		final Map<Integer, RtpSession.RtpControlData> controlDataMap = new HashMap<Integer, RtpSession.RtpControlData>();
		// Created before startRttMonitor so the thread always has a list to append to.
		this.rttSamples = Collections.synchronizedList(new ArrayList<Float>());
		
		DatagramSocket socket = new DatagramSocket(), rttSocket = new DatagramSocket();
		try {

		long sessionStart = System.currentTimeMillis();

		int sampleRate = payloadType.getSampleRate();
		float bitsPerSample = payloadType.getBitsPerSample();
		long delay_ms = payloadType.getDelayMs();
		this.resultReceived = false;
		// Samples per packet from packet time; e.g. 8000 Hz and 20 ms give 8000 / 50 = 160. A
		// delay_ms of 0 or above 1000 makes a divisor zero and throws.
		long samplesPerPacket = sampleRate / (1000 / delay_ms);

		final Random random = new Random();
		// One packet object serves the whole stream: each write changes its sequence number,
		// timestamp, marker and payload in place.
		final RtpPacket rtpPacket =  new RtpPacket(payloadType, 0, new long[0], (int) firstSeq, 0, testSsrcDl);
		// E.g. a 10,000 ms call at 20 ms per packet gives 500 packets.
		int totalPackets = (int)(callDuration / delay_ms);

		UdpStream.UdpStreamSenderSettings settings = new UdpStream.UdpStreamSenderSettings(
				socket, address, port, totalPackets, delay_ms, timeout, TimeUnit.MILLISECONDS);
		settings.setSsrc(testSsrc);

		// Payload bytes per packet; e.g. 160 samples at 8 bits give 160 bytes.
		final int packetSize = (int) (samplesPerPacket * ((float)bitsPerSample/8));
		UdpStream.UdpStreamCallback callback = new UdpStream.UdpStreamCallback(){
			@Override
			public boolean writePacket(DataOutputStream stream, int seqNum, byte[] data) throws IOException {
				// The first packet keeps firstSeq and the starting timestamp and carries the
				// marker; each later one advances sequence by 1 and timestamp by one packet of
				// samples.
				if (seqNum > 0) {
					rtpPacket.incrementSeqNum(1);
					rtpPacket.incrementTimestamp(samplesPerPacket);
					rtpPacket.setMarker(false);
				}
				else {
					rtpPacket.setMarker(true);
				}
				byte[] packetData = new byte[packetSize]; // random payload
				random.nextBytes(packetData);
				rtpPacket.setPayload(packetData);
				stream.write(rtpPacket.toByteArray());
				return true;
			}

			public boolean onPacketReceived(DatagramPacket packet) {
				boolean result = true;
				// Arrival time is read before any parsing so parse cost does not shift it.
				long receivedTime = System.nanoTime();
				String receivedData = new String(packet.getData());
				// Control replies are told apart from RTP by substring; they and unparsable
				// packets return false, so they do not count toward the sender's received total.
				if(!receivedData.contains("VOIP_TEST_START") && !receivedData.contains("VOIP_RESULT")) {
					try {
						RtpPacket rtp = new RtpPacket(packet.getData());
						// Keyed by sequence number, so a duplicate sequence keeps only its last
						// arrival.
						controlDataMap.put(rtp.getSeqNum(), new RtpSession.RtpControlData(rtp, receivedTime));
					}
					catch (Exception ex) {
						EDebug.l(ex);
						result = false;
					}
				}
				else 
				{
					RtpSession.dispatchCmdResponse(RtpSession.this, receivedData);
					result = false;
				}
				
				return result;
			}
			
		};

		float rtt = -1;
		try{
			UdpStreamSender sender = new UdpStreamSender(settings, callback);
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("payloadType", payloadType.getValue());
			jsonObj.put("ssrc", testSsrcDl);
			jsonObj.put("delayMs", delay_ms);
			jsonObj.put("sampleRate", sampleRate);
			jsonObj.put("bitsPerSample", bitsPerSample);
			jsonObj.put("timeoutMs", timeout);
			jsonObj.put("callDuration", callDuration);
			String voipStart = "VOIP_TEST_START|" + jsonObj.toString() + "|";
			String voipFinished = "VOIP_TEST_FINISHED|" + testSsrcDl + "|";

			// Started before the start request so probes cover the whole stream.
			startRttMonitor(rttSocket, address, port, timeout);
			sender.sendRequest(voipStart);
			try {
				// A timeout or interrupt from the stream is only logged; the calculation below
				// still runs on whatever arrived.
				sender.sendStream();
			} catch (Exception e) {
				EDebug.l(e);
			}
			
			// With no RTT samples rtt stays -1, which makes calculateQoS2 leave MOS null.
			if(this.rttSamples != null && !this.rttSamples.isEmpty()) {
				List<Float> samples = new ArrayList<>(this.rttSamples);
				float sumRtt = 0.0f;

				for (float f : samples){
					sumRtt += f;
				}
				rtt = sumRtt / samples.size();
			}
			voipFinished += rtt + "|";
			sender.sendRequest(voipFinished);
		}
		catch(Exception e) {
			EDebug.l(e);
		}

		RtpQoSResult result = RtpQoSCalculator.calculateQoS2(controlDataMap, firstSeq, sampleRate, totalPackets, rtt);		
		EDebug.l("Incoming (DL) voice stream: " + result);
		this.results.put("DL", result.toRtpResult());

		// The wait for "UL" is bounded by the same timeout measured from session start, not from
		// now.
		long stopTime = sessionStart+timeout;		
		try {
			while(System.currentTimeMillis() < stopTime && !this.resultReceived){
				Thread.sleep(100);
			}
		} catch (Exception e) {}
			
		} finally {
		// Closing both sockets ends the sender's receiver thread, which loops only while its
		// socket is open, and the RTT thread.
		if(socket != null)
		{
			socket.close();
		}
		rttSocket.close();
		}
	}
}
