/*
 * Extends BaseContract with four void methods, which take a String, nothing, a DaysList, or a list
 * of SlotPrefModel entries.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.DaysList;
import com.calvera.moh.models.SlotPrefModel;

import java.util.List;

public interface ScheduleContract extends BaseContract {
    void save(String response);
    void get();
    void showDays(DaysList days);
    void getPref(List<SlotPrefModel> arrayList);
}
