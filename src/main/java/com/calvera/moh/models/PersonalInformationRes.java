/*
 * Holds twenty text fields of a pilgrim's profile: identity, passport and contact numbers, health
 * values, an emergency contact, and travel details such as bus, program, permit and group.
 * Accessors expose the fields. writeToParcel, the Parcel constructor and CREATOR copy all twenty
 * into a Parcel and back, so the profile can move between Android components. The parcel layout is
 * nothing more than the field order, so the writer and the reader must list the fields
 * identically.
 */
package com.calvera.moh.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile of one pilgrim as the backend returns it. The emergency e-mail keeps the backend's spelling
 * (emergenyContactEmail).
 */
public class PersonalInformationRes implements Parcelable {
    /**
     * The hajj number and the national ID are separate identifiers. Both are text and neither is
     * checked for format.
     */
    private String hajjNumber;
    private String nationalID;
    private String firstName;
    private String lastName;
    private String dateOfBirth;
    private String nationality;
    private String mobileNumber;
    private String passportNumber;
    /**
     * The office number is text here, while ValidationPost stores it as an int. Copying between
     * the two needs parsing or formatting; for example, "12" becomes 12.
     */
    private String officeNumber;
    /**
     * Blood type, blood pressure, sugar and heart diseases are free text, and no range or unit is
     * checked.
     */
    private String bloodType;
    private String bloodPressure;
    private String sugar;
    private String heartDiseases;
    private String emergencyContactName;
    private String emergencyContactNumber;
    private String emergenyContactEmail;
    private String bus;
    private String program;
    private String permitNo;
    /**
     * Group is a string here, whereas ValidationPost keeps an int groupNumber, so the two do not
     * copy across directly.
     */
    private String group;

    public String getHajjNumber() {
        return hajjNumber;
    }

    public void setHajjNumber(String hajjNumber) {
        this.hajjNumber = hajjNumber;
    }

    public String getNationalID() {
        return nationalID;
    }

    public void setNationalID(String nationalID) {
        this.nationalID = nationalID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public String getOfficeNumber() {
        return officeNumber;
    }

    public void setOfficeNumber(String officeNumber) {
        this.officeNumber = officeNumber;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(String bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public String getSugar() {
        return sugar;
    }

    public void setSugar(String sugar) {
        this.sugar = sugar;
    }

    public String getHeartDiseases() {
        return heartDiseases;
    }

    public void setHeartDiseases(String heartDiseases) {
        this.heartDiseases = heartDiseases;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public void setEmergencyContactName(String emergencyContactName) {
        this.emergencyContactName = emergencyContactName;
    }

    public String getEmergencyContactNumber() {
        return emergencyContactNumber;
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }

    public String getEmergenyContactEmail() {
        return emergenyContactEmail;
    }

    public void setEmergenyContactEmail(String emergenyContactEmail) {
        this.emergenyContactEmail = emergenyContactEmail;
    }

    public String getBus() {
        return bus;
    }

    public void setBus(String bus) {
        this.bus = bus;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getPermitNo() {
        return permitNo;
    }

    public void setPermitNo(String permitNo) {
        this.permitNo = permitNo;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * This no-argument constructor lets callers build a profile field by field. Every field starts
     * null.
     */
    public PersonalInformationRes() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected PersonalInformationRes(Parcel in) {
        // Each readString consumes the next string in the parcel. Swapping two lines here would,
        // for example, put the national ID into hajjNumber and the hajj number into nationalID.
        hajjNumber = in.readString();
        nationalID = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        dateOfBirth = in.readString();
        nationality = in.readString();
        mobileNumber = in.readString();
        passportNumber = in.readString();
        officeNumber = in.readString();
        bloodType = in.readString();
        bloodPressure = in.readString();
        sugar = in.readString();
        heartDiseases = in.readString();
        emergencyContactName = in.readString();
        emergencyContactNumber = in.readString();
        emergenyContactEmail = in.readString();
        bus = in.readString();
        program = in.readString();
        permitNo = in.readString();
        group = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and read back as null, so a partly filled
        // profile keeps its gaps through the round trip.
        dest.writeString(hajjNumber);
        dest.writeString(nationalID);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(dateOfBirth);
        dest.writeString(nationality);
        dest.writeString(mobileNumber);
        dest.writeString(passportNumber);
        dest.writeString(officeNumber);
        dest.writeString(bloodType);
        dest.writeString(bloodPressure);
        dest.writeString(sugar);
        dest.writeString(heartDiseases);
        dest.writeString(emergencyContactName);
        dest.writeString(emergencyContactNumber);
        dest.writeString(emergenyContactEmail);
        dest.writeString(bus);
        dest.writeString(program);
        dest.writeString(permitNo);
        dest.writeString(group);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static final field by name to rebuild a PersonalInformationRes
     * from a parcel. This happens, for example, when the object is read back from an Intent extra.
     */
    public static final Creator<PersonalInformationRes> CREATOR = new Creator<PersonalInformationRes>() {
        @Override
        public PersonalInformationRes createFromParcel(Parcel in) {
            return new PersonalInformationRes(in);
        }

        @Override
        public PersonalInformationRes[] newArray(int size) {
            // Returns a typed array of the requested size with null slots, for parcels that hold
            // several profiles.
            return new PersonalInformationRes[size];
        }
    };

    @Override
    public String toString() {
        // Prints all twenty fields, nulls included, in the same order as the parcel layout, which
        // helps when comparing a logged object against what was parcelled.
        return "PersonalInformationRes [" + "hajjNumber = " + hajjNumber + ", " + "nationalID = " + nationalID + ", " + "firstName = " + firstName + ", " + "lastName = " + lastName + ", " + "dateOfBirth = " + dateOfBirth + ", " + "nationality = " + nationality + ", " + "mobileNumber = " + mobileNumber + ", " + "passportNumber = " + passportNumber + ", " + "officeNumber = " + officeNumber + ", " + "bloodType = " + bloodType + ", " + "bloodPressure = " + bloodPressure + ", " + "sugar = " + sugar + ", " + "heartDiseases = " + heartDiseases + ", " + "emergencyContactName = " + emergencyContactName + ", " + "emergencyContactNumber = " + emergencyContactNumber + ", " + "emergenyContactEmail = " + emergenyContactEmail + ", " + "bus = " + bus + ", " + "program = " + program + ", " + "permitNo = " + permitNo + ", " + "group = " + group + "]";
    }
}
