/*
 * Wraps a list of Contacts. The setter stores the caller's list itself rather than a copy, so
 * later changes to that list show through getContacts.
 */
package com.calvera.moh.models;

import java.util.List;

public class ContactsResponse {
    private List<Contacts> contacts;

    public List<Contacts> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contacts> contacts) {
        this.contacts = contacts;
    }

    @Override
    public String toString() {
        return "ContactsResponse [" + "contacts = " + contacts + "]";
    }
}
