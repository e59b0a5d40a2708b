package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.Function1;

import org.jetbrains.annotations.NotNull;

abstract class List_filter_PropertyList {

	/** Returns a list with only the items of an existing list that match a predicate. */
	@NonNull
	@NotNull
	public static PropertyList call(@NonNull @NotNull PropertyList unfilteredValues
		, @NonNull @NotNull Function1<Property, Boolean> predicate) {
		PropertyList filteredValues = new PropertyList();
		// Length is read once, so items the predicate appends to the source are not visited;
		// matches keep their source order.
		int size = unfilteredValues.length();
		for(int ii = 0; ii < size; ii += 1) {
			Property value = unfilteredValues.get(ii);
			if(predicate.call(value)) {
				filteredValues.add(value);
			}
		}
		return filteredValues;
	}
}
