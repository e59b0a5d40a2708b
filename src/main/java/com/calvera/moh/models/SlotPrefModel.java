/*
 * Plain holder of three strings, hajjNumber, scheduleId and stoningDay, with package-private
 * fields and public accessors; values are stored without parsing or validation.
 */
package com.calvera.moh.models;

public class SlotPrefModel {

    /**
     * Fields lack private, so same-package classes can bypass the accessors.
     */
    String hajjNumber;
    String scheduleId;
    String stoningDay;

    public String getHajjNumber() {
        return hajjNumber;
    }

    public void setHajjNumber(String hajjNumber) {
        this.hajjNumber = hajjNumber;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getStoningDay() {
        return stoningDay;
    }

    public void setStoningDay(String stoningDay) {
        this.stoningDay = stoningDay;
    }
}
