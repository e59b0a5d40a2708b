package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A typed view over an untyped list whose items are LocalDate values.
 */
public class LocalDateList extends ListBase implements Iterable<LocalDate> {

	@NonNull
	@NotNull
	public static final LocalDateList empty = new LocalDateList(Integer.MIN_VALUE);

	/**
	Create a new empty `LocalDateList`.
	*/
	public LocalDateList() {
		// Four is the default starting capacity when no size is known.
		this(4);
	}

	public LocalDateList(int capacity) {
		super(capacity);
	}

	public void add(@NonNull @NotNull LocalDate item) {
		UntypedList untyped = getUntypedList();
		// Whatever validate returns is what gets stored, not the item reference passed in.
		Object wrapped = validate(item);
		untyped.add(wrapped);
	}

	/**
	Appends the contents of the supplied `list` to end of this list.
	 
	@param list A list to append.
	*/
	public void addAll(@NonNull @NotNull LocalDateList list) {
		UntypedList untyped = this.getUntypedList();
		UntypedList more = list.getUntypedList();
		untyped.addAll(more);
	}

	/**
	This method is identical to the `add(item)` method, except that a reference
	to this list is returned.
	 
	@param item An item to append to the list.
	*/
	@NonNull
	@NotNull
	public LocalDateList addThis(@NonNull @NotNull LocalDate item) {
		add(item);
		return this;
	}

	/**
	Returns a shallow copy of this list.
	*/
	@NonNull
	@NotNull
	public LocalDateList copy() {
		// The copy holds the same LocalDate objects; that is harmless because LocalDate has no
		// setters.
		return this.slice(0);
	}

	/**
	Gets the first item of the list instance.
	 
	@return
	The item found at the first position in the list.
	 
	@see LocalDateList#single()
	*/
	@NonNull
	@NotNull
	public LocalDate first() {
		return Any_as_data_LocalDate.cast(getUntypedList().first());
	}

	/**
	Creates a new list of type `LocalDateList` from a supplied `items` list
	of type `LocalDate`.
	 
	@param items A list of type `LocalDate`.
	*/
	@NonNull
	@NotNull
	public static LocalDateList from(@NonNull @NotNull List<LocalDate> items) {
		GenericList<LocalDate> generic = new GenericList<LocalDate>(items);
		// Every element is typed LocalDate, so share keeps all of them and skips none.
		return LocalDateList.share(generic.toAnyList());
	}

	/**
	Gets the item at the given position in the list.
	 
	@param index The position of the item in the list, as a numeric index of
	type `int`. Note that the first position in a list is 0.
	 
	@return
	The item at the specified position in the list.
	*/
	@NonNull
	@NotNull
	public LocalDate get(int index) {
		return Any_as_data_LocalDate.cast(getUntypedList().get(index));
	}

	/**
	Returns `true` if the list contains the specified item.
	 
	@param item An item.
	 
	@return
	`true` if the list contains the specified item, otherwise `false`.
	*/
	public boolean includes(@NonNull @NotNull LocalDate item) {
		return indexOf(item) != -1;
	}

	/**
	Gets the position of the first occurrence of an item in the list. If the
	list does not contain the item, the method returns -1.
	 
	@param item An item to find in the list.
	 
	@returns
	The position of the first occurrence of the item in the list, or -1 if
	the list does not contain the item.
	*/
	public int indexOf(@NonNull @NotNull LocalDate item) {
		return indexOf(item, 0);
	}

	/**
	Gets the position of the first occurrence of an item after a specified
	start positon in the list. If the list does not contain the item after
	the start position, the method returns -1.
	 
	@param item An item to find in the list.
	 
	@param fromIndex Start search at this index.
	 
	@returns
	The position of the first occurrence of the item in the list, or -1 if
	the list does not contain the item.
	*/
	public int indexOf(@NonNull @NotNull LocalDate item, int fromIndex) {
		return getUntypedList().indexOf(item, fromIndex);
	}

	/**
	Inserts all the values of a supplied `list` into this list, starting from
	the supplied `index` position.
	 
	@param index The index position where the contents of `list` should be
	inserted.
	 
	@param list The list whose contents are to be inserted.
	*/
	public void insertAll(int index, @NonNull @NotNull LocalDateList list) {
		UntypedList untyped = this.getUntypedList();
		UntypedList more = list.getUntypedList();
		untyped.insertAll(index, more);
	}

	/**
	Inserts a new `value` at the supplied `index` position.
	 
	@param index The index position where `value` should be inserted.
	 
	@param value The value to be inserted.
	*/
	public void insertAt(int index, @NonNull @NotNull LocalDate value) {
		getUntypedList().insertAt(index, value);
	}

	/**
	Returns an iterator over the values of the list.
	*/
	@Override
	@NonNull
	@NotNull
	public Iterator<LocalDate> iterator() {
		return this.toGeneric().iterator();
	}

	/**
	Gets the last item of the list instance.
	 
	@return
	The item found at the last position in the list.
	*/
	@NonNull
	@NotNull
	public LocalDate last() {
		return Any_as_data_LocalDate.cast(getUntypedList().last());
	}

	/**
	Gets the position of the last occurrence of an item in the list. If the
	list does not contain the item, the method returns -1.
	 
	@param item An item to find in the list.
	 
	@returns
	The position of the last occurrence of the item in the list, or -1 if
	the list does not contain the item.
	*/
	public int lastIndexOf(@NonNull @NotNull LocalDate item) {
		// Starting at Integer.MAX_VALUE makes the backward search begin from the list's end and
		// cover the whole list.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	/**
	Gets the position of the last occurrence of an item before the given
	start position in the list. If the list does not contain the item before
	the startindex, the method returns -1.
	 
	@param item An item to find in the list.
	 
	@param fromIndex Start search at this index.
	 
	@returns
	The position of the last occurrence of the item in the list, or -1 if
	the list does not contain the item.
	*/
	public int lastIndexOf(@NonNull @NotNull LocalDate item, int fromIndex) {
		return getUntypedList().lastIndexOf(item, fromIndex);
	}

	/**
	Replaces the old item at the given position in the list with a new
	item.
	 
	@param index A numeric index of type int
	 
	@param item A new item
	*/
	public void set(int index, @NonNull @NotNull LocalDate item) {
		getUntypedList().set(index, item);
	}

	/**
	Creates a new value of type `LocalDateList` holding the `LocalDate`
	values of the supplied upstream list. Items of any other type are
	ignored.
	 
	@param items The upstream list.
	*/
	@NonNull
	@NotNull
	public static LocalDateList share(@NonNull @NotNull ListBase items) {
		UntypedList source = items.getUntypedList();
		int size = source.length();
		LocalDateList result = new LocalDateList(size);
		boolean includesOther = false;
		// Non-LocalDate items are dropped but noted: an upstream [d1, "x", d2] yields [d1, d2]
		// with includesOther set to true.
		for(int ii = 0; ii < size; ii += 1) {
			Object raw = source.get(ii);
			if(raw instanceof LocalDate) {
				LocalDate item = (LocalDate)raw;
				result.add(item);
			}
			else {
				includesOther = true;
			}
		}
		// link to the upstream list, telling whether items of other types were skipped
		result.shareWith(items, includesOther);
		return result;
	}

	/**
	Gets the only item of the list instance.
	 
	@return
	The only item of the list.
	*/
	@NonNull
	@NotNull
	public LocalDate single() {
		return Any_as_data_LocalDate.cast(getUntypedList().single());
	}

	/**
	Creates a list from a part of the list, starting at the specified position
	and continuing to the end of the list.
	 
	@param startIndex The start position of the slice.
	 
	@returns
	A new list with the items from `startIndex` to the end of the list.
	*/
	@NonNull
	@NotNull
	public LocalDateList slice(int startIndex) {
		return slice(startIndex, Integer.MAX_VALUE);
	}

	/**
	Creates a list from a specified part of the list.
	 
	@param startIndex The start position of the slice.
	 
	@param endIndex The end position of the slice (exclusive).
	   
	@returns
	A new list with the items in the given range.
	*/
	@NonNull
	@NotNull
	public LocalDateList slice(int startIndex, int endIndex) {
		UntypedList source = getUntypedList();
		// Indexes are normalised by the untyped list first, so slice(0) with the MAX_VALUE end
		// copies the entire list.
		int start = source.startRange(startIndex);
		int end = source.endRange(endIndex);
		// Capacity is the exact slice length, end - start.
		LocalDateList result = new LocalDateList(end - start);
		UntypedList untyped = result.getUntypedList();
		untyped.addRange(source, start, end);
		return result;
	}

	@Nullable
	@org.jetbrains.annotations.Nullable
	@Override
	public ListBase toDynamic() {
		// The item type is fixed to LOCAL_DATE because this view carries only LocalDate values.
		return DataValueList.share(this).withItemType(BasicType.LOCAL_DATE);
	}

	/**
	Creates a generic list from an existing `LocalDateList`.
	*/
	@NonNull
	@NotNull
	public List<LocalDate> toGeneric() {
		return new GenericList<LocalDate>(this);
	}
}
