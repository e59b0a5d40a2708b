/*
 * Serializable wrapper around a list of IncidentList records; Java serialization succeeds only
 * when the list object stored here is itself serializable.
 */
package com.calvera.moh.models;

import java.io.Serializable;
import java.util.List;

public class IncidentRes implements Serializable {
    private List<IncidentList> IncidentList;

    public List<IncidentList> getIncidentList() {
        return IncidentList;
    }

    public void setIncidentList(List<IncidentList> incidentList) {
        IncidentList = incidentList;
    }

    @Override
    public String toString() {
        return "ClassPojo [IncidentList = " + IncidentList + "]";
    }
}
