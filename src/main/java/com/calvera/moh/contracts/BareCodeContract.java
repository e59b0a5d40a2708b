/*
 * Extends BaseContract with six abstract methods: five return void and take a String, a
 * PersonalInformationRes or nothing, and one returns an Organizeers list to its caller.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.models.PersonalInformationRes;

import java.util.List;

public interface BareCodeContract extends BaseContract {
    void savePersonalInfo(String response);
    void moveShowPilgrimActivity(PersonalInformationRes personalInformation);
    void showAlertMess(String s);
    void moveActivity();
    void showAlertMessage(String s);
    List<Organizeers> getPilgrimsList();
}
