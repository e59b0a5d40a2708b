/*
 * Groups a national id, a hajj number and a list of Days. Each Days also has its own nationalId,
 * so the top-level id and the per-day ids must be set separately.
 */
package com.calvera.moh.models;

import java.util.List;

/**
 * Meal choices of one pilgrim for several days, posted as one body.
 */
public class Meals {
    private String nationalId;
    private String hajjNo;
    /**
     * The list is stored as given by setDays, not copied, and stays null until it is set.
     */
    private List<Days> days;

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public String getHajjNo() {
        return hajjNo;
    }

    public void setHajjNo(String hajjNo) {
        this.hajjNo = hajjNo;
    }

    public List<Days> getDays() {
        return days;
    }

    public void setDays(List<Days> days) {
        this.days = days;
    }

    @Override
    public String toString() {
        return "Meals [" + "nationalId = " + nationalId + ", " + "hajjNo = " + hajjNo + ", " + "days = " + days + "]";
    }
}
