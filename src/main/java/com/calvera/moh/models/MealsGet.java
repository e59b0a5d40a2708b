/*
 * Mirrors Days field for field, but replaces the editable boolean with a text flag and keeps the
 * date as a number rather than a string.
 */
package com.calvera.moh.models;

/**
 * One stored day of meal choices; date is in milliseconds since the epoch.
 */
public class MealsGet {
    private String day;
    private String breakfast;
    private String lunch;
    private String dinner;
    private String flag;
    private String diet;
    /**
     * This long starts at 0 when it is never set. For example, 86400000 means exactly one day
     * after the epoch start.
     */
    private long date;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    public String getLunch() {
        return lunch;
    }

    public void setLunch(String lunch) {
        this.lunch = lunch;
    }

    public String getDinner() {
        return dinner;
    }

    public void setDinner(String dinner) {
        this.dinner = dinner;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDiet() {
        return diet;
    }

    public void setDiet(String diet) {
        this.diet = diet;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // Prints the date as the raw millisecond count, not as a formatted date. For example, a
        // fresh object ends with date = 0.
        return "MealsGet [" + "day = " + day + ", " + "breakfast = " + breakfast + ", " + "lunch = " + lunch + ", " + "dinner = " + dinner + ", " + "flag = " + flag + ", " + "diet = " + diet + ", " + "date = " + date + "]";
    }
}
