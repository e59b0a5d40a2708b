package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.Function1;

import org.jetbrains.annotations.NotNull;

abstract class List_map_GeographyValueList_StringList {

	/** Creates a list from the results of calling a function for each item of an existing list. */
	@NonNull
	@NotNull
	public static StringList call(@NonNull @NotNull GeographyValueList oldValues
		, @NonNull @NotNull Function1<GeographyValue, String> function) {
		int size = oldValues.length();
		// Capacity is preset to the source length because exactly one string is added per item,
		// keeping the same index order.
		StringList newValues = new StringList(size);
		for(int ii = 0; ii < size; ii += 1) {
			GeographyValue oldValue = oldValues.get(ii);
			String newValue = function.call(oldValue);
			newValues.add(newValue);
		}
		return newValues;
	}
}
