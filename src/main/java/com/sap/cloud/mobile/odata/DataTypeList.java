package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * List of {@link DataType} elements.
 * The list does not allow {@code null} elements.
 */
@SuppressWarnings("WeakerAccess")
public
class DataTypeList
    extends ListBase
    implements Iterable<DataType>
{
    /**
     * Create a list with default capacity.
     */
    public DataTypeList() { this(4); }

    /**
     * Create a list with specified capacity.
     * @param capacity The initial number of elements for which storage is allocated.
     */
    public DataTypeList(int capacity)
    {
        super(capacity);
    }

    /**
     * Append a value to this list.
     * @param value Value to add.
     */
    public void add(@NonNull DataType value)
    {
        this.getUntypedList().add(ListBase.validate(value));
    }

    /**
     * Add all elements from specified list of same data type.
     */
    public void addAll(@NonNull DataTypeList list)
    {
        this.getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Append a value to this list.
     * @param value Value to add.
     * @return This list.
     */
    @NonNull
    public DataTypeList addThis(@NonNull DataType value)
    {
        this.add(value);
        return this;
    }

    /**
     * Return a copy of this list.
     */
    @NonNull
    public DataTypeList copy() { return this.slice(0); }

    /**
     * Get the first value in the list.
     * @return First value.
     */
    @NonNull
    public DataType first()
    {
        return Any_as_data_DataType.cast(this.getUntypedList().first());
    }

    /**
     * Wrap an existing platform list of same data type.
     */
    @NonNull
    public static DataTypeList from(@NonNull List<DataType> source)
    {
        // Nulls in the source fail the instanceof test in share and are left out of the result.
        return DataTypeList.share((new GenericList<>(source)).toAnyList());
    }

    /**
     * Get the value at the specified index.
     * @param index Index of value to retrieve.
     * @return The retrieved value.
     */
    @NonNull
    public DataType get(int index)
    {
        return Any_as_data_DataType.cast(this.getUntypedList().get(index));
    }

    /**
     * Get the comparer for this list, which compares by name.
     */
    @Override
    @NonNull
    public Comparer getComparer() { return DataTypeList.SortByName.singleton; }

    /**
     * Specialized getter which returns {@code null} for {@code null} elements.
     */
    @Nullable
    DataType getNullable(int index)
    {
        // A null slot returns null directly instead of going through the cast.
        Object value = this.getUntypedList().get(index);
        if (value == null)
            return null;
        else
            return Any_as_data_DataType.cast(value);
    }

    /**
     * Determine if this list includes the specified value.
     * @param value Value to compare.
     */
    public boolean includes(@NonNull DataType value)
    {
        return this.indexOf(value) != -1;
    }

    /**
     * Search the current list for the first occurrence of a specified value.
     * @param value Value to search for.
     * @return The zero-based index position of the first occurrence, if found,
     *   in the current list; otherwise, -1.
     */
    public int indexOf(@NonNull DataType value)
    {
        return this.indexOf(value, 0);
    }

    /**
     * Search the current list for the first occurrence of a specified value.
     * @param value Value to search for.
     * @param startIndex Index to start searching.
     * @return The zero-based index position of the first occurrence, if found,
     *   in the current list; otherwise, -1.
     */
    public int indexOf(@NonNull DataType value, int startIndex)
    {
        return this.getUntypedList().indexOf(value, startIndex);
    }

    /**
     * Insert the elements of another list beginning at a specified position.
     * @param index The index at which the first element is inserted.
     * @param items The elements to add to the list.
     */
    public void insertAll(int index, @NonNull DataTypeList items)
    {
        this.getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
     * Insert a value at the specified index.
     * @param index Index where value will be inserted.
     * @param value Value to insert.
     */
    public void insertAt(int index, @NonNull DataType value)
    {
        this.getUntypedList().insertAt(index, value);
    }

    /**
     * Iterator over the elements of this list.
     */
    @Override
    @NonNull
    public Iterator<DataType> iterator() { return this.toGeneric().iterator(); }

    /**
     * Get the last value in the list.
     * @return Last value.
     */
    @NonNull
    public DataType last()
    {
        return Any_as_data_DataType.cast(this.getUntypedList().last());
    }

    /**
     * Search the current list for the last occurrence of a specified value.
     * @param value Value to search for.
     * @return The zero-based index position of the last occurrence, if found,
     *   in the current list; otherwise, -1.
     */
    public int lastIndexOf(@NonNull DataType value)
    {
        // Integer.MAX_VALUE as start index lets the backward search begin at the end of the list.
        return this.lastIndexOf(value, Integer.MAX_VALUE);
    }

    /**
     * Search the current list for the last occurrence of a specified value.
     * @param value Value to search for.
     * @param startIndex Index to start searching.
     * @return The zero-based index position of the last occurrence, if found;
     *   otherwise, -1.
     */
    public int lastIndexOf(@NonNull DataType value, int startIndex)
    {
        return this.getUntypedList().lastIndexOf(value, startIndex);
    }

    /**
     * Set a new value at the specified index.
     * @param index Index to set.
     * @param value Value to set.
     */
    public void set(int index, @NonNull DataType value)
    {
        this.getUntypedList().set(index, value);
    }

    /**
     * Provide a list that contains the type-valid elements of the source list,
     * shared with the source list.
     * @param source List to capture / share.
     * @return New list sharing with the source list.
     */
    @NonNull
    public static DataTypeList share(@NonNull ListBase source)
    {
        // Becomes true when any source element is not a DataType, including null. shareWith
        // receives this flag.
        boolean convert = false;

        UntypedList untyped = source.getUntypedList();

        int size = untyped.length();
        DataTypeList result = new DataTypeList(size);

        // Only DataType elements are copied. E.g. a source of [a, "x", null, b] yields a result of
        // [a, b] with convert set to true.
        for (int index = 0; index < size; index++)
        {
            Object value = untyped.get(index);
            if (value instanceof DataType)
                result.add((((DataType)value)));
            else
                convert = true;
        }

        result.shareWith(source, convert);
        return result;
    }

    /**
     * Get the only value in the list.
     * @return The only value.
     */
    @NonNull
    public DataType single()
    {
        return Any_as_data_DataType.cast(this.getUntypedList().single());
    }

    /**
     * Provide a list of the values between the start index and the end of the list.
     * @param start Start index of sub-range.
     * @return List of specified sub-range of values.
     */
    @NonNull
    public DataTypeList slice(int start)
    {
        // Integer.MAX_VALUE as end covers the rest of the list, so slice(0) gives the whole list,
        // which copy relies on.
        return this.slice(start, Integer.MAX_VALUE);
    }

    /**
     * Provide a list of the values in the specified range.
     * @param start Start index of sub-range.
     * @param end End index, exclusive of sub-range.
     * @return List of specified sub-range of values.
     */
    @NonNull
    public DataTypeList slice(int start, int end)
    {
        UntypedList source = this.getUntypedList();
        // Bounds are resolved by the untyped list before use. The capacity is their difference.
        int resolvedStart = source.startRange(start);
        int resolvedEnd = source.endRange(end);
        // E.g. slice(1, 3) on a five-element list allocates 2 and holds the elements at indexes 1
        // and 2.
        DataTypeList result = new DataTypeList(resolvedEnd - resolvedStart);
        result.getUntypedList().addRange(source, resolvedStart, resolvedEnd);
        return result;
    }

    /**
     * Convert to legacy list in support of interoperability with platform APIs.
     */
    @NonNull
    public List<DataType> toGeneric()
    {
        // Wraps this list for platform APIs; iterator goes through this wrapper.
        return new GenericList<>(this);
    }

    /**
     * Empty list.
     */
    @NonNull
    public static final DataTypeList empty = new DataTypeList(Integer.MIN_VALUE);

    static class SortByName
        extends Comparer
    {
        /**
         * Compares by name only. Two list types built separately for the same item type share a
         * name such as T* and compare as 0.
         */
        @Override
        public int compare(@Nullable Object left, @Nullable Object right)
        {
            DataType leftValue = Any_as_data_DataType.cast(left);
            DataType rightValue = Any_as_data_DataType.cast(right);
            return StringFunction.compareTo(leftValue.getName(), rightValue.getName());
        }

        @NonNull
        public static final SortByName singleton = new SortByName();
    }
}
