/*
 * Collects the forty values sent when a pilgrim registers: identity and login data, health values,
 * passport, visa, hotel, package and camp details, an emergency contact, travel details and four
 * numeric ids. Each field has a plain getter and setter with no checks, so the caller fills what
 * the request needs and leaves the rest at their defaults. Strings that are not set stay null and
 * the int fields stay 0, and toString prints both as they are.
 */
package com.calvera.moh.models;

/**
 * Registration request body; the field names are the JSON keys the backend stores.
 */
public class ValidationPost {
    /**
     * Several identifiers sit side by side here (hajjNumber, loginId, emailId, nationalID and
     * tagId). None is derived from another, so each must be set on its own.
     */
    private String hajjNumber;
    private String loginId;
    private String emailId;
    private String nationalID;
    private String tagId;
    /**
     * Role is free text, and no set of allowed values is enforced in this class.
     */
    private String role;
    /**
     * Health values are free text, as in PersonalInformationRes, so they copy between the two
     * classes without conversion.
     */
    private String bloodPressure;
    private String sugar;
    private String heartDiseases;
    private String bloodType;
    /**
     * hajjId1 and hajjId2 are independent of hajjNumber, so setting one does not fill the others.
     */
    private String hajjId1;
    private String hajjId2;
    private String firstName;
    private String lastName;
    private String mobileNumber;
    private String passportNumber;
    /**
     * Dates in this class (passport start, visa date, date of birth and last update) are strings
     * with no format check, unlike the millisecond long in MealsGet.
     */
    private String passportStartDate;
    /**
     * Hotel name and room are text, so a room such as "12B" is kept exactly as typed.
     */
    private String hotelName;
    private String hotelRoom;
    private String packageNumber;
    /**
     * packageNumber and tourCampNumber are text while campId and establishmentId are ints, so
     * number-like values are not typed the same way across this class.
     */
    private String packageDescription;
    private String visaDate;
    private String visaNumber;
    /**
     * Gender is free text, and this class fixes no allowed values.
     */
    private String gender;
    private String dateOfBirth;
    private String campName;
    private String nationality;
    /**
     * Uses the same spelling as the matching field in PersonalInformationRes, so both classes
     * refer to this value by one name.
     */
    private String emergenyContactEmail;
    private String emergencyContactNumber;
    private String emergencyContactName;
    private String lastUpdatedOn;
    private String tourCampName;
    /**
     * tourCampName and tourCampNumber are kept apart from campName and the int campId, and setting
     * one does not fill the others.
     */
    private String tourCampNumber;
    private String bus;
    private String program;
    private String permitNo;
    /**
     * The four int fields default to 0 when they are never set, so 0 cannot be told apart from a
     * missing value. For example, a request built without setCampId carries campId = 0.
     */
    private int campId;
    /**
     * This is an int here but a String in PersonalInformationRes. Copying "07" across through
     * Integer.parseInt gives 7, and a non-numeric value throws NumberFormatException.
     */
    private int officeNumber;
    /**
     * The group number is an int here, while PersonalInformationRes keeps its group as text.
     */
    private int groupNumber;
    private int establishmentId;

    public String getHajjNumber() {
        return hajjNumber;
    }

    public void setHajjNumber(String hajjNumber) {
        this.hajjNumber = hajjNumber;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getNationalID() {
        return nationalID;
    }

    public void setNationalID(String nationalID) {
        this.nationalID = nationalID;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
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

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getHajjId1() {
        return hajjId1;
    }

    public void setHajjId1(String hajjId1) {
        this.hajjId1 = hajjId1;
    }

    public String getHajjId2() {
        return hajjId2;
    }

    public void setHajjId2(String hajjId2) {
        this.hajjId2 = hajjId2;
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

    public String getPassportStartDate() {
        return passportStartDate;
    }

    public void setPassportStartDate(String passportStartDate) {
        this.passportStartDate = passportStartDate;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelRoom() {
        return hotelRoom;
    }

    public void setHotelRoom(String hotelRoom) {
        this.hotelRoom = hotelRoom;
    }

    public String getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public void setPackageDescription(String packageDescription) {
        this.packageDescription = packageDescription;
    }

    public String getVisaDate() {
        return visaDate;
    }

    public void setVisaDate(String visaDate) {
        this.visaDate = visaDate;
    }

    public String getVisaNumber() {
        return visaNumber;
    }

    public void setVisaNumber(String visaNumber) {
        this.visaNumber = visaNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getCampName() {
        return campName;
    }

    public void setCampName(String campName) {
        this.campName = campName;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getEmergenyContactEmail() {
        return emergenyContactEmail;
    }

    public void setEmergenyContactEmail(String emergenyContactEmail) {
        this.emergenyContactEmail = emergenyContactEmail;
    }

    public String getEmergencyContactNumber() {
        return emergencyContactNumber;
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public void setEmergencyContactName(String emergencyContactName) {
        this.emergencyContactName = emergencyContactName;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public String getTourCampName() {
        return tourCampName;
    }

    public void setTourCampName(String tourCampName) {
        this.tourCampName = tourCampName;
    }

    public String getTourCampNumber() {
        return tourCampNumber;
    }

    public void setTourCampNumber(String tourCampNumber) {
        this.tourCampNumber = tourCampNumber;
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

    public int getCampId() {
        return campId;
    }

    public void setCampId(int campId) {
        this.campId = campId;
    }

    public int getOfficeNumber() {
        return officeNumber;
    }

    public void setOfficeNumber(int officeNumber) {
        this.officeNumber = officeNumber;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public int getEstablishmentId() {
        return establishmentId;
    }

    public void setEstablishmentId(int establishmentId) {
        this.establishmentId = establishmentId;
    }

    @Override
    public String toString() {
        // Builds one line with all forty fields in declaration order, printing unset strings as
        // null and unset ints as 0. For example, a fresh object starts with ValidationPost
        // [hajjNumber = null and ends with groupNumber = 0, establishmentId = 0].
        return "ValidationPost [" + "hajjNumber = " + hajjNumber + ", " + "loginId = " + loginId + ", " + "emailId = " + emailId + ", " + "nationalID = " + nationalID + ", " + "tagId = " + tagId + ", " + "role = " + role + ", " + "bloodPressure = " + bloodPressure + ", " + "sugar = " + sugar + ", " + "heartDiseases = " + heartDiseases + ", " + "bloodType = " + bloodType + ", " + "hajjId1 = " + hajjId1 + ", " + "hajjId2 = " + hajjId2 + ", " + "firstName = " + firstName + ", " + "lastName = " + lastName + ", " + "mobileNumber = " + mobileNumber + ", " + "passportNumber = " + passportNumber + ", " + "passportStartDate = " + passportStartDate + ", " + "hotelName = " + hotelName + ", " + "hotelRoom = " + hotelRoom + ", " + "packageNumber = " + packageNumber + ", " + "packageDescription = " + packageDescription + ", " + "visaDate = " + visaDate + ", " + "visaNumber = " + visaNumber + ", " + "gender = " + gender + ", " + "dateOfBirth = " + dateOfBirth + ", " + "campName = " + campName + ", " + "nationality = " + nationality + ", " + "emergenyContactEmail = " + emergenyContactEmail + ", " + "emergencyContactNumber = " + emergencyContactNumber + ", " + "emergencyContactName = " + emergencyContactName + ", " + "lastUpdatedOn = " + lastUpdatedOn + ", " + "tourCampName = " + tourCampName + ", " + "tourCampNumber = " + tourCampNumber + ", " + "bus = " + bus + ", " + "program = " + program + ", " + "permitNo = " + permitNo + ", " + "campId = " + campId + ", " + "officeNumber = " + officeNumber + ", " + "groupNumber = " + groupNumber + ", " + "establishmentId = " + establishmentId + "]";
    }
}
