/*
 * Holds a contact link from a source hajj number to a target, with the relation and a favourite
 * flag, all strings that stay null until set. It has no toString of its own, so printing one shows
 * Object's default class-and-hash text rather than its fields.
 */
package com.calvera.moh.models;

public class ContactRes {
    private String targetHajjNumber;

    private String isRelatedAs;

    private String isFavourite;

    private String sourceHajjNumber;

    public String getIsRelatedAs ()
    {
        return isRelatedAs;
    }

    public void setIsRelatedAs (String isRelatedAs)
    {
        this.isRelatedAs = isRelatedAs;
    }

    public String getTargetHajjNumber ()
    {
        return targetHajjNumber;
    }

    public void setTargetHajjNumber (String targetHajjNumber)
    {
        this.targetHajjNumber = targetHajjNumber;
    }

    public String getSourceHajjNumber ()
    {
        return sourceHajjNumber;
    }

    public void setSourceHajjNumber (String sourceHajjNumber)
    {
        this.sourceHajjNumber = sourceHajjNumber;
    }

    public String getIsFavourite ()
    {
        return isFavourite;
    }

    public void setIsFavourite (String isFavourite)
    {
        this.isFavourite = isFavourite;
    }

}
