/*
 * Plain holder for one contact link between a source and a target hajj number, with the relation,
 * relationship status and favourite flag, all kept as strings. Unlike ContactRes, it also carries
 * relationshipStatus and has a toString.
 */
package com.calvera.moh.models;

public class ContactOutput {
    private String targetHajjNumber;

    private String isRelatedAs;

    /**
     * The status is free text, and nothing here restricts its values.
     */
    private String relationshipStatus;

    /**
     * The favourite flag is text, not a boolean, so callers compare its string value.
     */
    private String isFavourite;

    private String sourceHajjNumber;

    public String getTargetHajjNumber ()
    {
        return targetHajjNumber;
    }

    public void setTargetHajjNumber (String targetHajjNumber)
    {
        this.targetHajjNumber = targetHajjNumber;
    }

    public String getIsRelatedAs ()
    {
        return isRelatedAs;
    }

    public void setIsRelatedAs (String isRelatedAs)
    {
        this.isRelatedAs = isRelatedAs;
    }

    public String getRelationshipStatus ()
    {
        return relationshipStatus;
    }

    public void setRelationshipStatus (String relationshipStatus)
    {
        this.relationshipStatus = relationshipStatus;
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

    /**
     * Prints all five fields under the label ClassPojo; unset ones appear as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [targetHajjNumber = "+targetHajjNumber+", isRelatedAs = "+isRelatedAs+", relationshipStatus = "+relationshipStatus+", isFavourite = "+isFavourite+", sourceHajjNumber = "+sourceHajjNumber+"]";
    }
}
