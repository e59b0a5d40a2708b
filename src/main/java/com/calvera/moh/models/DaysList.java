package com.calvera.moh.models;

import java.util.List;

/**
 * The days a schedule screen can show.
 */
public class DaysList {
    private List<String> days;

    public List<String> getDays() {
        return days;
    }

    public void setDays(List<String> days) {
        this.days = days;
    }
}
