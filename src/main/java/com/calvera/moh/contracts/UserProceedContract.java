/*
 * Extends BaseContract with seven void methods; showList and ShowInfo share the Validations
 * parameter type, countries arrive as a plain String list, and offices and establishments arrive
 * as Office and Establishment lists.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.Establishment;
import com.calvera.moh.models.Office;
import com.calvera.moh.models.Validations;

import java.util.List;

public interface UserProceedContract extends BaseContract {
    void moveActivity();
    void showList(Validations moh);
    void ShowInfo(Validations moh);
    void showCountryList(List<String> countries);
    void showOffice(List<Office> office);
    void showEstblishment(List<Establishment> establishment);
    void showAlertMessage();

}
