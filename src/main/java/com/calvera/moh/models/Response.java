package com.calvera.moh.models;

/**
 * The envelope of every backend answer: a message and the output of type T.
 */
public class Response<T> {
    private String message;
    private T output;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getOutput() {
        return output;
    }

    public void setOutput(T output) {
        this.output = output;
    }

    @Override
    public String toString() {
        return "Response [message = " + message + ", output = " + output + "]";
    }
}
