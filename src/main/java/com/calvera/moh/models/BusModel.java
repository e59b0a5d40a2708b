/*
 * Holds one bus departure as three strings, the departure time, start location and destination,
 * with plain getters and setters and no checks.
 */
package com.calvera.moh.models;

public class BusModel {
    private String departureTime;
    private String startLocation;
    private String destination;

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    @Override
    public String toString() {
        // Unset fields print as null, for example BusModel [departureTime = 10:30, startLocation =
        // null, destination = null].
        return "BusModel [" + "departureTime = " + departureTime + ", " + "startLocation = " + startLocation + ", " + "destination = " + destination + "]";
    }
}
