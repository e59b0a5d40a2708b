package com.calvera.moh.models;

import java.util.List;

/**
 * Wraps the list of Organizeers. setOrganizeers keeps the given list itself, and getOrganizeers
 * returns null until it is set.
 */
public class OrganizeersRes {
    private List<Organizeers> organizeers;

    public List<Organizeers> getOrganizeers() {
        return organizeers;
    }

    public void setOrganizeers(List<Organizeers> organizeers) {
        this.organizeers = organizeers;
    }

    @Override
    public String toString() {
        return "OrganizeersRes [" + "organizeers = " + organizeers + "]";
    }
}
