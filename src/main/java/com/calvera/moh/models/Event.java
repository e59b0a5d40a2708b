/*
 * Describes one event with its name, time, floor, pilgrim count, entrance and return steps and
 * times, and total distance, every value held as a string. It is Serializable and declares no
 * serialVersionUID, so Java derives one from the class shape. Adding, removing or retyping a field
 * therefore makes previously serialized Events fail to load.
 */
package com.calvera.moh.models;

import java.io.Serializable;

public class Event implements Serializable {
    /**
     * The fields are public, so code can read or write them directly and skip the setters.
     */
    public String eventName;
    public String time;
    public String floor;
    public String numberOfPiligrims;
    /**
     * Counts, times and distances here are text, so any arithmetic needs parsing first, and unset
     * values are null.
     */
    public String entranceSteps, returnSteps, entranceTime, returnTime, totalDistance;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getNumberOfPiligrims() {
        return numberOfPiligrims;
    }

    public void setNumberOfPiligrims(String numberOfPiligrims) {
        this.numberOfPiligrims = numberOfPiligrims;
    }

    public String getEntranceSteps() {
        return entranceSteps;
    }

    public void setEntranceSteps(String entranceSteps) {
        this.entranceSteps = entranceSteps;
    }

    public String getReturnSteps() {
        return returnSteps;
    }

    public void setReturnSteps(String returnSteps) {
        this.returnSteps = returnSteps;
    }

    public String getEntranceTime() {
        return entranceTime;
    }

    public void setEntranceTime(String entranceTime) {
        this.entranceTime = entranceTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }
}
