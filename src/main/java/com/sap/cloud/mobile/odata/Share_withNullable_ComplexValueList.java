/*
 * Converts any ListBase into a ComplexValueList in one pass. Null and ComplexValue elements are
 * copied in order, other elements are skipped, and shareWith then gets the source list and whether
 * anything was skipped.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.UntypedList;

// An aid for implementing nullable-valued castings.
abstract class Share_withNullable_ComplexValueList {

    @NonNull
    public static ComplexValueList call(@NonNull ListBase list) {
        UntypedList untyped = list.getUntypedList();
        int size = untyped.length();
        ComplexValueList result = new ComplexValueList(size);
        boolean possible = false;
        for (int index = 0; index < size; index++) {
            Object element = untyped.get(index);
            if (element == null) {
                result.addNullable(null);
            } else if (element instanceof ComplexValue) {
                result.add((ComplexValue) element);
            } else {
                // A skipped element makes the result shorter than size; for example, [null, cv, 5]
                // yields [null, cv] with possible true.
                possible = true;
            }
        }
        result.shareWith(list, possible);
        return result;
    }

} // Share_withNullable_ComplexValueList
