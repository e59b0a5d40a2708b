/*
 * Extends BaseContract with five void methods: three take no arguments, one takes a String, and
 * one takes a list of Organizeers.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.Organizeers;

import java.util.List;

public interface PilgrimsContract extends BaseContract {
    void moveActivity();
    void saveContact(String response);
    void getContact();
    void showPiligrims(List<Organizeers> piligrims);
    void cleareSahredPrefrence();
}
