/*
 * Wraps an ArrayList of Restaurants; unlike the sibling list wrappers it is not Serializable.
 */
package com.calvera.moh.models;

import java.util.ArrayList;

public class RestaurantsRes {

    private ArrayList<Restaurants> restaurants;

    public ArrayList<Restaurants> getRestaurants() {
        return restaurants;
    }

    @Override
    public String toString() {
        // A null list prints as restaurants=null; otherwise each element's own toString is used.
        return "RestaurantsRes{" +
                "restaurants=" + restaurants +
                '}';
    }

    public void setRestaurants(ArrayList<Restaurants> restaurants) {
        this.restaurants = restaurants;
    }
}
