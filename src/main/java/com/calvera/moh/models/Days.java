/*
 * Carries one day's meal choices (breakfast, lunch, dinner and a diet) for the person with the
 * given national id, plus the day name and the date, all as text. A flag says whether the day may
 * still be changed.
 */
package com.calvera.moh.models;

public class Days {
    private String nationalId;
    private String day;
    private String breakfast;
    private String lunch;
    private String dinner;
    private String diet;
    private String date;
    /**
     * This is a primitive boolean, so a Days whose flag is never set reads as not editable
     * (false).
     */
    private boolean isEditable;

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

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

    public String getDiet() {
        return diet;
    }

    public void setDiet(String diet) {
        this.diet = diet;
    }

    public String getDate() {
        return date;
    }

    /**
     * The date is text here, unlike the epoch-millisecond long in MealsGet, so moving a day
     * between the two types needs a conversion.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * The setter is named after the field, while the getter uses the is- form, so this flag is
     * written through setIsEditable and read through isEditable.
     */
    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    @Override
    public String toString() {
        return "Days [" + "nationalId = " + nationalId + ", " + "day = " + day + ", " + "breakfast = " + breakfast + ", " + "lunch = " + lunch + ", " + "dinner = " + dinner + ", " + "diet = " + diet + ", " + "date = " + date + ", " + "isEditable = " + isEditable + "]";
    }
}
