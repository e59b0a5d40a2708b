/*
 * Adds one callback to BaseContract that receives a list of BusModel entries.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.BusModel;

import java.util.List;

public interface BusContract extends BaseContract {
    void showSchedule(List<BusModel> data);
}
