/*
 * Wraps another CharStream so characters can be pushed back. undoRead stacks each character in a
 * buffer, and readChar pops the most recently pushed one before it reads from the wrapped stream.
 * Pushed-back characters therefore come out in reverse order of pushing, and close drops any that
 * are still pending.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;

import org.jetbrains.annotations.NotNull;

class CharStreamWithUndo extends CharStream {
    public CharStreamWithUndo(@NonNull @NotNull CharStream stream) {
        set_stream(stream);
    }

    @Override
    public void close() {
        get_stream().close();
        _undoCount = 0;
        _undoStack = new CharBuffer(0);
    }

    @NonNull
    private @NotNull CharStream get_stream() {
        return (CharStream) CheckProperty.isDefined(this, "CharStreamWithUndo._stream",
            _stream_);
    }

    @Override
    public int readChar() {
        int undoCount/* int */ = _undoCount;
        if (undoCount > 0) {
            // Pre-decrementing gives the top index: with two characters pending, undoCount goes
            // from 2 to 1 and element 1 is returned.
            char ch/* char */ = _undoStack.get(--undoCount/* int */);
            _undoCount = undoCount;
            // Truncating keeps the buffer length equal to _undoCount, so the next undoRead appends
            // at the right index.
            _undoStack.setLength(undoCount);
            return (int)ch;
        } else {
            return get_stream().readChar();
        }
    }

    private void set_stream(@NonNull @NotNull CharStream stream) {
        _stream_ = stream;
    }

    @Override
    public void undoRead(char ch) {
        ++_undoCount;
        _undoStack.add(ch);
    }

    @Override
    public boolean getCanUndo() {
        return true;
    }

    private @NonNull @NotNull CharStream _stream_;

    private int _undoCount = 0;

    private @NonNull @NotNull CharBuffer _undoStack = new CharBuffer(2);
}
