/*
 * Adds one void method to BaseContract that receives a Contacts list.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.Contacts;

import java.util.List;

public interface LocateContract extends BaseContract {
    void showContacts(List<Contacts> contactList);
}
