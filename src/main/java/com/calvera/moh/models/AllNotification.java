/*
 * Carries one notification that joins contact details (hajj numbers, names, phone, relationship,
 * favourite flag) with alert details (status, message, reason, position, id, raiser) as fifteen
 * strings. It implements Android's Parcelable so instances can be passed between components.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an object through the
 * Parcel constructor, which reads them back in that same order. The no-argument constructor
 * instead yields an empty object that is filled through setters.
 */
package com.calvera.moh.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AllNotification implements Parcelable {

    private String targetHajjNumber;

    private String firstName;

    private String lastName;

    private String phoneNumber;

    private String targetRelationShip;

    /**
     * The favourite flag is text, not a boolean, so any test against it is a string comparison.
     */
    private String isFavourite;

    private String sourceHajjNumber;

    private String alertStatus;

    private String alertMessage;

    private String altitude;

    private String alertReason;

    private String latitude;

    private String alertId;

    private String alertRaisedBy;

    private String longitude;

    /**
     * Reads must mirror writeToParcel one for one, because Parcel strings carry no names. Swapping
     * two lines here, or adding a field on only one side, silently shifts every later value; for
     * example, firstName would receive the last name.
     */
    public AllNotification(Parcel in) {
        targetHajjNumber = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        phoneNumber = in.readString();
        targetRelationShip = in.readString();
        isFavourite = in.readString();
        sourceHajjNumber = in.readString();
        alertStatus = in.readString();
        alertMessage = in.readString();
        altitude = in.readString();
        alertReason = in.readString();
        latitude = in.readString();
        alertId = in.readString();
        alertRaisedBy = in.readString();
        longitude = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so renaming
     * it or making it non-public or non-static breaks reconstruction.
     */
    public static final Creator<AllNotification> CREATOR = new Creator<AllNotification>() {
        @Override
        public AllNotification createFromParcel(Parcel in) {
            return new AllNotification(in);
        }

        @Override
        public AllNotification[] newArray(int size) {
            // Returns an array of null slots sized for the caller to fill, used when a typed array
            // of these objects is unparcelled.
            return new AllNotification[size];
        }
    };

    /**
     * Leaves all fifteen fields null until setters are called.
     */
    public AllNotification() {

    }

    public String getTargetHajjNumber ()
    {
        return targetHajjNumber;
    }

    public void setTargetHajjNumber (String targetHajjNumber)
    {
        this.targetHajjNumber = targetHajjNumber;
    }

    public String getFirstName ()
    {
        return firstName;
    }

    public void setFirstName (String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName ()
    {
        return lastName;
    }

    public void setLastName (String lastName)
    {
        this.lastName = lastName;
    }

    public String getPhoneNumber ()
    {
        return phoneNumber;
    }

    public void setPhoneNumber (String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public String getTargetRelationShip ()
    {
        return targetRelationShip;
    }

    public void setTargetRelationShip (String targetRelationShip)
    {
        this.targetRelationShip = targetRelationShip;
    }

    public String getIsFavourite ()
    {
        return isFavourite;
    }

    public void setIsFavourite (String isFavourite)
    {
        this.isFavourite = isFavourite;
    }

    public String getSourceHajjNumber ()
    {
        return sourceHajjNumber;
    }

    public void setSourceHajjNumber (String sourceHajjNumber)
    {
        this.sourceHajjNumber = sourceHajjNumber;
    }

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
     * Zero tells Android the parcel holds no file descriptors, which fits because every field is a
     * plain string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; null fields are written as null and come back null through readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor depends on: targetHajjNumber
        // first, longitude last.
        dest.writeString(targetHajjNumber);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(phoneNumber);
        dest.writeString(targetRelationShip);
        dest.writeString(isFavourite);
        dest.writeString(sourceHajjNumber);
        dest.writeString(alertStatus);
        dest.writeString(alertMessage);
        dest.writeString(altitude);
        dest.writeString(alertReason);
        dest.writeString(latitude);
        dest.writeString(alertId);
        dest.writeString(alertRaisedBy);
        dest.writeString(longitude);
    }
}
