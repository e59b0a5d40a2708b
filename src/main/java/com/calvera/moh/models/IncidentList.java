/*
 * Holds one Serializable incident record whose JSON form is mapped by Gson. Four fields take their
 * values from differently named keys through SerializedName, while the rest match their field
 * names. Callers use the mapped names, so the JSON key alertMessage is read through
 * getIncidentMessage and alertId through getFieldId.
 */
package com.calvera.moh.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IncidentList implements Serializable {
    private String alertRaisedBy;

    /**
     * Gson uses the annotated key in both directions, so renaming the Java field leaves the JSON
     * key alertMessage unchanged.
     */
    @SerializedName("alertMessage")
    private String incidentMessage;

    /**
     * The JSON key alertType fills incidentStatus, which is read through getIncidentStatus.
     */
    @SerializedName("alertType")
    private String incidentStatus;

    /**
     * createdOn is kept as raw text, and no date parsing happens here.
     */
    @SerializedName("createdOn")
    private String time;

    /**
     * alertId maps to fieldId, so the alert's id is read through getFieldId.
     */
    @SerializedName("alertId")
    private String fieldId;

    /**
     * Fields without an annotation, such as this one, are matched to JSON keys by their exact
     * names.
     */
    private String userId;

    private String alertReason;

    private String latitude;

    private String longitude;

    private String attachmentId;

    public String getAlertRaisedBy() {
        return alertRaisedBy;
    }

    public void setAlertRaisedBy(String alertRaisedBy) {
        this.alertRaisedBy = alertRaisedBy;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    /**
     * Uses the Java field names, not the JSON keys, so a logged incidentMessage corresponds to
     * alertMessage in the payload.
     */
    @Override
    public String toString() {
        return "IncidentList{" +
                "incidentMessage='" + incidentMessage + '\'' +
                ", incidentStatus='" + incidentStatus + '\'' +
                ", time='" + time + '\'' +
                ", fieldId='" + fieldId + '\'' +
                ", alertRaisedBy='" + alertRaisedBy + '\'' +
                ", userId='" + userId + '\'' +
                ", alertReason='" + alertReason + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", attachmentId='" + attachmentId + '\'' +
                '}';
    }

    public String getAlertReason() {
        return alertReason;
    }

    public void setAlertReason(String alertReason) {
        this.alertReason = alertReason;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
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

    public String getIncidentMessage() {
        return incidentMessage;
    }

    public void setIncidentMessage(String incidentMessage) {
        this.incidentMessage = incidentMessage;
    }

    public String getIncidentStatus() {
        return incidentStatus;
    }

    public void setIncidentStatus(String incidentStatus) {
        this.incidentStatus = incidentStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
