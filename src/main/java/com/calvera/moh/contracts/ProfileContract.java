/*
 * Adds four void methods to BaseContract; only getLocation takes arguments, two primitive doubles.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;

public interface ProfileContract  extends BaseContract {
    void showAlertMessage();
    void updateUI();
    void getLocation(double latitude, double longitude);
    void moveActivity();
}
