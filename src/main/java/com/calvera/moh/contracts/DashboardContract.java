/*
 * Extends BaseContract with five void methods; moveToCamera is overloaded, once with no arguments
 * and once with a Double and a String.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.Organizeers;

import java.util.List;

public interface DashboardContract extends BaseContract {
    void moveToCamera();
    void moveToCamera(Double latitude, String MOHID);
    void saveContact(String response);
    void getContact();
    void showOrganizeer(List<Organizeers> organizeer);
}
