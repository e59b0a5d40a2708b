package com.calvera.moh.models;

/**
 * One bubble of the incident report chat. isMine puts it on the user's side; isImage marks the
 * bubble that shows the reported photo instead of text.
 */
public class ChatMessage {
    private String content;
    private boolean isMine;
    private boolean isImage;

    public ChatMessage(String content, boolean isMine, boolean isImage) {
        this.content = content;
        this.isMine = isMine;
        this.isImage = isImage;
    }

    public String getContent() {
        return content;
    }

    public boolean isMine() {
        return isMine;
    }

    public boolean isImage() {
        return isImage;
    }

    @Override
    public String toString() {
        return "ChatMessage [content = " + content + ", isMine = " + isMine + ", isImage = " + isImage + "]";
    }
}
