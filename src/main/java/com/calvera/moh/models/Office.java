/*
 * Pairs an office id with an office code, both as text, with plain accessors and a toString that
 * lists both. Neither value is checked or required.
 */
package com.calvera.moh.models;

public class Office {
    private String officeId;
    private String officeCode;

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

    @Override
    public String toString() {
        return "Office [" + "officeId = " + officeId + ", " + "officeCode = " + officeCode + "]";
    }
}
