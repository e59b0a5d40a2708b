/*
 * Adds a single no-argument void method to BaseContract.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;

public interface CameraContract extends BaseContract {
    void bindAdapter();
}
