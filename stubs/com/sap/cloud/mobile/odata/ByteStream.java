// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ByteStream (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.ByteBuffer;
import com.sap.cloud.mobile.odata.core.RuntimeIOException;

import java.io.IOException;
import java.io.InputStream;

/** A stream of bytes: readByte gives the next byte (0 to 255), or -1 at the end. */
public abstract class ByteStream extends StreamBase {
    @NonNull public static final ByteStream empty = new EmptyByteStream();

    /** The next byte (0 to 255), or -1 at the end of the stream. */
    public abstract int readByte();

    /** The rest of the stream, or null if the stream is at its end. */
    @Nullable
    public byte[] readBinary() {
        return readBinary(Integer.MAX_VALUE);
    }

    /** Up to {@code maxByteCount} bytes, or null if the stream is at its end. */
    @Nullable
    public byte[] readBinary(int maxByteCount) {
        ByteBuffer buffer = new ByteBuffer();
        int count = 0;
        while (count < maxByteCount) {
            int b = readByte();
            if (b == -1) {
                break;
            }
            buffer.add((byte) b);
            count++;
        }
        return count == 0 && maxByteCount > 0 ? null : buffer.toBinary();
    }

    /** A stream over {@code bytes}. */
    @NonNull
    public static ByteStream fromBinary(@NonNull final byte[] bytes) {
        return new ByteStream() {
            private int offset_;

            @Override
            public int readByte() {
                return offset_ < bytes.length ? bytes[offset_++] & 0xFF : -1;
            }
        };
    }

    /** A stream over an input stream (closing this stream closes it). */
    @NonNull
    public static ByteStream fromInput(@NonNull final InputStream input) {
        return new ByteStream() {
            @Override
            public int readByte() {
                try {
                    return input.read();
                } catch (IOException e) {
                    throw new RuntimeIOException(e);
                }
            }

            @Override
            public void close() {
                try {
                    input.close();
                } catch (IOException e) {
                    throw new RuntimeIOException(e);
                }
            }
        };
    }
}
