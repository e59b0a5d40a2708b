// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.LineStringCoordinates (missing from the project), generated in the form of MultiPointCoordinates.
package com.sap.cloud.mobile.odata;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/** A collection of {@link PointCoordinates}. */
public class LineStringCoordinates extends ListBase implements Iterable<PointCoordinates> {
    public @NonNull static final LineStringCoordinates empty = new LineStringCoordinates(Integer.MIN_VALUE);

    public LineStringCoordinates() {
        // Default initial capacity is 4 points.
        this(4);
    }

    public LineStringCoordinates(
            @IntRange(from = 0) int capacity)
    {
        super(capacity);
    }

    public void add(
            @NonNull PointCoordinates value)
    {
        // Only add runs the value through validate. insertAt, set, addAll and insertAll put items
        // into the list unchecked.
        getUntypedList().add(validate(value));
    }

    public void addAll(
            @NonNull LineStringCoordinates list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }

    @NonNull
    public LineStringCoordinates addThis(
            @NonNull PointCoordinates value)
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
    public LineStringCoordinates copy() {
        // The copy covers the full range in a new list, while the point objects are shared with
        // this list.
        return slice(0);
    }

    @NonNull
    public PointCoordinates first() {
        return Any_as_data_PointCoordinates.cast(getUntypedList().first());
    }

    /** Internal use only. Formats as a Well Known Text LineString string. */
    @NonNull
    String formatWKT() {
        return formatWKT(true);
    }

    /** Internal use only. Formats as a Well Known Text LineString string. */
    @NonNull
    String formatWKT(
            boolean useName)
    {
        CharBuffer buffer = new CharBuffer();
        // useName is false when nested, giving just the parenthesised point list without the
        // LineString keyword.
        buffer.append(useName ? "LineString" : "");
        buffer.append("(");
        // Each point is written without its own keyword, and the points are comma-joined inside a
        // single outer pair of parentheses.
        buffer.append(List_map_LineStringCoordinates_StringList.call(this, new Function1<PointCoordinates, String>() {
            @Override
            public String call(@NonNull PointCoordinates value) {
                return value.formatWKT(false, false);
            }
        }).join(","));
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Creates a service model list from an arbitrary list of items.
     */
    @NonNull
    public static LineStringCoordinates from(
            @NonNull List<PointCoordinates> list)
    {
        // Routed through share, so any null element of the input list is skipped and not added.
        return share(new GenericList<>(list).toAnyList());
    }

    @NonNull
    public PointCoordinates get(
            @IntRange(from = 0) int ix)
    {
        return Any_as_data_PointCoordinates.cast(getUntypedList().get(ix));
    }

    public boolean includes(
            @NonNull PointCoordinates value)
    {
        // indexOf returns -1 when the value is absent, and that is the only not-found signal
        // checked here.
        return indexOf(value) != -1;
    }

    public int indexOf(
            @NonNull PointCoordinates value)
    {
        return indexOf(value, 0);
    }

    public int indexOf(
            @NonNull PointCoordinates value,
            @IntRange(from = 0) int start)
    {
        return getUntypedList().indexOf(value, start);
    }

    public void insertAll(
            @IntRange(from = 0) int ix,
            @NonNull LineStringCoordinates list)
    {
        getUntypedList().insertAll(ix, list.getUntypedList());
    }

    public void insertAt(
            @IntRange(from = 0) int ix,
            @NonNull PointCoordinates value)
    {
        getUntypedList().insertAt(ix, value);
    }

    /** Gets an iterator for this sequence. */
    @Override
    @NonNull
    public Iterator<PointCoordinates> iterator() {
        // Builds a new GenericList view on every call and returns that view's iterator.
        return toGeneric().iterator();
    }

    @NonNull
    public PointCoordinates last() {
        return Any_as_data_PointCoordinates.cast(getUntypedList().last());
    }

    public int lastIndexOf(
            @NonNull PointCoordinates value)
    {
        // Integer.MAX_VALUE as the last index means the backward search starts from the final
        // item.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    public int lastIndexOf(
            @NonNull PointCoordinates value,
            @IntRange(from = 0) int last)
    {
        return getUntypedList().lastIndexOf(value, last);
    }

    /** Internal use only. Parses a Well Known Text LineString string. */
    @NonNull
    static LineStringCoordinates parseWKT(
            @NonNull String text)
    {
        return parseWKT(text, true);
    }

    /** Internal use only. Parses a Well Known Text LineString string. */
    @NonNull
    static LineStringCoordinates parseWKT(
            @NonNull String text,
            boolean useName)
    {
        // When useName is false the keyword is not expected, matching nested LineString bodies.
        String list = WellKnownText.expectKindParens(text,"LineString", useName);
        StringList parts = WellKnownText.splitWithComma(list);
        // Sized up front to one slot per comma-separated part.
        LineStringCoordinates coordinates = new LineStringCoordinates(parts.length());
        for (int ix = 0, iz = parts.length(); ix < iz; ++ix) {
            String part = parts.get(ix);
            // Each point part is parsed without a keyword, since nested points carry none.
            PointCoordinates value = PointCoordinates.parseWKT(part,false);
            coordinates.add(value);
        }
        return coordinates;
    }

    public void set(
            @IntRange(from = 0) int ix,
            @NonNull PointCoordinates value)
    {
        getUntypedList().set(ix, value);
    }

    /**
     * Creates a service model list from an untyped list of items.
     * <p>
     * Items that are not {@link PointCoordinates} are skipped, and the new list is then shared with the original as
     * a deep share.
     *
     * @param list The input list of any service model object items to be converted.
     *
     * @return The equivalent service model list that likely shares its item buffer with the input list.
     */
    @NonNull
    public static LineStringCoordinates share(
            @NonNull ListBase list)
    {
        UntypedList anyList = list.getUntypedList();
        int count = anyList.length();
        LineStringCoordinates coordinates = new LineStringCoordinates(count);
        // Set once any entry is skipped, whether a non-point or a null, and passed on to
        // shareWith.
        boolean isDeep = false;
        for (int ix = 0, iz = count; ix < iz; ++ix) {
            Object any = anyList.get(ix);
            if (any instanceof PointCoordinates) {
                coordinates.add((PointCoordinates) any);
            } else {
                isDeep = true;
            }
        }
        coordinates.shareWith(list, isDeep);
        return coordinates;
    }

    @NonNull
    public PointCoordinates single() {
        return Any_as_data_PointCoordinates.cast(getUntypedList().single());
    }

    /**
     * Gets a new sequence holding a sub-range of this sequence.
     *
     * @param start The starting index of the range in the range [0, {@link #length()}].
     *
     * @return A new sequence with the values of the range.
     */
    @NonNull
    public LineStringCoordinates slice(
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
    public LineStringCoordinates slice(
            @IntRange(from = 0) int start,
            @IntRange(from = 0) int end)
    {
        UntypedList anyList = getUntypedList();
        // Indices are normalised first, so last - first equals the copied item count. For example,
        // slice(2, 4) on six points copies indices 2 and 3, capacity 2.
        int first = anyList.startRange(start);
        int last = anyList.endRange(end);
        LineStringCoordinates coordinates = new LineStringCoordinates(last - first);
        coordinates.getUntypedList().addRange(anyList, first, last);
        return coordinates;
    }

    @NonNull
    public List<PointCoordinates> toGeneric() {
        return new GenericList<>(this);
    }
}
