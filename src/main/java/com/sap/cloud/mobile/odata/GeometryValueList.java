/*
 * Typed, ordered list of geometry values built over the untyped storage inherited from ListBase.
 * Each typed accessor reads from the untyped list and casts the item back to GeometryValue. share
 * wraps another list's storage and flags any item that is not a geometry value. from adapts a
 * java.util.List, and slice and copy build new lists from a copied range. toGeneric and toDynamic
 * expose the same contents as a java.util.List or as a DataValueList typed GEOMETRY_VALUE.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/** Ordered collection of GeometryValue data values. */
public class GeometryValueList extends ListBase implements Iterable<GeometryValue> {

	/** Empty singleton list. */
	public static final @NonNull GeometryValueList empty = new GeometryValueList(Integer.MIN_VALUE);

	public GeometryValueList() {
		// New lists start with room for 4 items.
		this(4);
	}
	public GeometryValueList(final int initialCapacity) {
		super(initialCapacity);
	}

	public void add(final @NonNull GeometryValue item) {
		// add passes the item through validate before storing it, whereas insertAt, set, insertAll
		// and addAll store items directly.
		getUntypedList().add(validate(item));
	}
	public void addAll(final @NonNull GeometryValueList list) {
		getUntypedList().addAll(list.getUntypedList());
	}
	public @NonNull GeometryValueList addThis(final @NonNull GeometryValue item) {
		add(item);
		return this;
	}
	public @NonNull GeometryValueList copy() {
		// slice(0) runs to Integer.MAX_VALUE as its end, so the copy covers the whole list.
		return slice(0);
	}
	public @NonNull GeometryValue first() {
		return Any_as_data_GeometryValue.cast(getUntypedList().first());
	}
	/** Creates GeometryValueList by converting a generic list of type GeometryValue. */
	public static @NonNull GeometryValueList from(final @NonNull List<GeometryValue> base) {
		// The java.util.List is wrapped in a GenericList and converted to an untyped list, and
		// share then produces the typed view over it.
		return share(new GenericList<GeometryValue>(base).toAnyList());
	}
	public @NonNull GeometryValue get(final int index) {
		return Any_as_data_GeometryValue.cast(getUntypedList().get(index));
	}
	public boolean includes(final @NonNull GeometryValue item) {
		// indexOf returns -1 when the item is absent, searching from index 0.
		return indexOf(item) != -1;
	}
	public int indexOf(final @NonNull GeometryValue item) {
		return indexOf(item, 0);
	}
	public int indexOf(final @NonNull GeometryValue item, final int startIndex) {
		return getUntypedList().indexOf(item, startIndex);
	}
	public void insertAll(final int index, final @NonNull GeometryValueList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}
	public void insertAt(final int index, final @NonNull GeometryValue item) {
		getUntypedList().insertAt(index, item);
	}
	public @NonNull Iterator<GeometryValue> iterator() {
		return toGeneric().iterator();
	}
	public @NonNull GeometryValue last() {
		return Any_as_data_GeometryValue.cast(getUntypedList().last());
	}
	public int lastIndexOf(final @NonNull GeometryValue item) {
		// Starting at Integer.MAX_VALUE lets the search begin from the end of the list, whatever
		// its length.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}
	public int lastIndexOf(final @NonNull GeometryValue item, final int startIndex) {
		return getUntypedList().lastIndexOf(item, startIndex);
	}
	public void set(final int index, final @NonNull GeometryValue item) {
		getUntypedList().set(index, item);
	}
	/**
	 * Copies every GeometryValue item of base into a new list sized to base. Items that fail the
	 * instanceof check, including nulls, are skipped and set invalid, and shareWith then receives
	 * base and that flag. For example, [point, "x", polygon] yields a list holding point and
	 * polygon, with invalid true.
	 */
	public static @NonNull GeometryValueList share(final @NonNull ListBase base) {
		final UntypedList srcList = base.getUntypedList();
		final int count = srcList.length();
		final GeometryValueList result = new GeometryValueList(count);
		boolean invalid = false;
		for (int index = 0; index < count; ++index) {
			final @Nullable Object item = srcList.get(index);
			if (item instanceof GeometryValue) {
				result.add((GeometryValue)item);
			}
			else {
				invalid = true;
			}
		}
		result.shareWith(base, invalid);
		return result;
	}
	public @NonNull GeometryValue single() {
		return Any_as_data_GeometryValue.cast(getUntypedList().single());
	}
	public @NonNull GeometryValueList slice(final int startIndex) {
		return slice(startIndex, Integer.MAX_VALUE);
	}
	/** Creates and returns a new sublist that copies the data values from a specified range. */
	public @NonNull GeometryValueList slice(final int startIndex, final int endIndex) {
		final UntypedList srcList = getUntypedList();
		final int start = srcList.startRange(startIndex);
		final int end = srcList.endRange(endIndex);
		final GeometryValueList result = new GeometryValueList(end - start);
		result.getUntypedList().addRange(srcList, start, end);
		return result;
	}
	public @Nullable ListBase toDynamic() {
		// Shares this list into a DataValueList and tags its item type as GEOMETRY_VALUE.
		return DataValueList.share(this).withItemType(BasicType.GEOMETRY_VALUE);
	}
	public @NonNull List<GeometryValue> toGeneric() {
		// Wraps this list in a GenericList, which is also what iterator walks.
		return new GenericList<GeometryValue>(this);
	}
}
