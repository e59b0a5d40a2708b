/*
 * Adds four void methods to BaseContract: two with no arguments, one taking a String, and one
 * taking a PersonalInformationRes.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.PersonalInformationRes;

public interface SelfProfileContract extends BaseContract {
    void logout();
    void getInfo();
    void savePersonalInfo(String response);
    void ShowInfo(PersonalInformationRes infoData);
}
