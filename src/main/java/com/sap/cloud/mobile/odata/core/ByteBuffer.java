/*
 * Keeps bytes in a growable array, where _length counts the used bytes and _capacity is the array
 * size. add, append and setLength extend the used part, and every growth goes through setLength,
 * which swaps in a larger array. get, set and setRange check indexes against the used length only.
 * getRange and toBinary read bytes back out through BinaryFunction.slice.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An append-only buffer of bytes.
 * The buffer is automatically extended as bytes are appended.
 */
public class ByteBuffer {
    /**
     * When the array is full, setLength both grows it and sets the length. For example, length 16
     * with capacity 16 becomes length 17 with capacity 34.
     */
    public final void add(byte value) {
        int index = _length;
        if (index >= _capacity) {
            setLength(index + 1);
            _buffer[index] = value;
        }
        else {
            _buffer[index] = value;
            _length = index + 1;
        }
    }

    /**
     * A null array appends the four ASCII bytes of the text null.
     */
    public final void append(@Nullable byte[] value) {
        if (null == value) {
            add((byte)('n'));
            add((byte)('u'));
            add((byte)('l'));
            add((byte)('l'));
        }
        else {
            int first = _length;
            int length = value.length;
            setLength(first + length);
            byte[] buffer = _buffer;
            for (int index = 0; index < length; ++index) buffer[first + index] = value[index];
        }
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= getLength()) Assert.error(CharBuffer.join2(
            CharBuffer.join3(CharBuffer.join2("ByteBuffer: index out of bounds (index = ", IntFunction.toString(index)), ", length = ", IntFunction.toString(getLength())), ")"
        ));
    }

    public final void clear() { _length = 0; }

    public final byte get(int index) {
        checkIndex(index);
        return _buffer[index];
    }

    public final int getLength() { return _length; }

    /**
     * No bounds check is made here, and an empty range returns the shared BinaryConstant.empty.
     */
    @NonNull public final byte[] getRange(int first, int limit) {
        return first == limit ? BinaryConstant.empty : BinaryFunction.slice(_buffer, first, limit);
    }

    /**
     * Swaps bytes from both ends inward. For length 5, half is 2, so 0 swaps with 4, 1 swaps with
     * 3, and 2 stays put.
     */
    public final void reverse() {
        int length = getLength();
        int half = length / 2;
        for (int index = 0; index < half; ++index) {
            int last = length - index - 1;
            byte first = get(index);
            set(index, get(last));
            set(last, first);
        }
    }

    public final void set(int index, byte value) {
        checkIndex(index);
        _buffer[index] = value;
    }

    @NonNull public byte[] internalArray() {
        return _buffer;
    }

    /**
     * A value at or above capacity allocates twice that value and copies the used bytes; for
     * example, 16 on capacity 16 gives 32. Any smaller value only moves the length, and later
     * slots keep their old bytes.
     */
    public final void setLength(int value) {
        if (value >= _capacity) {
            int capacity = 2 * value;
            byte[] buffer = new byte[capacity];
            System.arraycopy(_buffer, 0, buffer, 0, _length);
            _buffer = buffer;
            _capacity = capacity;
        }
        _length = value;
    }

    /**
     * Overwrites in place and never extends the buffer. The first and last index of the range are
     * checked only when the range might leave 0 to length.
     */
    public final void setRange(int first, @NonNull byte[] value) {
        int length = getLength();
        int limit = value.length;
        if (first < 0 || first + limit >= length) {
            checkIndex(first);
            checkIndex(first + limit - 1);
        }
        byte[] buffer = _buffer;
        for (int index = 0; index < limit; ++index) buffer[first + index] = value[index];
    }

    @NonNull public final byte[] toBinary() {
        return getRange(0, _length);
    }

    public static @NonNull ByteBuffer withArray(@NonNull byte[] capacity) {
        return new ByteBuffer(capacity, capacity.length);
    }

    /**
     * The given array itself becomes the storage, with its first length slots counted as used.
     * internalArray exposes that array until growth replaces it.
     */
    public static @NonNull ByteBuffer withArray(@NonNull byte[] capacity, int length) {
        return new ByteBuffer(capacity, length);
    }

    private ByteBuffer(byte[] buffer, int length) {
        super();
        _buffer = buffer;
        this._capacity = buffer.length;
        this._length = length;
    }

    public ByteBuffer() { this(16); }

    public ByteBuffer(int capacity) {
        super();
        _buffer = new byte[capacity];
        this._capacity = capacity;
        this._length = 0;
    }

    private int _capacity;

    private int _length;

    private byte[] _buffer;
}
