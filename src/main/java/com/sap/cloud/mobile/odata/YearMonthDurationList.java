package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A list of YearMonthDuration values.
 */
public class YearMonthDurationList extends ListBase implements Iterable<YearMonthDuration>
{
    public YearMonthDurationList()
    {
        this(4);
    }

    public YearMonthDurationList(int capacity)
    {
        super(capacity);
    }

    /**
     * Appends the value of the parameter to the end of this list.
     * @param value
     *     The value to add to this list.
     */
    public void add(@NonNull @NotNull YearMonthDuration value)
    {
        // The value passes through validate before it is stored.
        getUntypedList().add(validate(value));
    }

    /**
     * Appends the value of the parameter to the end of this list.
     * @param value
     *     The value to add to this list.
     * @return Returns this list.
     */
    @NonNull
    @NotNull
    public YearMonthDurationList addThis(@NonNull @NotNull YearMonthDuration value)
    {
        add(value);

        return this;
    }

    /**
     * Appends the list passed to the end of this list.
     * @param list
     *     The list with the values to append.
     */
    public void addAll(@NonNull @NotNull YearMonthDurationList list)
    {
        // The other list's untyped contents are appended directly, without passing each value
        // through add.
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Creates a shallow copy of this list.
     * @return<br>
     *     The shallow copy of this list.
     */
    @NonNull
    @NotNull
    public YearMonthDurationList copy()
    {
        // Slicing from 0 copies every reference into a new list, while the YearMonthDuration
        // values themselves are shared with this list.
        return slice(0);
    }

    /**
     * Returns the first value in this list.
     * @return The first value in this list.
     */
    @NonNull
    @NotNull
    public YearMonthDuration first()
    {
        return Any_as_data_YearMonthDuration.cast(getUntypedList().first());
    }

    /**
     * Creates a new <em>data</em> list and initializes it with the list passed.
     * @param values
     *     A list to initialize the new list with.
     * @return
     *     A new <em>data</em> list.
     */
    @NonNull
    @NotNull
    public static YearMonthDurationList from(@NonNull @NotNull List<YearMonthDuration> values)
    {
        // The generic list is turned into an untyped list and then filtered by share, so only
        // YearMonthDuration elements are kept.
        return share(new GenericList<>(values).toAnyList());
    }

    /**
     * Returns the value at the given index.
     * @param index
     *     The index of a value greater or equal 0.
     * @return The value at the given index.
     */
    @NonNull
    @NotNull
    public YearMonthDuration get(int index)
    {
        return Any_as_data_YearMonthDuration.cast(getUntypedList().get(index));
    }

    /**
     * Checks whether the value is included in the list.
     * @param value
     *     The value to look for.
     * @return
     *     <code>true</code> if the passed value is included in the list, otherwise <code>false</code>.
     */
    public boolean includes(@NonNull @NotNull YearMonthDuration value)
    {
        return indexOf(value) != -1;
    }

    /**
     * Returns the index of the given value in this list,
     * or returns -1 if no value that is equal to the given value is contained in the list.
     * @param value
     *     The value to search in this list.
     * @return Index of the searched value or -1 if value is not included.
     */
    public int indexOf(@NonNull @NotNull YearMonthDuration value)
    {
        return indexOf(value, 0);
    }

    /**
     * Returns the index of the given value in this list, starting the search at the given index,
     * or returns -1 if no value that is equal to the given value is contained in the list.
     * @param value
     *     The value to search in this list.
     * @param from
     *     The index at which the search starts.
     * @return Index of the searched value or -1 if value is not included.
     */
    public int indexOf(@NonNull @NotNull YearMonthDuration value, int from)
    {
        return getUntypedList().indexOf(value, from);
    }

    /**
     * Inserts all elements of the passed list at the given index and shifts the existing values
     * in the list (if there are any) to the end.
     * @param index
     *     The index where to insert the values.
     * @param list
     *     The list with the values to insert.
     */
    public void insertAll(int index, @NonNull @NotNull YearMonthDurationList list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    /**
     * Inserts the value at the given index and shifts the existing values in the list (if there are any) to the end.
     * @param index
     *     The index where to insert the value.
     * @param value
     *     The value to insert.
     */
    public void insertAt(int index, @NonNull @NotNull YearMonthDuration value)
    {
        getUntypedList().insertAt(index, value);
    }

    /**
     * Returns an iterator for iterating over the values of the list.
     *
     * @return An iterator over the values of this list.
     */
    @Override
    @NonNull
    @NotNull
    public Iterator<YearMonthDuration> iterator()
    {
        // Each call wraps this list in a new GenericList, and the iterator reads through that
        // wrapper.
        return toGeneric().iterator();
    }

    /**
     * Returns the last value in this list.
     * @return The last value of this list.
     */
    @NonNull
    @NotNull
    public YearMonthDuration last()
    {
        return Any_as_data_YearMonthDuration.cast(getUntypedList().last());
    }

    /**
     * Returns the index of the last occurrence of the value or -1 if there is no such occurrence.
     * @param value
     *     The value to search in this list.
     * @return Last index of the searched value or -1 if value is not included.
     */
    public int lastIndexOf(@NonNull @NotNull YearMonthDuration value)
    {
        // Integer.MAX_VALUE as the start lets the backward search cover the whole list.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    /**
     * Returns the index of the last occurrence of the value or -1 if there is no such occurrence.
     * @param value
     *     The value to search in this list.
     * @param from
     *     The index at which the search starts.
     * @return Last index of the searched value before the index `from` or -1 if value is not included.
     */
    public int lastIndexOf(@NonNull @NotNull YearMonthDuration value, int from)
    {
        return getUntypedList().lastIndexOf(value, from);
    }

    /**
     * Replaces the value at the given index with the value passed.
     * @param index
     *     The index where to set the value.
     * @param value
     *     A value to set.
     */
    public void set(int index, @NonNull @NotNull YearMonthDuration value)
    {
        getUntypedList().set(index, value);
    }

    /**
     * Creates a YearMonthDuration list sharing the data of the passed list.
     * Items that are not YearMonthDuration values are skipped and reported to shareWith.
     */
    @NonNull
    @NotNull
    public static YearMonthDurationList share(@NonNull @NotNull ListBase list)
    {
        // The source's untyped items are read one by one, and only YearMonthDuration items are
        // copied into the result.
        UntypedList untypedList     = list.getUntypedList();
        int count                   = untypedList.length();
        boolean mutable             = false;
        // count is an upper bound on the capacity; any skipped items leave part of it unused.
        YearMonthDurationList result = new YearMonthDurationList(count);

        for (int i = 0; i < count; i++)
        {
            Object item = untypedList.get(i);

            if (item instanceof YearMonthDuration)
            {
                // Kept items go through add, and therefore through validate.
                result.add((YearMonthDuration) item);
            }
            else
            {
                // The flag becomes true as soon as any item is skipped, and is handed to shareWith
                // below.
                mutable = true;
            }
        }

        result.shareWith(list, mutable);

        return result;
    }

    /**
     * Returns the first value in this list if it is the only value or throws CollectionException otherwise.
     * @return The first value in this list if it is the only value.
     */
    @NonNull
    @NotNull
    public YearMonthDuration single()
    {
        // Per the documentation, this throws CollectionException unless the list holds exactly one
        // value. The required cast means a null result is never returned.
        return Any_as_data_YearMonthDuration.cast(getUntypedList().single());
    }

    /**
     * Returns the sliced list starting at the given index.
     * @param from
     *     The start index of the slice to get.
     * @return The slice of this list.
     */
    @NonNull
    @NotNull
    public YearMonthDurationList slice(int from)
    {
        // Integer.MAX_VALUE as the end index lets the slice run to the end of the list, after
        // endRange bounds it.
        return slice(from, Integer.MAX_VALUE);
    }

    /**
     * Returns the sliced list between the given indexes.
     * @param from
     *     The start index of the slice to get.
     * @param to
     *     The end index of the slice to get.
     * @return The slice of this list.
     */
    @NonNull
    @NotNull
    public YearMonthDurationList slice(int from, int to)
    {
        UntypedList untypedList    = getUntypedList();
        int first                  = untypedList.startRange(from);
        int last                   = untypedList.endRange(to);
        // The capacity is exactly the number of values in the range.
        YearMonthDurationList list = new YearMonthDurationList(last - first);

        // References in the range are copied into the new list's own untyped list, so later
        // additions to either list do not appear in the other.
        list.getUntypedList().addRange(untypedList, first, last);

        return list;
    }

    @Override
    @Nullable
    @org.jetbrains.annotations.Nullable
    public ListBase toDynamic()
    {
        // This list's data is shared as a DataValueList tagged with the YEAR_MONTH_DURATION item
        // type.
        return DataValueList.share(this).withItemType(BasicType.YEAR_MONTH_DURATION);
    }

    /**
     * Returns the elements of this list as a list of the platform's generics.
     *
     * @return The list of `Item` values.
     */
    @NonNull
    @NotNull
    public List<YearMonthDuration> toGeneric()
    {
        return new GenericList<>(this);
    }

    /**
     * An empty instance of the `YearMonthDurationList` to be used as a default, scalar value.
     */
    @NonNull
    @NotNull
    public static final YearMonthDurationList empty = new YearMonthDurationList(Integer.MIN_VALUE);
}
