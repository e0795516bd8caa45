package com.bradania.android.sdk.VoIP.Rtp;

import java.nio.ByteOrder;

/**
 * Utility class
 * to set bits to a byte
 */
public class BitUtils {

    /**
     * Set Bit in the given byte.
     *
     * @param b   The byte.
     * @param bit The bit index, numbered 0 (LSB) to 7 (MSB).
     * @param set whether to set or delete the bit.
     */
    public static byte setBit(byte b, int bit, boolean set) {
        int n = b;
        if (set) {
            n |= (1 << bit); // Set the requested bit.
        } else {  // Delete the requested bit.
            // Setting the bit with OR and then toggling it with XOR always leaves it cleared.
            int mask = (1 << bit);
            n |= mask;
            n ^= mask;
        }

        return (byte) n;
    }

    /**
     * Returns true if the bit at the given index is set in the byte.
     *
     * @param b   The byte.
     * @param bit The bit index, numbered 0 to 7.
     */
    public static boolean isBitSet(byte b, int bit) {
        // Only the lowest bit of the shifted value is tested, so higher bits do not matter.
        return ((b >> bit) & 1) == 1;
    }

    /**
     * Sets LSB bits in the given byte.
     *
     * @param b    The byte.
     * @param bits The number of least significant bits of 'b' to replace.
     * @param data The bits to put into the low bits of b.
     * @return the byte
     */
    public static byte setBits(byte b, int bits, int data) {
        // The mask keeps the high bits of b, e.g. bits=4 gives a mask of 0xF0 and data goes into
        // the low nibble.
        int mask = 0xFF >> bits << bits;
        return (byte) ((b & mask) | (~mask & data));
    }

    /**
     * Sets MSB bits in the given byte.
     *
     * @param b    The byte.
     * @param bits The number of most significant bits of 'b' to replace.
     * @param data The bits whose lowest 'bits' bits are put into the high bits of b.
     * @return the byte
     */
    public static byte setBitsAtEnd(byte b, int bits, int data) {
        int shiftAmount = 8 - bits;
        int mask = 0xFF >> shiftAmount << shiftAmount;
        // Data is masked to its low 'bits' bits before shifting, e.g. bits=2 and data=2 sets the
        // top bits to 10 (0x80).
        byte result = (byte) ((b & ~mask) | (((byte) (~(0xFF >> bits << bits) & data)) << shiftAmount));
        return result;
    }

    public static long getLong(byte[] data, int from, int to, ByteOrder order) {
        long result = 0;
        for (int b = 0; b <= to - from; b++) {
            // In big-endian order it reads from 'from' up to 'to', and each byte is shifted left
            // except the last.
            result += (ByteOrder.BIG_ENDIAN.equals(order) ? (data[b + from] & 0xFF) : (data[(to - from) - (b - from)] & 0xFF));
            if (b < to - from) {
                result = result << 8;
            }
        }

        return result;
    }

    public static int getInt(byte[] data, int from, int to, ByteOrder order) {
        return (int) getLong(data, from, to, order);
    }

    public static byte[] putLong(byte[] data, int from, int to, long source, ByteOrder order) {
        long value = source;
        for (int b = 0; b <= to - from; b++) {
            // value % 256 keeps the sign for negative values, but the cast to byte still yields
            // the low 8 bits.
            byte n = (byte) (value % 256);
            // The big-endian index is (to - from) - (b - from), which matches to - b only when
            // from is 0.
            int index = ByteOrder.BIG_ENDIAN.equals(order) ? (to - from) - (b - from) : b + from;
            data[index] = n;
            value = value >> 8;
        }

        return data;
    }

    public static byte[] putInt(byte[] data, int from, int to, int source, ByteOrder order) {
        return putLong(data, from, to, source, order);
    }

}
