/*
 * Six strings describe a contact: name, phone number, relationship and the pair of hajj numbers
 * that links it to the user. Getters and setters fill the fields. writeToParcel, the Parcel
 * constructor and CREATOR copy all six fields into a Parcel and back in one fixed order.
 */
package com.calvera.moh.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One contact of the user: an organiser or a pilgrim linked to the source hajj number. Passed between
 * screens as a Parcelable extra.
 */
public class Organizeers implements Parcelable {
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String targetRelationShip;
    private String targetHajjNumber;
    private String sourceHajjNumber;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTargetRelationShip() {
        return targetRelationShip;
    }

    public void setTargetRelationShip(String targetRelationShip) {
        this.targetRelationShip = targetRelationShip;
    }

    public String getTargetHajjNumber() {
        return targetHajjNumber;
    }

    public void setTargetHajjNumber(String targetHajjNumber) {
        this.targetHajjNumber = targetHajjNumber;
    }

    public String getSourceHajjNumber() {
        return sourceHajjNumber;
    }

    public void setSourceHajjNumber(String sourceHajjNumber) {
        this.sourceHajjNumber = sourceHajjNumber;
    }

    /**
     * This no-argument constructor lets callers build an instance field by field through the
     * setters. Every field starts null.
     */
    public Organizeers() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Organizeers(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        phoneNumber = in.readString();
        targetRelationShip = in.readString();
        targetHajjNumber = in.readString();
        sourceHajjNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout. A new field must be written here and read in
        // the Parcel constructor at the same position, or every later field shifts by one.
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(phoneNumber);
        dest.writeString(targetRelationShip);
        dest.writeString(targetHajjNumber);
        dest.writeString(sourceHajjNumber);
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel holds no file descriptors, which fits because every
        // field is a string.
        return 0;
    }

    /**
     * Android finds this public static final field by the name CREATOR to rebuild an Organizeers
     * from a parcel. Renaming it or making it non-static stops that.
     */
    public static final Creator<Organizeers> CREATOR = new Creator<Organizeers>() {
        @Override
        public Organizeers createFromParcel(Parcel in) {
            return new Organizeers(in);
        }

        @Override
        public Organizeers[] newArray(int size) {
            // Returns a typed array of the requested size with null slots, used when a parcel
            // carries several of these objects.
            return new Organizeers[size];
        }
    };

    @Override
    public String toString() {
        return "Organizeers [" + "firstName = " + firstName + ", " + "lastName = " + lastName + ", " + "phoneNumber = " + phoneNumber + ", " + "targetRelationShip = " + targetRelationShip + ", " + "targetHajjNumber = " + targetHajjNumber + ", " + "sourceHajjNumber = " + sourceHajjNumber + "]";
    }
}
