/*
 * Holds a hajj number with a latitude and longitude, all as strings with plain setters.
 */
package com.calvera.moh.models;

public class LocateUserRes {
    private String hajjNumber;
    /**
     * Coordinates are text, so a caller that needs numbers must parse them. For example,
     * Double.parseDouble("21.42") gives 21.42.
     */
    private String latitude;
    private String longitude;

    public void setHajjNumber(String hajjNumber) {
        this.hajjNumber = hajjNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LocateUserRes [" + "hajjNumber = " + hajjNumber + ", " + "latitude = " + latitude + ", " + "longitude = " + longitude + "]";
    }
}
