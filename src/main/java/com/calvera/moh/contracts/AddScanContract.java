/*
 * Declares no members beyond those inherited from BaseContract.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;

public interface AddScanContract extends BaseContract  {

}
