/*
 * Turns JSON text from a CharStream into tokens, one per call to read. read skips characters at or
 * below a space, maps punctuation and keywords to static token constants, and hands strings and
 * numbers to readString and readNumber, which share one CharBuffer that each clears before use. A
 * one-token lookahead slot, next, is filled by peek, nextIs, endArray, endObject and undoRead, and
 * read returns it before touching the stream again. The character END_STREAM marks end of input
 * and becomes an end-of-stream token, while malformed input throws JsonException.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.CharStream;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CharFunction;
import com.sap.cloud.mobile.odata.core.ObjectFunction;

/**
 * JSON token stream.
 */
public class JsonTokenStream {
    /// Create token stream from string input.
    @NonNull
    public static JsonTokenStream fromString(@NonNull String input) {
        // Wraps the string in a CharStream and defers to create, like fromStream.
        return create(CharStream.fromString(input));
    }

    /**
     * Create token stream from character stream.
     *
     * @param stream character stream
     * @return token stream
     */
    @NonNull
    public static JsonTokenStream fromStream(@NonNull CharStream stream) {
        return create(stream);
    }

    /**
     * Read next JSON token.
     *
     * @return JSON token
     */
    @NonNull
    public JsonToken read() {
        // A pushed-back token is returned first and the slot cleared, so the same token is handed
        // out once per push-back.
        JsonToken next = this.next;
        if (next != null) {
            this.next = null;
            return next;
        }
        CharStream stream = this.stream;
        // The loop only repeats when a whitespace character is skipped; every other branch returns
        // or throws.
        for ( ; ; ) {
            char ch = (char) (stream.readChar() & 0xffff);
            switch (ch) {
                case '[': {
                    return JsonBeginArray.TOKEN;
                }
                case ']': {
                    return JsonEndArray.TOKEN;
                }
                case '{': {
                    return JsonBeginObject.TOKEN;
                }
                case '}': {
                    return JsonEndObject.TOKEN;
                }
                case ':': {
                    return JsonColonChar.TOKEN;
                }
                case ',': {
                    return JsonCommaChar.TOKEN;
                }
                case '"': {
                    return readString();
                }
                // A minus sign or digit starts a number; since this character is already consumed
                // it is passed to readNumber as the first character.
                case '-':
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9': {
                    return readNumber(ch);
                }
                default: {
                    // Tested before the keyword switch so that end of input yields an
                    // end-of-stream token instead of the "Expected token start character" error.
                    if (ch == END_STREAM) {
                        return JsonEndStream.TOKEN;
                    } else if (ch <= ' ') {
                        break;
                    } else {
                        switch (ch) {
                            case 'f': {
                                // Exactly four more characters are read with no lookahead, so
                                // "false" followed directly by letters still yields FALSE and the
                                // next read fails on the trailing letter.
                                char ch1 = (char) (stream.readChar() & 0xffff);
                                char ch2 = (char) (stream.readChar() & 0xffff);
                                char ch3 = (char) (stream.readChar() & 0xffff);
                                char ch4 = (char) (stream.readChar() & 0xffff);
                                if (ch1 != 'a' || ch2 != 'l' || ch3 != 's' || ch4 != 'e') {
                                    // For input ending in "fal", the unread positions come back as
                                    // END_STREAM and badToken5 drops them, giving the message
                                    // "found 'fal'".
                                    throw JsonException.withMessage(CharBuffer.join3("Expected 'false', found '", badToken5(ch, ch1, ch2, ch3, ch4), "'."));
                                }
                                return JsonBooleanToken.FALSE;
                            }
                            case 'n': {
                                char ch1 = (char) (stream.readChar() & 0xffff);
                                char ch2 = (char) (stream.readChar() & 0xffff);
                                char ch3 = (char) (stream.readChar() & 0xffff);
                                if (ch1 != 'u' || ch2 != 'l' || ch3 != 'l') {
                                    throw JsonException.withMessage(CharBuffer.join3("Expected 'null', found '", badToken4(ch, ch1, ch2, ch3), "'."));
                                }
                                return JsonNullValue.TOKEN;
                            }
                            case 't': {
                                char ch1 = (char) (stream.readChar() & 0xffff);
                                char ch2 = (char) (stream.readChar() & 0xffff);
                                char ch3 = (char) (stream.readChar() & 0xffff);
                                if (ch1 != 'r' || ch2 != 'u' || ch3 != 'e') {
                                    throw JsonException.withMessage(CharBuffer.join3("Expected 'true', found '", badToken4(ch, ch1, ch2, ch3), "'."));
                                }
                                return JsonBooleanToken.TRUE;
                            }
                            default: {
                                throw JsonException.withMessage(CharBuffer.join2(CharBuffer.join2("Expected token start character, found '", CharFunction.toString(ch)), "'."));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Peek at next JSON token.
     *
     * @return next JSON token
     */
    @NonNull
    public JsonToken peek() {
        // Reading then storing means repeated peeks return the same token: read takes it back out
        // of the slot and this line puts it back.
        JsonToken token = read();
        this.next = token;
        return token;
    }

    /**
     * Check whether the next JSON token is of the specified type, without consuming it.
     *
     * @param type JSON token type
     * @return {@code true} if the next token is as expected, {@code false} otherwise
     */
    public boolean nextIs(int type) {
        // Goes through peek, so the token stays pending and the next read returns it.
        JsonToken token = peek();
        return token.getType() == type;
    }

    /**
     * If the next JSON token is "{@code ]}" then consume the token.
     *
     * @return {@code true} if end of array found, {@code false} otherwise
     */
    public boolean endArray() {
        // The token is consumed only when it is ']'; any other token is put back in the lookahead
        // slot for the caller's next read.
        JsonToken token = read();
        if (token.getType() == JsonToken.END_ARRAY) {
            return true;
        } else {
            this.next = token;
            return false;
        }
    }

    /**
     * If the next JSON token is "{@code }}" then consume the token.
     *
     * @return {@code true} if end of object found, {@code false} otherwise
     */
    public boolean endObject() {
        // Same pattern as endArray, consuming only '}'.
        JsonToken token = read();
        if (token.getType() == JsonToken.END_OBJECT) {
            return true;
        } else {
            this.next = token;
            return false;
        }
    }

    /**
     * Un-read a JSON token.
     *
     * @param token token to un-read
     */
    public void undoRead(@NonNull JsonToken token) {
        // Overwrites any token already pending, so only one level of push-back is supported.
        this.next = token;
    }

    private JsonTokenStream() { }
    
    /**
     * Returns a value from 0 to 15; for example 'c' gives 'c' + 10 - 'a' = 12.
     */
    private int parseHex1(char ch) {
        if (ch >= '0' && ch <= '9') {
            return ch - '0';
        } else if (ch >= 'a' && ch <= 'f') {
            return ch + 10 - 'a';
        } else if (ch >= 'A' && ch <= 'F') {
            return ch + 10 - 'A';
        } else {
            throw JsonException.withMessage(CharBuffer.join3("Invalid hexadecimal digit: ", CharFunction.unicodePlus(ch), "."));
        }
    }

    /**
     * Combines four digits most-significant first; for "00e9" this is 0 + 0 + 14 * 16 + 9 = 233,
     * and the result never exceeds 0xFFFF.
     */
    private int parseHex4(char ch1, char ch2, char ch3, char ch4) {
        return parseHex1(ch1) * 0x1000 + parseHex1(ch2) * 0x0100 + parseHex1(ch3) * 0x0010 + parseHex1(ch4);
    }

    @NonNull
    private String badToken4(char ch1, char ch2, char ch3, char ch4) {
        // Builds the text shown in a keyword error; characters equal to END_STREAM are skipped so
        // that end of input is not printed as a character.
        String result = CharFunction.toString(ch1);
        if (ch2 != END_STREAM) {
            result = CharBuffer.join2(result, CharFunction.toString(ch2));
        }
        if (ch3 != END_STREAM) {
            result = CharBuffer.join2(result, CharFunction.toString(ch3));
        }
        if (ch4 != END_STREAM) {
            result = CharBuffer.join2(result, CharFunction.toString(ch4));
        }
        return result;
    }

    @NonNull
    private String badToken5(char ch1, char ch2, char ch3, char ch4, char ch5) {
        // Five-character variant of badToken4, used only for the "false" check.
        String result = CharFunction.toString(ch1);
        if (ch2 != END_STREAM) {
            result = CharBuffer.join2(result, CharFunction.toString(ch2));
        }
        if (ch3 != END_STREAM) {
            result = CharBuffer.join2(result, CharFunction.toString(ch3));
        }
        if (ch4 != END_STREAM) {
            result = CharBuffer.join2(result, CharFunction.toString(ch4));
        }
        if (ch5 != END_STREAM) {
            result = CharBuffer.join2(result, CharFunction.toString(ch5));
        }
        return result;
    }

    @NonNull
    private JsonStringToken readString() {
        CharStream stream = this.stream;
        CharBuffer buffer = this.buffer;
        // The buffer is shared with readNumber, so it must be cleared before collecting this
        // string's characters.
        buffer.clear();
        for ( ; ; ) {
            char ch = (char) (stream.readChar() & 0xffff);
            // Reaching end of input before the closing quote is an error rather than an implicit
            // end of string.
            if (ch == END_STREAM) {
                throw JsonException.withMessage("Unterminated string.");
            } else if (ch == '"') {
                break;
            } else if (ch == '\\') {
                // The character after a backslash picks the escape; only the JSON escapes below
                // are accepted, anything else throws.
                char ch1 = (char) (stream.readChar() & 0xffff);
                switch (ch1) {
                    case END_STREAM:
                        throw JsonException.withMessage("Unterminated string escape sequence.");
                    case '\\':
                        buffer.add('\\');
                        break;
                    case '/':
                        buffer.add('/');
                        break;
                    case '"':
                        buffer.add('"');
                        break;
                    case 'b':
                        buffer.add('\b');
                        break;
                    case 'f':
                        buffer.add('\f');
                        break;
                    case 'n':
                        buffer.add('\n');
                        break;
                    case 'r':
                        buffer.add('\r');
                        break;
                    case 't':
                        buffer.add('\t');
                        break;
                    case 'u': {
                        char ch2 = (char) (stream.readChar() & 0xffff);
                        char ch3 = (char) (stream.readChar() & 0xffff);
                        char ch4 = (char) (stream.readChar() & 0xffff);
                        char ch5 = (char) (stream.readChar() & 0xffff);
                        if (ch2 == END_STREAM || ch3 == END_STREAM || ch4 == END_STREAM || ch5 == END_STREAM) {
                            throw JsonException.withMessage("Unterminated unicode escape sequence.");
                        }
                        char ch6 = (char) (this.parseHex4(ch2, ch3, ch4, ch5) & 0xFFFF);
                        buffer.add(ch6);
                        break;
                    }
                    default:
                        throw JsonException.withMessage(CharBuffer.join3("Invalid string escape character: ", CharFunction.unicodePlus(ch1), "."));
                }
            } else if (ch >= ' ') {
                buffer.add(ch);
            } else {
                throw JsonException.withMessage(CharBuffer.join3("Invalid string character: ", CharFunction.unicodePlus(ch), "."));
            }
        }
        // An empty string reuses the shared EMPTY token instead of creating a new one.
        if (buffer.getLength() == 0) {
            return JsonStringToken.EMPTY;
        } else {
            return JsonStringToken.of(buffer.toString());
        }
    }

    @NonNull
    private JsonNumberToken readNumber(char value0) {
        CharStream stream = this.stream;
        CharBuffer buffer = this.buffer;
        buffer.clear();
        char value = value0;
        if (value == '-') {
            // The minus sign is kept in the text, and the following character must begin the
            // integer part.
            buffer.add(value);
            value = (char) (stream.readChar() & 0xffff);
        }
        // Leading zeros are dropped: "007" becomes "7", while "0", "00" and "-0" keep a single '0'
        // because count stays zero when no other digit follows.
        if (value == '0') {
            int count = 0;
            do {
                value = (char) (stream.readChar() & 0xffff);
            } while (value == '0');
            while (value >= '0' && value <= '9') {
                buffer.add(value);
                value = (char) (stream.readChar() & 0xffff);
                count++;
            }
            if (count == 0) {
                buffer.add('0');
            }
        } else {
            if (value >= '1' && value <= '9') {
                buffer.add(value);
                value = (char) (stream.readChar() & 0xffff);
            } else {
                // Reached only after a minus sign not followed by a digit, e.g. "-x", which
                // reports "Expected number, found '-x'.".
                badNumber(buffer, value);
            }
            while (value >= '0' && value <= '9') {
                buffer.add(value);
                value = (char) (stream.readChar() & 0xffff);
            }
        }
        // A decimal point must be followed by at least one digit, so "1." or "1.e5" throws.
        if (value == '.') {
            buffer.add(value);
            value = (char) (stream.readChar() & 0xffff);
            if (value >= '0' && value <= '9') {
                while (value >= '0' && value <= '9') {
                    buffer.add(value);
                    value = (char) (stream.readChar() & 0xffff);
                }
            } else {
                badNumber(buffer, value);
            }
        }
        if (value == 'e' || value == 'E') {
            buffer.add(value);
            value = (char) (stream.readChar() & 0xffff);
            // The exponent sign is optional, but at least one digit must follow, so "1e" or "1e+"
            // throws.
            if (value == '+' || value == '-') {
                buffer.add(value);
                value = (char) (stream.readChar() & 0xffff);
            }
            if (value >= '0' && value <= '9') {
                while (value >= '0' && value <= '9') {
                    buffer.add(value);
                    value = (char) (stream.readChar() & 0xffff);
                }
            } else {
                badNumber(buffer, value);
            }
        }
        // The character that ended the number, such as ',' or ']', is returned to the CharStream
        // so the next read sees it; END_STREAM is not pushed back.
        if (value != END_STREAM) {
            stream.undoRead(value);
        }
        String number = buffer.toString();

        // Reuse shared tokens for single-digit numbers
        if (number.length() == 1) {
            // Only an unsigned single digit can reach this switch, since a lone '-' always throws
            // earlier.
            switch (number.charAt(0)) {
                case '0': return JsonNumberToken.ZERO;
                case '1': return JsonNumberToken.ONE;
                case '2': return JsonNumberToken.TWO;
                case '3': return JsonNumberToken.THREE;
                case '4': return JsonNumberToken.FOUR;
                case '5': return JsonNumberToken.FIVE;
                case '6': return JsonNumberToken.SIX;
                case '7': return JsonNumberToken.SEVEN;
                case '8': return JsonNumberToken.EIGHT;
                case '9': return JsonNumberToken.NINE;
                default: break;
            }
        }
        // Longer texts, such as "-5", "10" or "1.5", get a new token holding the normalised text.
        return JsonNumberToken.of(number);
    }

    /**
     * Always throws; the message shows the text collected so far followed by the offending
     * character.
     */
    private void badNumber(@NonNull CharBuffer number, char ch) {
        throw JsonException.withMessage(CharBuffer.join2(CharBuffer.join2(CharBuffer.join2("Expected number, found '", ObjectFunction.toString(number)), CharFunction.toString(ch)), "'."));
    }

    /**
     * Replaced by the caller's stream in create; the empty default only applies to an instance
     * built directly.
     */
    @NonNull
    private CharStream stream = CharStream.empty;

    /**
     * Scratch space reused by readString and readNumber; its contents are only meaningful until
     * the next token is read.
     */
    @NonNull
    private CharBuffer buffer = new CharBuffer();

    /**
     * Holds at most one pushed-back token; null means read must go to the stream.
     */
    @Nullable
    private JsonToken next;

    /// Create JSON token stream.
    @NonNull
    private static JsonTokenStream create(@NonNull CharStream stream) {
        // The only place a stream is attached, used by both fromString and fromStream.
        JsonTokenStream result = new JsonTokenStream();
        result.stream = stream;
        return result;
    }

    /**
     * Every masked character read from the stream is compared against this value to detect end of
     * input.
     */
    private final static char END_STREAM = '\uffff';

}
