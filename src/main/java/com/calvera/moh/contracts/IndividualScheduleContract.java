/*
 * Adds one no-argument void method to BaseContract for implementers to supply.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;

public interface IndividualScheduleContract extends BaseContract {
    void moveBack();
}
