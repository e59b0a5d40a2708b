/*
 * Computes a 32-bit hash from four parallel Pearson lanes over one shared byte permutation indexed
 * by values 0 to 255. Each lane is seeded differently from the first input unit, then fed every
 * later unit, and the four final lane bytes are packed into one int. Both methods only read TABLE,
 * so concurrent calls share no mutable state.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * Pearson hashing, giving a 32-bit hash code.
 */
public abstract class PearsonHashing {
    /**
     * The permutation for hashing.
     */
    @NonNull
    @NotNull
    private static final byte[] TABLE = StringFunction.toBinary("");

    /**
     * Hash a byte array.
     */
    public static int hashBinary(@NonNull @NotNull byte[] bytes) {
        final int n = bytes.length;
        // Empty input returns 0 without touching the table.
        if (n == 0) {
            return 0;
        }

        final byte[] t = TABLE;
        // The first byte seeds the lanes at consecutive table positions, wrapping at 256. A
        // one-byte array {5} never enters the loop and returns t[5] | t[6] << 8 | t[7] << 16 |
        // t[8] << 24, with each entry taken through ByteFunction.toUnsigned.
        int b0 = ByteFunction.toUnsigned(bytes[0]);
        int h0 = ByteFunction.toUnsigned(t[b0]);
        int h1 = ByteFunction.toUnsigned(t[(b0 + 1) & 0xff]);
        int h2 = ByteFunction.toUnsigned(t[(b0 + 2) & 0xff]);
        int h3 = ByteFunction.toUnsigned(t[(b0 + 3) & 0xff]);

        // The loop starts at 1 because byte 0 is already consumed by the seeds. XOR of two values
        // in 0 to 255 stays in 0 to 255, so every lookup stays in that index range.
        for (int i = 1; i < n; i += 1) {
            int b = ByteFunction.toUnsigned(bytes[i]);
            h0 = ByteFunction.toUnsigned(t[h0 ^ b]);
            h1 = ByteFunction.toUnsigned(t[h1 ^ b]);
            h2 = ByteFunction.toUnsigned(t[h2 ^ b]);
            h3 = ByteFunction.toUnsigned(t[h3 ^ b]);
        }

        // Lane 0 becomes the low byte and lane 3 the high byte, so lane 3 decides the sign of the
        // result.
        return h0 | (h1 << 8) | (h2 << 16) | (h3 << 24);
    }

    /**
     * Hash a string, using the low byte and (if non-zero) the high byte of each character.
     */
    public static int hashString(@NonNull @NotNull String string) {
        final int n = string.length();
        if (n == 0) {
            return 0;
        }

        final byte[] t = TABLE;

        // The seeds mirror hashBinary, using the char values c to c + 3. Each lane starts at the
        // entry for that value's low byte and, when the value has a high byte, is stirred once
        // more with it. So chars 0x0041 and 0x0141 seed differently.
        int c = string.charAt(0);
        int m = c >> 8;
        int h0 = ByteFunction.toUnsigned(t[c & 0x00ff]);
        if (m != 0) {
            h0 = ByteFunction.toUnsigned(t[m ^ h0]);
        }
        c += 1;
        m = c >> 8;
        int h1 = ByteFunction.toUnsigned(t[c & 0x00ff]);
        if (m != 0) {
            h1 = ByteFunction.toUnsigned(t[m ^ h1]);
        }
        c += 1;
        m = c >> 8;
        int h2 = ByteFunction.toUnsigned(t[c & 0x00ff]);
        if (m != 0) {
            h2 = ByteFunction.toUnsigned(t[m ^ h2]);
        }
        c += 1;
        m = c >> 8;
        int h3 = ByteFunction.toUnsigned(t[c & 0x00ff]);
        if (m != 0) {
            h3 = ByteFunction.toUnsigned(t[m ^ h3]);
        }

        // Each later char feeds its low byte to all four lanes, and its high byte only when that
        // is non-zero. So chars below 256 cost one lookup per lane.
        for (int i = 1; i < n; i += 1) {
            c = string.charAt(i);
            int c0 = c & 0x00ff;
            int c1 = c >> 8;

            h0 = ByteFunction.toUnsigned(t[h0 ^ c0]);
            h1 = ByteFunction.toUnsigned(t[h1 ^ c0]);
            h2 = ByteFunction.toUnsigned(t[h2 ^ c0]);
            h3 = ByteFunction.toUnsigned(t[h3 ^ c0]);
            if (c1 != 0) {
                h0 = ByteFunction.toUnsigned(t[h0 ^ c1]);
                h1 = ByteFunction.toUnsigned(t[h1 ^ c1]);
                h2 = ByteFunction.toUnsigned(t[h2 ^ c1]);
                h3 = ByteFunction.toUnsigned(t[c1 ^ h3]);
            }
        }

        return h0 | (h1 << 8) | (h2 << 16) | (h3 << 24);
    }
}
