// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.PolygonCoordinates (missing from the project), generated in the form of MultiLineStringCoordinates.
package com.sap.cloud.mobile.odata;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/** A collection of {@link LineStringCoordinates}. */
public class PolygonCoordinates extends ListBase implements Iterable<LineStringCoordinates> {
    public @NonNull static final PolygonCoordinates empty = new PolygonCoordinates(Integer.MIN_VALUE);

    public PolygonCoordinates() {
        // Default initial capacity is 4 items.
        this(4);
    }

    public PolygonCoordinates(
            @IntRange(from = 0) int capacity)
    {
        super(capacity);
    }

    public void add(
            @NonNull LineStringCoordinates value)
    {
        // Only add passes the value through validate. insertAt, set, addAll and insertAll store
        // items directly.
        getUntypedList().add(validate(value));
    }

    public void addAll(
            @NonNull PolygonCoordinates list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }

    @NonNull
    public PolygonCoordinates addThis(
            @NonNull LineStringCoordinates value)
    {
        add(value);
        return this;
    }

    /**
     * Gets a shallow copy of this sequence and all its items.
     * <p>
     * The caller is free to modify the copy without affecting the original.
     */
    @NonNull
    public PolygonCoordinates copy() {
        // Slicing from 0 to the end yields a new list over the whole range. The items themselves
        // are shared, not cloned.
        return slice(0);
    }

    @NonNull
    public LineStringCoordinates first() {
        return Any_as_data_LineStringCoordinates.cast(getUntypedList().first());
    }

    /** Internal use only. Formats as a Well Known Text Polygon string. */
    @NonNull
    String formatWKT() {
        return formatWKT(true);
    }

    /** Internal use only. Formats as a Well Known Text Polygon string. */
    @NonNull
    String formatWKT(
            boolean useName)
    {
        CharBuffer buffer = new CharBuffer();
        // useName is false when this value is nested inside a larger WKT value, so only the
        // parenthesised body is written.
        buffer.append(useName ? "Polygon" : "");
        buffer.append("(");
        // Each line string is formatted without its own name, and the results are joined by commas
        // inside one outer pair of parentheses.
        buffer.append(List_map_PolygonCoordinates_StringList.call(this, new Function1<LineStringCoordinates, String>() {
            @Override
            public String call(@NonNull LineStringCoordinates value) {
                return value.formatWKT(false);
            }
        }).join(","));
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Creates a service model list from an arbitrary list of items.
     */
    @NonNull
    public static PolygonCoordinates from(
            @NonNull List<LineStringCoordinates> list)
    {
        // Goes through share, so null entries in the input fail the instanceof test and are
        // dropped rather than stored.
        return share(new GenericList<>(list).toAnyList());
    }

    @NonNull
    public LineStringCoordinates get(
            @IntRange(from = 0) int ix)
    {
        return Any_as_data_LineStringCoordinates.cast(getUntypedList().get(ix));
    }

    public boolean includes(
            @NonNull LineStringCoordinates value)
    {
        return indexOf(value) != -1;
    }

    public int indexOf(
            @NonNull LineStringCoordinates value)
    {
        return indexOf(value, 0);
    }

    public int indexOf(
            @NonNull LineStringCoordinates value,
            @IntRange(from = 0) int start)
    {
        return getUntypedList().indexOf(value, start);
    }

    public void insertAll(
            @IntRange(from = 0) int ix,
            @NonNull PolygonCoordinates list)
    {
        getUntypedList().insertAll(ix, list.getUntypedList());
    }

    public void insertAt(
            @IntRange(from = 0) int ix,
            @NonNull LineStringCoordinates value)
    {
        getUntypedList().insertAt(ix, value);
    }

    /** Gets an iterator for this sequence. */
    @Override
    @NonNull
    public Iterator<LineStringCoordinates> iterator() {
        // Each call wraps this list in a new GenericList and iterates that wrapper.
        return toGeneric().iterator();
    }

    @NonNull
    public LineStringCoordinates last() {
        return Any_as_data_LineStringCoordinates.cast(getUntypedList().last());
    }

    public int lastIndexOf(
            @NonNull LineStringCoordinates value)
    {
        // Passing Integer.MAX_VALUE as the last index makes the search cover the whole list, from
        // the end backwards.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    public int lastIndexOf(
            @NonNull LineStringCoordinates value,
            @IntRange(from = 0) int last)
    {
        return getUntypedList().lastIndexOf(value, last);
    }

    /** Internal use only. Parses a Well Known Text Polygon string. */
    @NonNull
    static PolygonCoordinates parseWKT(
            @NonNull String text)
    {
        return parseWKT(text, true);
    }

    /** Internal use only. Parses a Well Known Text Polygon string. */
    @NonNull
    static PolygonCoordinates parseWKT(
            @NonNull String text,
            boolean useName)
    {
        // With useName false, the text is expected without the Polygon keyword, as it
        // appears when nested.
        String list = WellKnownText.expectKindParens(text,"Polygon", useName);
        StringList parts = WellKnownText.splitWithComma(list);
        // Capacity is sized to the number of comma-separated parts, one line string per part.
        PolygonCoordinates coordinates = new PolygonCoordinates(parts.length());
        for (int ix = 0, iz = parts.length(); ix < iz; ++ix) {
            String part = parts.get(ix);
            // Inner parts are parsed with useName false because nested line strings carry no
            // keyword of their own.
            LineStringCoordinates value = LineStringCoordinates.parseWKT(part,false);
            coordinates.add(value);
        }
        return coordinates;
    }

    public void set(
            @IntRange(from = 0) int ix,
            @NonNull LineStringCoordinates value)
    {
        getUntypedList().set(ix, value);
    }

    /**
     * Creates a service model list from an untyped list of items.
     * <p>
     * Items that are not {@link LineStringCoordinates} are skipped, and the new list is then shared with the
     * original as a deep share.
     *
     * @param list The input list of any service model object items to be converted.
     *
     * @return The equivalent service model list that likely shares its item buffer with the input list.
     */
    @NonNull
    public static PolygonCoordinates share(
            @NonNull ListBase list)
    {
        UntypedList anyList = list.getUntypedList();
        int count = anyList.length();
        PolygonCoordinates coordinates = new PolygonCoordinates(count);
        // Becomes true as soon as one item is skipped, either because it is another type or
        // because it is null. The flag is then handed to shareWith.
        boolean isDeep = false;
        for (int ix = 0, iz = count; ix < iz; ++ix) {
            Object any = anyList.get(ix);
            if (any instanceof LineStringCoordinates) {
                coordinates.add((LineStringCoordinates) any);
            } else {
                isDeep = true;
            }
        }
        coordinates.shareWith(list, isDeep);
        return coordinates;
    }

    @NonNull
    public LineStringCoordinates single() {
        return Any_as_data_LineStringCoordinates.cast(getUntypedList().single());
    }

    /**
     * Gets a new sequence holding a sub-range of this sequence.
     *
     * @param start The starting index of the range in the range [0, {@link #length()}].
     *
     * @return A new sequence with the values of the range.
     */
    @NonNull
    public PolygonCoordinates slice(
            @IntRange(from = 0) int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * Gets a new sequence holding a sub-range of this sequence.
     *
     * @param start The starting index of the range in the range [0, {@link #length()}].
     *
     * @param end The slice end position up to {@link #length()}, exclusively.
     *
     * @return A new sequence with the values of the range.
     */
    @NonNull
    public PolygonCoordinates slice(
            @IntRange(from = 0) int start,
            @IntRange(from = 0) int end)
    {
        UntypedList anyList = getUntypedList();
        // Start and end are normalised before use, so the capacity last - first is exactly the
        // number of copied items. For example, slice(1, 3) on five items copies indices 1 and 2
        // into a list of capacity 2.
        int first = anyList.startRange(start);
        int last = anyList.endRange(end);
        PolygonCoordinates coordinates = new PolygonCoordinates(last - first);
        coordinates.getUntypedList().addRange(anyList, first, last);
        return coordinates;
    }

    @NonNull
    public List<LineStringCoordinates> toGeneric() {
        return new GenericList<>(this);
    }
}
