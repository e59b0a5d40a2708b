package com.calvera.moh.models;

/**
 * One line of a chat list; isSelf tells the user's own messages from the others'.
 */
public class Message {
    private String fromName;
    private String message;
    private boolean isSelf;

    public Message(String fromName, String message, boolean isSelf) {
        this.fromName = fromName;
        this.message = message;
        this.isSelf = isSelf;
    }

    public String getFromName() {
        return fromName;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSelf() {
        return isSelf;
    }
}
