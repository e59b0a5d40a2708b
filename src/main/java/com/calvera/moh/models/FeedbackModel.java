/*
 * Collects one feedback submission: the hajj number and national id as strings, and five int
 * scores for transportation, housing, food, arrangement and the whole journey.
 */
package com.calvera.moh.models;

public class FeedbackModel {
    String hajjNumber;
    String nationalId;
    /**
     * Scores default to 0, so an unrated category cannot be told apart from an explicit 0.
     */
    int transportation;
    int housing;
    int food;
    /**
     * The setters store any int without a range check, so keeping scores within the expected scale
     * is up to callers.
     */
    int arrangement,wholeJourney;

    public String getHajjNumber() {
        return hajjNumber;
    }

    public void setHajjNumber(String hajjNumber) {
        this.hajjNumber = hajjNumber;
    }

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public int getTransportation() {
        return transportation;
    }

    public void setTransportation(int transportation) {
        this.transportation = transportation;
    }

    public int getHousing() {
        return housing;
    }

    public void setHousing(int housing) {
        this.housing = housing;
    }

    public int getFood() {
        return food;
    }

    public void setFood(int food) {
        this.food = food;
    }

    public int getArrangement() {
        return arrangement;
    }

    public void setArrangement(int arrangement) {
        this.arrangement = arrangement;
    }

    public int getWholeJourney() {
        return wholeJourney;
    }

    public void setWholeJourney(int wholeJourney) {
        this.wholeJourney = wholeJourney;
    }
}
