/*
 * Parcelable value object holding nineteen strings and one int group number, filled either through
 * the setters or by Gson from the validate responses in NetworkServiceBuilder. The Parcel
 * constructor and writeToParcel form a matched pair: the constructor reads the fields back in
 * exactly the order writeToParcel writes them, and CREATOR calls the constructor when an instance
 * is unparceled. describeContents reports no special contents. toString joins every field for
 * logging.
 */
package com.calvera.moh.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pilgrim found by the registration lookup, handed from screen to screen under "Validationuser".
 */
public class Validations implements Parcelable {
    /**
     * Gson fills these fields from the JSON by field name, so renaming a field stops it receiving
     * its key. All are strings except groupNumber, which stays 0 when the key is absent.
     */
    private String hajjNumber;
    private String passportNumber;
    private String dateOfBirth;
    private String gender;
    private String emailId;
    private String mobileNumber;
    private String bloodType;
    private String bloodPressure;
    private String sugar;
    private String heartDiseases;
    private String firstName;
    private String lastName;
    private String emergencyContactName;
    private String emergencyContactNumber;
    private String emergenyContactEmail;
    private String bus;
    private String program;
    private String permitNo;
    private String nationality;
    private int groupNumber;

    public String getHajjNumber() {
        return hajjNumber;
    }

    public void setHajjNumber(String hajjNumber) {
        this.hajjNumber = hajjNumber;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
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

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    /**
     * No-argument constructor for building an instance by hand with the setters.
     */
    public Validations() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Validations(Parcel in) {
        // Each readString must match the writeString at the same position in writeToParcel, and a
        // field written as null reads back as null.
        hajjNumber = in.readString();
        passportNumber = in.readString();
        dateOfBirth = in.readString();
        gender = in.readString();
        emailId = in.readString();
        mobileNumber = in.readString();
        bloodType = in.readString();
        bloodPressure = in.readString();
        sugar = in.readString();
        heartDiseases = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        emergencyContactName = in.readString();
        emergencyContactNumber = in.readString();
        emergenyContactEmail = in.readString();
        bus = in.readString();
        program = in.readString();
        permitNo = in.readString();
        nationality = in.readString();
        // groupNumber is read last because it is written last; reading the int earlier would shift
        // every value after it into the wrong field.
        groupNumber = in.readInt();
    }

    /**
     * Writes the nineteen strings and then the int. A field added to the class must be appended
     * here and in the Parcel constructor at the same position, or the receiver reads values into
     * the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hajjNumber);
        dest.writeString(passportNumber);
        dest.writeString(dateOfBirth);
        dest.writeString(gender);
        dest.writeString(emailId);
        dest.writeString(mobileNumber);
        dest.writeString(bloodType);
        dest.writeString(bloodPressure);
        dest.writeString(sugar);
        dest.writeString(heartDiseases);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(emergencyContactName);
        dest.writeString(emergencyContactNumber);
        dest.writeString(emergenyContactEmail);
        dest.writeString(bus);
        dest.writeString(program);
        dest.writeString(permitNo);
        dest.writeString(nationality);
        dest.writeInt(groupNumber);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its name when unparceling; createFromParcel delegates to
     * the Parcel constructor, and newArray supplies typed arrays for lists of Validations.
     */
    public static final Creator<Validations> CREATOR = new Creator<Validations>() {
        @Override
        public Validations createFromParcel(Parcel in) {
            return new Validations(in);
        }

        @Override
        public Validations[] newArray(int size) {
            return new Validations[size];
        }
    };

    @Override
    public String toString() {
        // Null fields print as "null" and groupNumber as its number, so an unfilled instance ends
        // with "nationality = null, groupNumber = 0]".
        return "Validations [" + "hajjNumber = " + hajjNumber + ", " + "passportNumber = " + passportNumber + ", " + "dateOfBirth = " + dateOfBirth + ", " + "gender = " + gender + ", " + "emailId = " + emailId + ", " + "mobileNumber = " + mobileNumber + ", " + "bloodType = " + bloodType + ", " + "bloodPressure = " + bloodPressure + ", " + "sugar = " + sugar + ", " + "heartDiseases = " + heartDiseases + ", " + "firstName = " + firstName + ", " + "lastName = " + lastName + ", " + "emergencyContactName = " + emergencyContactName + ", " + "emergencyContactNumber = " + emergencyContactNumber + ", " + "emergenyContactEmail = " + emergenyContactEmail + ", " + "bus = " + bus + ", " + "program = " + program + ", " + "permitNo = " + permitNo + ", " + "nationality = " + nationality + ", " + "groupNumber = " + groupNumber + "]";
    }
}
