/*
 * Adds two void methods to BaseContract, one taking no arguments and one taking a Validations.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.Validations;

public interface LogInContract extends BaseContract {
    void moveActivity();
    void showList(Validations moh);


}
