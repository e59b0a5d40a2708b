/*
 * Holds one notification as an image URL, the message text and its time, all strings with plain
 * accessors.
 */
package com.calvera.moh.models;

public class Notifications {
    private String imageUrl;
    private String message;
    /**
     * The time stays text, and no format is checked here.
     */
    private String time;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "Notifications [" + "imageUrl = " + imageUrl + ", " + "message = " + message + ", " + "time = " + time + "]";
    }
}
