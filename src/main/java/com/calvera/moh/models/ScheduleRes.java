/*
 * Wraps a list of ScheduleModel items. The setter stores the given list itself, and toString
 * prints it through the list's own toString.
 */
package com.calvera.moh.models;

import java.util.List;

public class ScheduleRes {
    private List<ScheduleModel> scheduleModels;

    public List<ScheduleModel> getScheduleModels() {
        return scheduleModels;
    }

    public void setScheduleModels(List<ScheduleModel> scheduleModels) {
        this.scheduleModels = scheduleModels;
    }

    @Override
    public String toString() {
        return "ScheduleRes [" + "scheduleModels = " + scheduleModels + "]";
    }
}
