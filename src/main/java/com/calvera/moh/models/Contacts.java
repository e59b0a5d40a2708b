/*
 * Describes one contact for a list by image URL, name and distance, all stored as text with plain
 * accessors.
 */
package com.calvera.moh.models;

public class Contacts {
    private String imageUrl;
    private String name;
    /**
     * Distance is kept as a string, so sorting or arithmetic on it has to parse it first.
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "Contacts [" + "imageUrl = " + imageUrl + ", " + "name = " + name + ", " + "distance = " + distance + "]";
    }
}
