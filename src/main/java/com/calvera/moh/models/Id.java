/*
 * Pairs a source and a target hajj number as strings. It has no equals or hashCode, so two Ids
 * holding the same numbers still count as different keys.
 */
package com.calvera.moh.models;

public class Id {
    private String sourceHajjNumber;

    private String targetHajjNumber;


    public String getSourceHajjNumber ()
    {
        return sourceHajjNumber;
    }

    public void setSourceHajjNumber (String sourceHajjNumber)
    {
        this.sourceHajjNumber = sourceHajjNumber;
    }

    public String getTargetHajjNumber ()
    {
        return targetHajjNumber;
    }

    public void setTargetHajjNumber (String targetHajjNumber)
    {
        this.targetHajjNumber = targetHajjNumber;
    }




}
