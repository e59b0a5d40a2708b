/*
 * Holds a user's image URL, name and phone number as strings, with plain accessors and a toString
 * that lists all three.
 */
package com.calvera.moh.models;

public class Profile {
    private String imageUrl;
    private String name;
    /**
     * The phone number is text, so a leading zero or a leading + is kept exactly as given.
     */
    private String phoneNumber;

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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "Profile [" + "imageUrl = " + imageUrl + ", " + "name = " + name + ", " + "phoneNumber = " + phoneNumber + "]";
    }
}
