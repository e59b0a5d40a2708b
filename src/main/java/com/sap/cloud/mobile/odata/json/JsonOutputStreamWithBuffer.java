package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.CharBuffer;

/**
 * Output stream that writes to another buffer. Used in circumstances where
 * it would be convenient if the <code>JsonOutputStream</code> would
 * produce some result.
 */
class JsonOutputStreamWithBuffer extends JsonOutputStream {
    /**
     * Output builds up across writes until clear is called. toString does not drain the buffer, so
     * repeated calls return the same text.
     */
    private @NonNull CharBuffer buffer = new CharBuffer();

    /**
     * Clear the output stream: removes any preexisting data.
     */
    @Override
    public void clear() {
        buffer.clear();
    }

    /**
     * Returns the number of character in the output stream's buffer.
     *
     * @return the length
     */
    @Override
    public int length() {
        return buffer.getLength();
    }

    /**
     * Returns the underlying buffer converted to a string. This will not clear the buffers.
     *
     * @return the buffer as a string.
     */
    @Override
    public @NonNull String toString() {
        return buffer.toString();
    }

    /**
     * Write a single character. No handling of escape sequences.
     * This is used to add initiators (<code>"["</code> or <code>"{"</code>),
     * terminators (<code>"]"</code> or <code>"}"</code>), or separators
     * (<code>","</code> or <code>":"</code>) for JSON elements.
     *
     * @param character the character to add.
     */
    @Override
    public void writeChar(char character) {
        // Appends a single character with no escaping; callers must already have escaped it.
        buffer.add(character);
    }

    /**
     * Write a sequence of characters without handling escape sequences.
     * This is used to output the results of `Any.toString`, which is a
     * special format for JSON elements.
     *
     * @param characters the characters to write
     */
    @Override
    public void writeVerbatim(@NonNull String characters) {
        // The field is read once into a local before the loop. Appending to the buffer directly
        // gives the same result as the base loop over writeChar.
        CharBuffer buffer = this.buffer;
        int length = characters.length();
        for (int index = 0; index < length; ++index) {
            buffer.add(characters.charAt(index));
        }
    }

} // end of class JsonOutputStreamWithBuffer
