/*
 * Plain object that MainService.postIncident sends as its JSON body. Gson writes each of the six
 * fields under its field name, so renaming a field changes the key the backend receives, and with
 * Gson's default settings null fields are left out of the JSON.
 */
package com.calvera.moh.models;

/**
 * Body of an incident report. The reason is set through setRalertReason and sent as alertReason.
 */
public class postIncidentRes {
    private String alertMessage;
    private String altitude;
    private String alertReason;
    /**
     * The position is held as strings, so callers convert the numbers before setting them.
     */
    private String latitude;
    private String longitude;
    private String alertRaisedBy;

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getAlertReason() {
        return alertReason;
    }

    public void setRalertReason(String alertReason) {
        this.alertReason = alertReason;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAlertRaisedBy() {
        return alertRaisedBy;
    }

    public void setAlertRaisedBy(String alertRaisedBy) {
        this.alertRaisedBy = alertRaisedBy;
    }

    @Override
    public String toString() {
        // Lists all six fields for logging; fields never set print as "null".
        return "postIncidentRes [alertMessage = " + alertMessage + ", altitude = " + altitude + ", alertReason = " + alertReason
                + ", latitude = " + latitude + ", longitude = " + longitude + ", alertRaisedBy = " + alertRaisedBy + "]";
    }
}
