/*
 * Computes quality-of-service figures for a received RTP stream from a map of sequence number to
 * packet plus arrival time. calculateQoS2 walks the packets twice. The first pass goes in sequence
 * order, counted from the session start across 16-bit wraparound, and builds smoothed per-packet
 * jitter, arrival gaps and timing drift. The second pass goes in arrival order and counts runs of
 * in-order packets. The mean jitter, the round-trip time and the share of missing packets then
 * give a MOS score, and everything goes into an RtpQoSResult in milliseconds.
 */
package com.bradania.android.sdk.VoIP.Rtp;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class RtpQoSCalculator {

	// difference between the arrival interval and the RTP timestamp interval, in ns
	private static long computeTransitDelta(RtpSession.RtpControlData current, RtpSession.RtpControlData previous, int samplingRate) {
		long ptime = current.receivedNs - previous.receivedNs;
		// The RTP timestamp step is cut to whole milliseconds before conversion to ns, so
		// fractions are dropped; e.g. a step of 160 at 8000 Hz gives 20 ms, and an arrival gap of
		// 23 ms then yields 3,000,000 ns.
		long rtpDiffNs = TimeUnit.NANOSECONDS.convert((long) ((current.packet.getTimestamp() - previous.packet.getTimestamp())/(float)samplingRate * 1000), TimeUnit.MILLISECONDS);
		return ptime - rtpDiffNs;
	}
	
	/**
	 * Spins on the wall clock instead of sleeping; start is set 1 ms back, so the loop exits once
	 * the clock reaches the call time plus time ms.
	 */
	public static void busyWait(long time) {
		final long start = System.currentTimeMillis() - 1, end = start + time;
		while (end >= System.currentTimeMillis());
	}
	
	public static RtpQoSResult calculateQoS2(Map<Integer, RtpSession.RtpControlData> seqMap, long ssnStartSeq, int samplingRate, int totalPackets, float rtt_ms) {
		long maxJitterNs = 0, avgJitterSummNs = 0, maxSyncNs = 0, avgSyncSummNs = 0, 
		avgLostIntervals = 0;
		int lostPackets = 0;
	
		final long startSeq = ssnStartSeq;
		TreeSet<Integer> sequences = new TreeSet<Integer>(new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return Long.valueOf((a - startSeq) & 0xFFFF).compareTo(Long.valueOf((b - startSeq) & 0xFFFF));
			}
		}); // order by seq, counted from the session start across 16-bit wrap
		sequences.addAll(seqMap.keySet());
		// Holds one smoothed jitter per received sequence, so its size is the received packet
		// count, later the divisor for mean jitter and the basis of the loss percent.
		HashMap<Integer, Float> jitterValues = new HashMap<Integer, Float>();

		
		int lastSeq = -1; 
		for (int sequence : sequences) {
			RtpSession.RtpControlData current = seqMap.get(sequence);
			RtpSession.RtpControlData previous = seqMap.get(lastSeq);
			// -1 marks "no previous packet", which relies on sequence keys never being negative.
			if (lastSeq >= 0) { // for every packet but the first
				long jis = 0;
				float jitter_i = 0;
								
				long synchroDiff =  current.receivedNs - previous.receivedNs;
				// Each arrival gap above 100 ms counts as one lost packet and adds its excess over
				// 100 ms; e.g. a 250 ms gap adds 1 and 150 ms.
				if (100000000 < synchroDiff) { // > 100 ms
					lostPackets ++;
					avgLostIntervals += (synchroDiff - 100000000);
				}
			
				// The previous packet's entry exists because every iteration stores one before
				// moving lastSeq.
				jitter_i = jitterValues.get(lastSeq);
				long jitterDiff = computeTransitDelta(current, previous, samplingRate);
				long delta = Math.abs(jitterDiff);

				// The estimate moves one sixteenth of the way toward each new absolute delta; e.g.
				// from 0 with a 3 ms delta it becomes 187,500 ns.
				jitter_i += (float)(delta - jitter_i) / 16; // smoothens

				jitterValues.put(sequence, jitter_i);

				maxJitterNs = Math.max((long)jitter_i, maxJitterNs); 
				avgJitterSummNs += jitter_i;
				
				long rtpStreamSynchroDiff = TimeUnit.NANOSECONDS.convert((long) ((current.packet.getTimestamp() - previous.packet.getTimestamp())/(float)samplingRate * 1000), TimeUnit.MILLISECONDS);
				
				// jis is the RTP interval minus the arrival interval, signed, and only its sum is
				// kept; maxSyncNs below tracks the largest absolute transit delta.
				jis = rtpStreamSynchroDiff - synchroDiff;
				avgSyncSummNs += jis;
				maxSyncNs = Math.max(delta, maxSyncNs); 
			}
			else {
				jitterValues.put(sequence, 0f);
			}
			lastSeq = sequence;
		}
		
		// Packet loss
		int packetLoss = 0, maxPacketLossBurst = 0, minPacketLossGap = 0;
		int packetsInBurst = 0, packetsInSeq = 0, minPacketsInSeq = 0;
		long seq = ssnStartSeq;
		// ArrivalKey orders by receivedNs only, so two packets with the same arrival time leave a
		// single entry.
		TreeSet<ArrivalKey> timeStamps = new TreeSet<ArrivalKey>();
	
		// packets ordered by arrival time
		for (int sequence : sequences) {
			RtpSession.RtpControlData current = seqMap.get(sequence);
			timeStamps.add(new ArrivalKey(current.receivedNs, current.packet.getSeqNum()));
		} 
				
		// Walks packets in arrival order against an expected sequence starting at ssnStartSeq. A
		// match extends the current in-order run. A mismatch counts one break, folds the run into
		// max and min (min only for runs longer than 1), and restarts expectation after the
		// mismatched packet without counting it. From 5, arrivals 5,6,7,9,10 give packetLoss 1,
		// max 3, min 3.
		for (ArrivalKey key : timeStamps) {
			if (key.sequence == (seq & 0xFFFF)) {
				packetsInSeq++;
			}
			else {
				//new burst of lost packets
				packetLoss++;
				maxPacketLossBurst = Math.max(packetsInSeq, maxPacketLossBurst);
				if (packetsInSeq > 1) {
					// first series w 1 packet lost isn't count
					minPacketsInSeq = packetsInSeq < minPacketsInSeq || minPacketsInSeq == 0 ? 
					packetsInSeq : minPacketsInSeq;
				}
				
				seq = key.sequence;
				packetsInSeq = 0;
			}
						
			seq++;
		}
		
		// Folds in the final run, which no mismatch closed.
		maxPacketLossBurst = Math.max(packetsInSeq, maxPacketLossBurst);
		if(packetsInSeq > 1) {
			minPacketsInSeq = packetsInSeq < minPacketsInSeq || minPacketsInSeq == 0 ? packetsInSeq : minPacketsInSeq;
		}
		//if there is minPacketsInSeq == 0, set minPacketsInSeq to maxPacketLossBurst
		minPacketsInSeq = minPacketsInSeq == 0 && maxPacketLossBurst > 0 ? maxPacketLossBurst : minPacketsInSeq;
		
		Float mos = null;
		
		// A negative rtt_ms, meaning no RTT samples, or an empty stream leaves mos null.
		if(rtt_ms >= 0 && totalPackets > 0 && !jitterValues.isEmpty()) {
			float avgJitterMs = (float)avgJitterSummNs / jitterValues.size() / 1000/ 1000;
			// Loss share comes from received over expected packets; e.g. 490 of 500 gives 2%.
			float packetLossPercent = ((1-(float)jitterValues.size() / totalPackets)*100);
			float effectiveLatency = (rtt_ms + avgJitterMs*2 + 10);
			float R = 0f;
			
			// Example: rtt 50 ms and mean jitter 5 ms give effective latency 70, so R = 93.2 -
			// 1.75 - 2.5 × loss; with no loss R is 91.45 and the formula below gives about 4.37.
			if (effectiveLatency < 160) {
				R = 93.2f - (effectiveLatency / 40) - (packetLossPercent*2.5f);	
			}
			else {
				R = 93.2f - ((effectiveLatency - 120) / 10) - (packetLossPercent*2.5f);
			}
			
			if (R < 0) {
				mos = 1f;
			}
			else if (R > 0 && R < 100 ) {
				mos = (100 - R) * ((R - 60) * (7e-06f * R)) + (0.035f * R + 1);
			}
			else {
				mos = 4.5f;
			}			
			mos = CommonUtils.roundFloat(mos, 2);
		}
		
		EDebug.l("RtpUtil::calculateQoS():: MOS -> " + mos);
		return new RtpQoSResult(
				TimeUnit.MILLISECONDS.convert(maxJitterNs, TimeUnit.NANOSECONDS),
				jitterValues.size() == 0 ? -1 : TimeUnit.MILLISECONDS.convert(avgJitterSummNs / jitterValues.size(), TimeUnit.NANOSECONDS),
				TimeUnit.MILLISECONDS.convert(avgSyncSummNs, TimeUnit.NANOSECONDS),
				TimeUnit.MILLISECONDS.convert(maxSyncNs, TimeUnit.NANOSECONDS),
				packetLoss,
				minPacketsInSeq,
				maxPacketLossBurst,
				lostPackets,
				lostPackets == 0 ? 0 : TimeUnit.MILLISECONDS.convert(avgLostIntervals, TimeUnit.NANOSECONDS) / lostPackets,
				jitterValues,
				totalPackets,
				mos
			);
	}
	
	/**
	 * Sort key for the arrival-order pass; compareTo looks only at timestamp and casts its
	 * argument, so only ArrivalKey instances may be compared.
	 */
	public static final class ArrivalKey implements Comparable
	{
		long timestamp;
		int sequence;

		public ArrivalKey(long timestamp, int sequence)
		{
			this.timestamp = timestamp;
			this.sequence = sequence;
		}

		public int compareTimestamp(ArrivalKey ak)
		{
			return Long.valueOf(timestamp).compareTo(Long.valueOf(ak.timestamp));
		}

		@Override
		public int compareTo(Object o) {
			return compareTimestamp((ArrivalKey) o);
		}
		
		
	}
}
