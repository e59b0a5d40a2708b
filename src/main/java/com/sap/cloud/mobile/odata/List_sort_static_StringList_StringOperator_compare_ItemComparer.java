/*
 * Orders list items as strings: both arguments are unwrapped with StringValue.unwrap and compared
 * with StringOperator.compare, and the sort helper above passes this comparer to sortWith on a
 * copied StringList.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.StringOperator;

import org.jetbrains.annotations.NotNull;

class List_sort_static_StringList_StringOperator_compare_ItemComparer extends Comparer {

	/**
	 * The class has no instance fields, so this one shared instance can serve every sort.
	 */
	@NonNull
	@NotNull
	public static final List_sort_static_StringList_StringOperator_compare_ItemComparer singleton = new List_sort_static_StringList_StringOperator_compare_ItemComparer();

	@Override
	public int compare(@Nullable @org.jetbrains.annotations.Nullable Object xValue, @Nullable @org.jetbrains.annotations.Nullable Object yValue) {
		// Arguments arrive as Object because Comparer compares untyped list items.
		String x = StringValue.unwrap(xValue);
		String y = StringValue.unwrap(yValue);
		return StringOperator.compare(x, y);
	}
}
