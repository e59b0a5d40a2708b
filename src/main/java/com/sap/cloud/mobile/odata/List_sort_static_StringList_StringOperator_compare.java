package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

abstract class List_sort_static_StringList_StringOperator_compare {

	/** Returns a sorted copy of the supplied list; the original list is left unchanged. */
	@NonNull
	@NotNull
	public static StringList call(@NonNull @NotNull StringList self) {
		List_sort_static_StringList_StringOperator_compare_ItemComparer comparer = List_sort_static_StringList_StringOperator_compare_ItemComparer.singleton;
		// Sorting a copy leaves the caller's list untouched; the shared comparer has no fields, so
		// one instance serves every call.
		StringList copy = self.copy();
		copy.sortWith(comparer);
		return copy;
	}
}
