package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.Function1;

import org.jetbrains.annotations.NotNull;

abstract class List_map_PointCoordinates_StringList {

	/** Creates a list from the results of calling a function for each item of an existing list. */
	@NonNull
	@NotNull
	public static StringList call(@NonNull @NotNull PointCoordinates oldValues
		, @NonNull @NotNull Function1<Double, String> function) {
		int size = oldValues.length();
		// Each coordinate reaches the function boxed as a Double; exactly one string is added per
		// coordinate, so capacity matches the source length.
		StringList newValues = new StringList(size);
		for(int ii = 0; ii < size; ii += 1) {
			Double oldValue = oldValues.get(ii);
			String newValue = function.call(oldValue);
			newValues.add(newValue);
		}
		return newValues;
	}
}
