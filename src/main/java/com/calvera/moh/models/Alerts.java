/*
 * Plain holder for one alert's eight text values, read and written only through getters and
 * setters, with toString printing all of them for logging. Coordinates and altitude are kept as
 * raw strings, so callers must parse them and handle null or non-numeric text themselves.
 */
package com.calvera.moh.models;

public class Alerts {
    private String alertStatus;

    public String getAlertStatus ()
    {
        return alertStatus;
    }

    public void setAlertStatus (String alertStatus)
    {
        this.alertStatus = alertStatus;
    }

    public String getAlertMessage ()
    {
        return alertMessage;
    }

    public void setAlertMessage (String alertMessage)
    {
        this.alertMessage = alertMessage;
    }

    public String getAltitude ()
    {
        return altitude;
    }

    public void setAltitude (String altitude)
    {
        this.altitude = altitude;
    }

    public String getAlertReason ()
    {
        return alertReason;
    }

    public void setAlertReason (String alertReason)
    {
        this.alertReason = alertReason;
    }

    public String getLatitude ()
    {
        return latitude;
    }

    public void setLatitude (String latitude)
    {
        this.latitude = latitude;
    }

    public String getAlertId ()
    {
        return alertId;
    }

    public void setAlertId (String alertId)
    {
        this.alertId = alertId;
    }

    public String getAlertRaisedBy ()
    {
        return alertRaisedBy;
    }

    public void setAlertRaisedBy (String alertRaisedBy)
    {
        this.alertRaisedBy = alertRaisedBy;
    }

    public String getLongitude ()
    {
        return longitude;
    }

    public void setLongitude (String longitude)
    {
        this.longitude = longitude;
    }

    /**
     * These fields are declared below the accessors; where they sit has no effect on behavior, and
     * every field starts null.
     */
    private String alertMessage;

    private String altitude;

    private String alertReason;

    private String latitude;

    private String alertId;

    private String alertRaisedBy;

    private String longitude;

    /**
     * Output is labelled ClassPojo rather than with the class name, and unset fields print as the
     * text null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [alertStatus = "+alertStatus+", alertMessage = "+alertMessage+", altitude = "+altitude+", alertReason = "+alertReason+", latitude = "+latitude+", alertId = "+alertId+", alertRaisedBy = "+alertRaisedBy+", longitude = "+longitude+"]";
    }
}
