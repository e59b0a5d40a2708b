/*
 * Holds a pending request as the target's and source's hajj numbers plus one first name, with
 * plain accessors and a toString that lists all three.
 */
package com.calvera.moh.models;

/**
 * A contact request that the target has not answered yet.
 */
public class PendingContact {
    private String targetHajjNumber;
    private String sourceHajjNumber;
    private String firstName;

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

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String toString() {
        // With only targetHajjNumber "123" set, this prints PendingContact [targetHajjNumber =
        // 123, sourceHajjNumber = null, firstName = null].
        return "PendingContact [" + "targetHajjNumber = " + targetHajjNumber + ", " + "sourceHajjNumber = " + sourceHajjNumber + ", " + "firstName = " + firstName + "]";
    }
}
