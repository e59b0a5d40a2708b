/*
 * Describes one pilgrim for a list by image URL, name, phone number and distance, each as text
 * with plain accessors and a toString that lists all four.
 */
package com.calvera.moh.models;

public class Piligrim {
    private String imageUrl;
    private String name;
    private String phoneNumber;
    /**
     * Distance is a string, and comparing such values as text orders "10" before "9", so they must
     * be parsed to numbers before sorting.
     */
    private String distance;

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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "Piligrim [" + "imageUrl = " + imageUrl + ", " + "name = " + name + ", " + "phoneNumber = " + phoneNumber + ", " + "distance = " + distance + "]";
    }
}
