package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.Function1;

import org.jetbrains.annotations.NotNull;

abstract class List_filter_EntityValueList {

	/** Returns a list with only the items of an existing list that match a predicate. */
	@NonNull
	@NotNull
	public static EntityValueList call(@NonNull @NotNull EntityValueList unfilteredValues
		, @NonNull @NotNull Function1<EntityValue, Boolean> predicate) {
		EntityValueList filteredValues = new EntityValueList();
		// Length is read once, so items the predicate appends to the source during the loop are
		// not visited; results keep source order.
		int size = unfilteredValues.length();
		for(int ii = 0; ii < size; ii += 1) {
			EntityValue value = unfilteredValues.get(ii);
			if(predicate.call(value)) {
				filteredValues.add(value);
			}
		}
		return filteredValues;
	}
}
