package com.bradania.android.sdk.Public;

/**
 * The voice codecs a VoIP test can imitate: the RTP payload type number, the sampling rate, the
 * bits a sample takes when coded (a fraction for compressing codecs) and the audio time one packet
 * carries.
 */
public enum PayloadType {
    PCMU(0, 8000, 8f, 20),
    GSM(3, 8000, 1.65f, 20),
    /** G.723.1 at 6.3 kbit/s. */
    G723_2(4, 8000, 0.7875f, 30),
    PCMA(8, 8000, 8f, 20),
    G729(18, 8000, 1f, 20);

    private final int value;
    private final int sampleRate;
    private final float bitsPerSample;
    private final long delayMs;

    PayloadType(int value, int sampleRate, float bitsPerSample, long delayMs) {
        this.value = value;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.delayMs = delayMs;
    }

    /** The RTP payload type number. */
    public int getValue() { return value; }

    /** Samples per second. */
    public int getSampleRate() { return sampleRate; }

    public float getBitsPerSample() { return bitsPerSample; }

    /** Audio time in one packet, which is also the time between packets. */
    public long getDelayMs() { return delayMs; }

    /** The codec with this RTP payload type number, or null. */
    public static PayloadType getByCodecValue(int value) {
        for (PayloadType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
