package com.calvera.moh.models;

public class Office {
    private String officeId;
    private String officeCode;
    private String establishmentId;

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getOfficeCode() {
        return officeCode;
    }

    public void setOfficeCode(String officeCode) {
        this.officeCode = officeCode;
    }

    public String getEstablishmentId() {
        return establishmentId;
    }

    public void setEstablishmentId(String establishmentId) {
        this.establishmentId = establishmentId;
    }

    @Override
    public String toString() {
        return "Office [" + "officeId = " + officeId + ", " + "officeCode = " + officeCode + ", " + "establishmentId = " + establishmentId + "]";
    }
}
