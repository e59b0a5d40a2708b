// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.CharStream (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.UsageException;

/** A stream of characters: readChar gives the next character, or -1 at the end. */
public abstract class CharStream extends StreamBase {
    @NonNull public static final CharStream empty = new EmptyCharStream();

    /** The next character, or -1 at the end of the stream. */
    public abstract int readChar();

    /** Whether undoRead may be called. */
    public boolean getCanUndo() {
        return false;
    }

    /** Puts back the character last read, so that the next readChar gives it again. */
    public void undoRead(char ch) {
        throw UsageException.withMessage("This stream does not support undoRead.");
    }

    /** The rest of the stream, or null if the stream is at its end. */
    @Nullable
    public String readString() {
        return readString(Integer.MAX_VALUE);
    }

    /** Up to {@code maxCharCount} characters, or null if the stream is at its end. */
    @Nullable
    public String readString(int maxCharCount) {
        CharBuffer buffer = new CharBuffer();
        int count = 0;
        while (count < maxCharCount) {
            int ch = readChar();
            if (ch == -1) {
                break;
            }
            buffer.add((char) ch);
            count++;
        }
        return count == 0 && maxCharCount > 0 ? null : buffer.toString();
    }

    /** A stream over the characters of {@code text}; it supports undoRead. */
    @NonNull
    public static CharStream fromString(@NonNull String text) {
        return new OfString(text);
    }

    static class OfString extends CharStream {
        @NonNull private final String text_;
        private int offset_;

        OfString(@NonNull String text) {
            text_ = text;
        }

        @Override
        public int readChar() {
            return offset_ < text_.length() ? text_.charAt(offset_++) : -1;
        }

        @Override
        public boolean getCanUndo() {
            return true;
        }

        @Override
        public void undoRead(char ch) {
            if (offset_ == 0 || text_.charAt(offset_ - 1) != ch) {
                throw UsageException.withMessage("undoRead: the character was not the one last read.");
            }
            offset_--;
        }

        @Override
        @Nullable
        public String readString(int maxCharCount) {
            if (offset_ >= text_.length() && maxCharCount > 0) {
                return null;
            }
            int end = (int) Math.min((long) offset_ + maxCharCount, text_.length());
            String part = text_.substring(offset_, end);
            offset_ = end;
            return part;
        }
    }

    /** This stream if it supports undoRead, else a stream over it that does. */
    @NonNull
    public CharStream withUndo() {
        return getCanUndo() ? this : new CharStreamWithUndo(this);
    }
}
