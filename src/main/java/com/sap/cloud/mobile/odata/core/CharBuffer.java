/*
 * Builds strings in a char array that grows on demand, where _length counts the used characters
 * and _capacity is the array size. Every growth runs through setLength, which allocates double the
 * requested length and swaps in a new array. get, set and setRange are checked against the used
 * length, while getRange and toString copy characters out as a String. The static join helpers
 * size one buffer for all their parts, append the parts in order and return its text; they also
 * build the index error messages in both buffer classes and in CastException.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An append-only buffer of characters.
 * The buffer is automatically extended as characters are appended.
 */
public class CharBuffer {
    /**
     * When the array is full, setLength grows it and sets the length. For example, length 16 with
     * capacity 16 becomes capacity 34 with length 17.
     */
    public final void add(char value) {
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
     * A null string is appended as the four characters null, by recursing with that literal.
     */
    public final void append(@Nullable String value) {
        if (null == value) append("null");
        else {
            // The length is raised before copying, so the array already has room for the whole new
            // tail.
            int first = _length;
            int length = value.length();
            setLength(first + length);
            char[] buffer = _buffer;
            for (int index = 0; index < length; ++index) buffer[first + index] = value.charAt(index);
        }
    }

    /**
     * Passes Assert.error a message such as CharBuffer: index out of bounds (index = 5, length =
     * 3).
     */
    private void checkIndex(int index) {
        if (index < 0 || index >= getLength()) Assert.error(CharBuffer.join2(
            CharBuffer.join3(CharBuffer.join2("CharBuffer: index out of bounds (index = ", IntFunction.toString(index)), ", length = ", IntFunction.toString(getLength())), ")"
        ));
    }

    public final void clear() { _length = 0; }

    public final char get(int index) {
        checkIndex(index);
        return _buffer[index];
    }

    public final int getLength() { return _length; }

    /**
     * Ranges are not checked here. An empty range yields the empty string, and a single character
     * whose code is at most 255 returns the StringCache.CHAR_VALUES entry at that code.
     */
    @NonNull public final String getRange(int first, int limit) {
        return first == limit ? "" : limit == first + 1 && _buffer[first] <= 255 ? StringCache.CHAR_VALUES[(int)_buffer[first]] : new String(
            _buffer, first, limit - first
        );
    }

    /**
     * Sizes one buffer from NullableString.lengthWithDefault of each part, with 4 as the default.
     * That 4 is the length of the null text that append writes for a null part.
     */
    public static final @NonNull String join2(@Nullable String first, @Nullable String second) {
        CharBuffer buffer = new CharBuffer(NullableString.lengthWithDefault(first, 4) + NullableString.lengthWithDefault(second, 4));
        buffer.append(first);
        buffer.append(second);
        return buffer.toString();
    }

    /**
     * Follows join2 with one more part. join4 through join9 repeat the same pattern, and any null
     * part appears as null in the result.
     */
    public static final @NonNull String join3(@Nullable String first, @Nullable String second, @Nullable String third) {
        CharBuffer buffer = new CharBuffer(NullableString.lengthWithDefault(first, 4) + NullableString.lengthWithDefault(second, 4) + NullableString.lengthWithDefault(third, 4));
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
        return buffer.toString();
    }

    public static final @NonNull String join4(
        @Nullable String first,
        @Nullable String second,
        @Nullable String third,
        @Nullable String fourth
    ) {
        CharBuffer buffer = new CharBuffer(NullableString.lengthWithDefault(first, 4) + NullableString.lengthWithDefault(second, 4) + NullableString.lengthWithDefault(third, 4) + NullableString.lengthWithDefault(fourth, 4));
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
        buffer.append(fourth);
        return buffer.toString();
    }

    public static final @NonNull String join5(
        @Nullable String first,
        @Nullable String second,
        @Nullable String third,
        @Nullable String fourth,
        @Nullable String fifth
    ) {
        CharBuffer buffer = new CharBuffer(NullableString.lengthWithDefault(first, 4) + NullableString.lengthWithDefault(second, 4) + NullableString.lengthWithDefault(third, 4) + NullableString.lengthWithDefault(fourth, 4) + NullableString.lengthWithDefault(fifth, 4));
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
        buffer.append(fourth);
        buffer.append(fifth);
        return buffer.toString();
    }

    public static final @NonNull String join6(
        @Nullable String first,
        @Nullable String second,
        @Nullable String third,
        @Nullable String fourth,
        @Nullable String fifth,
        @Nullable String sixth
    ) {
        CharBuffer buffer = new CharBuffer(NullableString.lengthWithDefault(first, 4) + NullableString.lengthWithDefault(second, 4) + NullableString.lengthWithDefault(third, 4) + NullableString.lengthWithDefault(fourth, 4) + NullableString.lengthWithDefault(fifth, 4) + NullableString.lengthWithDefault(sixth, 4));
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
        buffer.append(fourth);
        buffer.append(fifth);
        buffer.append(sixth);
        return buffer.toString();
    }

    public static final @NonNull String join7(
        @Nullable String first,
        @Nullable String second,
        @Nullable String third,
        @Nullable String fourth,
        @Nullable String fifth,
        @Nullable String sixth,
        @Nullable String seventh
    ) {
        CharBuffer buffer = new CharBuffer(NullableString.lengthWithDefault(first, 4) + NullableString.lengthWithDefault(second, 4) + NullableString.lengthWithDefault(third, 4) + NullableString.lengthWithDefault(fourth, 4) + NullableString.lengthWithDefault(fifth, 4) + NullableString.lengthWithDefault(sixth, 4) + NullableString.lengthWithDefault(seventh, 4));
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
        buffer.append(fourth);
        buffer.append(fifth);
        buffer.append(sixth);
        buffer.append(seventh);
        return buffer.toString();
    }

    public static final @NonNull String join8(
        @Nullable String first,
        @Nullable String second,
        @Nullable String third,
        @Nullable String fourth,
        @Nullable String fifth,
        @Nullable String sixth,
        @Nullable String seventh,
        @Nullable String eighth
    ) {
        CharBuffer buffer = new CharBuffer(NullableString.lengthWithDefault(first, 4) + NullableString.lengthWithDefault(second, 4) + NullableString.lengthWithDefault(third, 4) + NullableString.lengthWithDefault(fourth, 4) + NullableString.lengthWithDefault(fifth, 4) + NullableString.lengthWithDefault(sixth, 4) + NullableString.lengthWithDefault(seventh, 4) + NullableString.lengthWithDefault(eighth, 4));
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
        buffer.append(fourth);
        buffer.append(fifth);
        buffer.append(sixth);
        buffer.append(seventh);
        buffer.append(eighth);
        return buffer.toString();
    }

    public static final @NonNull String join9(
        @Nullable String first,
        @Nullable String second,
        @Nullable String third,
        @Nullable String fourth,
        @Nullable String fifth,
        @Nullable String sixth,
        @Nullable String seventh,
        @Nullable String eighth,
        @Nullable String ninth
    ) {
        CharBuffer buffer = new CharBuffer(NullableString.lengthWithDefault(first, 4) + NullableString.lengthWithDefault(second, 4) + NullableString.lengthWithDefault(third, 4) + NullableString.lengthWithDefault(fourth, 4) + NullableString.lengthWithDefault(fifth, 4) + NullableString.lengthWithDefault(sixth, 4) + NullableString.lengthWithDefault(seventh, 4) + NullableString.lengthWithDefault(eighth, 4) + NullableString.lengthWithDefault(ninth, 4));
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
        buffer.append(fourth);
        buffer.append(fifth);
        buffer.append(sixth);
        buffer.append(seventh);
        buffer.append(eighth);
        buffer.append(ninth);
        return buffer.toString();
    }

    /**
     * Swaps characters from both ends inward. For length 4, half is 2, so 0 swaps with 3 and 1
     * swaps with 2; an odd length leaves the middle character in place.
     */
    public final void reverse() {
        int length = getLength();
        int half = length / 2;
        for (int index = 0; index < half; ++index) {
            int last = length - index - 1;
            char first = get(index);
            set(index, get(last));
            set(last, first);
        }
    }

    public final void set(int index, char value) {
        checkIndex(index);
        _buffer[index] = value;
    }

    /**
     * Returns the live storage, which may be longer than getLength and is replaced whenever the
     * buffer grows.
     */
    @NonNull public char[] internalArray() {
        return _buffer;
    }

    /**
     * Growth starts when value reaches capacity, not only when it exceeds it. setLength(16) on
     * capacity 16 allocates 32 and copies the first _length characters. Any smaller value only
     * moves _length, so slots that become covered again after clear still hold their old
     * characters.
     */
    public final void setLength(int value) {
        if (value >= _capacity) {
            int capacity = 2 * value;
            char[] buffer = new char[capacity];
            System.arraycopy(_buffer, 0, buffer, 0, _length);
            _buffer = buffer;
            _capacity = capacity;
        }
        _length = value;
    }

    /**
     * Overwrites in place and never extends the buffer. When the range might leave 0 to length,
     * its first and last index are checked, so a 3-character value at first 2 needs a length of at
     * least 5.
     */
    public final void setRange(int first, @NonNull String value) {
        int length = getLength();
        int limit = value.length();
        if (first < 0 || first + limit >= length) {
            checkIndex(first);
            checkIndex(first + limit - 1);
        }
        char[] buffer = _buffer;
        for (int index = 0; index < limit; ++index) buffer[first + index] = value.charAt(index);
    }

    /**
     * Covers the whole used part, so an empty buffer gives the empty string.
     */
    @Override
    @NonNull public final String toString() {
        return getRange(0, _length);
    }

    /**
     * The given array becomes the storage itself, with every slot counted as used. Writes through
     * set show up in that array until growth replaces it.
     */
    public static @NonNull CharBuffer withArray(@NonNull char[] capacity) {
        return new CharBuffer(capacity, capacity.length);
    }

    /**
     * The first length slots count as used, and appends continue from that index.
     */
    public static @NonNull CharBuffer withArray(@NonNull char[] capacity, int length) {
        return new CharBuffer(capacity, length);
    }

    private CharBuffer(char[] buffer, int length) {
        super();
        _buffer = buffer;
        this._capacity = buffer.length;
        this._length = length;
    }

    public CharBuffer() { this(16); }

    public CharBuffer(int capacity) {
        super();
        _buffer = new char[capacity];
        this._capacity = capacity;
        this._length = 0;
    }

    private int _capacity;

    private int _length;

    private char[] _buffer;
}
