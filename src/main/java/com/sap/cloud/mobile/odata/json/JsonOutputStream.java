package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.core.Base16Binary;
import com.sap.cloud.mobile.odata.core.UndefinedException;

/**
 * Describes an output stream that will accept JSON element to
 * generate a JSON stream. Object keys are written in sorted order.
 */
public abstract class JsonOutputStream {

    /**
     * Construct an output stream with a buffer to hold the result.
     *
     * @return the output stream.
     */
    public static @NonNull JsonOutputStream withBuffer() {
        return new JsonOutputStreamWithBuffer();
    }

    /**
     * Clear the output stream: removes any preexisting data.
     */
    public abstract void clear();

    /**
     * Returns the number of character in the output stream's buffer.
     *
     * @return the length
     */
    public abstract int length();

    /**
     * Returns the underlying buffer converted to a string. This will not clear the buffers.
     *
     * @return the buffer as a string.
     */
    @Override
    public abstract @NonNull String toString();

    /**
     * Write a single character. No handling of escape sequences.
     * This is used to add initiators (<code>"["</code> or <code>"{"</code>),
     * terminators (<code>"]"</code> or <code>"}"</code>), or separators
     * (<code>","</code> or <code>":"</code>) for JSON elements.
     *
     * @param character the character to add.
     */
    public abstract void writeChar(char character);

    /**
     * Write a JSON element to the stream.
     *
     * @param element the JSON element
     */
    public void writeElement(@Nullable JsonElement element) {
        if (element == null) {
            // A null element is written as the JSON literal null.
            writeVerbatim("null");
        } else {
            switch (element.getType()) {
                case 1:
                // Types 1 and 2 are written verbatim from toString, so that text must already be
                // valid JSON; it is not escaped.
                case 2: {
                    writeVerbatim(element.toString());
                    return;
                }
                case 3: {
                    JsonString string = Any_as_json_JsonString.cast(element);
                    // Tick strings are written verbatim through toString. All other strings are
                    // quoted and escaped.
                    if (string.isTick()) {
                        writeVerbatim(string.toString());
                    } else {
                        writeString(string.getValue());
                    }
                    return;
                }
                case 4: {
                    JsonArray json = Any_as_json_JsonArray.cast(element);
                    writeChar('[');
                    int count = json.length();
                    boolean first = true;
                    for (int index = 0; index < count; ++index) {
                        JsonElement itemElement = json.get(index);
                        // A comma is written before every item except the first, so there is no
                        // trailing comma and "[]" for an empty array.
                        if (first) first = false;
                        else writeChar(',');
                        writeElement(itemElement);
                    }
                    writeChar(']');
                    return;
                }
                case 5: {
                    JsonObject json = Any_as_json_JsonObject.cast(element);
                    writeChar('{');
                    StringList keys = json.keys();
                    // keys() returns a new list, so sorting it leaves the object untouched while
                    // giving stable key order.
                    keys.sort();
                    int count = keys.length();
                    boolean first = true;
                    for (int index = 0; index < count; ++index) {
                        String itemKey = keys.get(index);
                        // A key stored with a null value is written as null by the recursive call.
                        JsonElement item = json.get(itemKey);
                        if (first) first = false;
                        else writeChar(',');
                        writeString(itemKey);
                        writeChar(':');
                        writeElement(item);
                    }
                    writeChar('}');
                    return;
                }
                default: {
                    // An unknown type code throws instead of writing partial output.
                    throw new UndefinedException();
                }
            } // end of switch block
        }
    }

    /**
     * Write the internal representation of a string to an output stream, escaping
     * backslashes, quotes, and control characters. This
     * writes the string <em>without</em> any quotes to the output stream.
     *
     * @param input the string to write
     */
    private void writeEscaped(@NonNull String input) {
        int length = input.length();
        for (int index = 0; index < length; ++index) {
            char value = input.charAt(index);
            if (value == '"') {
                writeChar('\\');
                writeChar('"');
            } else if (value == '\\') {
                writeChar('\\');
                writeChar('\\');
            } else if ((value >= ' ' && value < '\u007f')
                || value > '\u009f') {
                writeChar(value);
            } else switch (value) {
                case '\b':
                    writeChar('\\');
                    writeChar('b');
                    break;
                case '\f':
                    writeChar('\\');
                    writeChar('f');
                    break;
                case '\n':
                    writeChar('\\');
                    writeChar('n');
                    break;
                case '\r':
                    writeChar('\\');
                    writeChar('r');
                    break;
                case '\t':
                    writeChar('\\');
                    writeChar('t');
                    break;
                default:
                    writeChar('\\');
                    writeChar('u');
                    writeHex4(value);
                    break;
            } // end of switch block
        }
    }

    /**
     * Write a value as four hexadecimal digits.
     *
     * @param value the hex value
     */
    private void writeHex4(int value) {
        // Output is big end first (reverse of input)
        int digit3 = value % 16;
        // Each step takes the next base-16 digit; digit0 is the top one, written first. For 31:
        // digit3=15, digit2=1, digit1=0, digit0=0, giving digits 0,0,1,15. digit0 is not reduced
        // mod 16, but a char is at most 0xFFFF, so digit0 stays at or below 15.
        int rest1 = value / 16;
        int digit2 = rest1 % 16;
        int rest2 = rest1 / 16;
        int digit1 = rest2 % 16;
        int digit0 = rest2 / 16;
        writeChar(Base16Binary.getIntAsChar(digit0));
        writeChar(Base16Binary.getIntAsChar(digit1));
        writeChar(Base16Binary.getIntAsChar(digit2));
        writeChar(Base16Binary.getIntAsChar(digit3));
    }

    /**
     * Write a string to the stream using quotes and escaping.
     *
     * @param input the input text to escape
     */
    public void writeString(@NonNull String input) {
        writeChar('"');
        // Escaping covers only the content; the enclosing quotes are written around it unescaped.
        writeEscaped(input);
        writeChar('"');
    }

    /**
     * Write a sequence of characters without handling escape sequences.
     * This is used to output the results of `Any.toString`, which is a
     * special format for JSON elements.
     *
     * @param characters the characters to write
     */
    public void writeVerbatim(@NonNull String characters) {
        // The base version writes one char at a time through writeChar; subclasses may override it
        // with something faster.
        int length = characters.length();
        for (int index = 0; index < length; ++index) {
            writeChar(characters.charAt(index));
        }
    }

} // end of class JsonOutputStream
