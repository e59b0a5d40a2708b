/*
 * Holds an establishment's name and id together with a mutawiffId, all three as strings that stay
 * null until their setters run.
 */
package com.calvera.moh.models;

public class Establishment {
    private String establishmentName;

    private String mutawiffId;

    private String establishmentId;

    public String getEstablishmentName ()
    {
        return establishmentName;
    }

    public void setEstablishmentName (String establishmentName)
    {
        this.establishmentName = establishmentName;
    }

    public String getMutawiffId ()
    {
        return mutawiffId;
    }

    public void setMutawiffId (String mutawiffId)
    {
        this.mutawiffId = mutawiffId;
    }

    public String getEstablishmentId ()
    {
        return establishmentId;
    }

    public void setEstablishmentId (String establishmentId)
    {
        this.establishmentId = establishmentId;
    }

    /**
     * Output uses the label ClassPojo, not the class name, and lists the three fields in
     * declaration order.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [establishmentName = "+establishmentName+", mutawiffId = "+mutawiffId+", establishmentId = "+establishmentId+"]";
    }
}
