/*
 * Describes one restaurant for a list by image URL, name, rating and distance, each as text with
 * plain accessors and no checks.
 */
package com.calvera.moh.models;

public class Restaurants {
    private String imageUrl;
    private String name;
    /**
     * The rating is text, so any average or comparison must parse it first; for example, "4.5"
     * becomes 4.5.
     */
    private String rating;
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

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "Restaurants [" + "imageUrl = " + imageUrl + ", " + "name = " + name + ", " + "rating = " + rating + ", " + "distance = " + distance + "]";
    }
}
