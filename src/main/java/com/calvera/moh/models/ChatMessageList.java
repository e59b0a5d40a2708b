/*
 * Holds one chat-list entry as four strings: an image URL, a sender name, the message text and a
 * time. They are read and written only through plain getters and setters, which check nothing.
 */
package com.calvera.moh.models;

public class ChatMessageList {
    private String imageUrl;
    private String name;
    private String chatMessage;
    private String time;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Fields that were never set print as null. For example, with only name "A" set, this
        // gives ChatMessageList [imageUrl = null, name = A, chatMessage = null, time = null].
        return "ChatMessageList [" + "imageUrl = " + imageUrl + ", " + "name = " + name + ", " + "chatMessage = " + chatMessage + ", " + "time = " + time + "]";
    }
}
