/*
 * A typed list of AnnotationToResolve items layered on ListBase's untyped storage. Writes go
 * straight into getUntypedList. Reads cast back through Any_as_csdl_AnnotationToResolve, which
 * throws CastException for any other element. share and from wrap an existing list, slice and copy
 * build new lists, and iteration goes through a GenericList view.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

class AnnotationToResolveList extends ListBase implements Iterable<AnnotationToResolve> {

    /**
     * Shared instance built with Integer.MIN_VALUE as its capacity argument, unlike the default
     * constructor, which passes 4.
     */
    public final static @NonNull AnnotationToResolveList empty = new AnnotationToResolveList(Integer.MIN_VALUE);

    public AnnotationToResolveList() {
        this(4);
    }

    public AnnotationToResolveList(int initialCapacity) {
        super(initialCapacity);
    }

    public void add(@NonNull AnnotationToResolve m) {
        // Only add passes the item through validate; addAll, insertAt, insertAll and set write
        // into the untyped list directly.
        getUntypedList().add(validate(m));
    }

    public void addAll(@NonNull AnnotationToResolveList c) {
        getUntypedList().addAll(c.getUntypedList());
    }

    public @NonNull AnnotationToResolveList addThis(@NonNull AnnotationToResolve m) {
        add(m);
        return this;
    }

    public @NonNull AnnotationToResolveList copy() {
        // Produces a separate list object holding the same element references, filled by slice
        // from index 0 with Integer.MAX_VALUE as the end.
        return slice(0);
    }

    public @NonNull AnnotationToResolve first() {
        return Any_as_csdl_AnnotationToResolve.cast(getUntypedList().first());
    }

    @NonNull
    public static AnnotationToResolveList from(@NonNull List<AnnotationToResolve> l) {
        // Wraps the Java list in a GenericList, converts it to an untyped list, and hands that to
        // share, which checks each element's type.
        return AnnotationToResolveList.share(new GenericList<AnnotationToResolve>(l).toAnyList());
    }

    public @NonNull AnnotationToResolve get(int i) {
        return Any_as_csdl_AnnotationToResolve.cast(getUntypedList().get(i));
    }

    public boolean includes(@NonNull AnnotationToResolve m) {
        return indexOf(m) != -1;
    }

    public int indexOf(@NonNull AnnotationToResolve m) {
        return indexOf(m, 0);
    }

    public int indexOf(@NonNull AnnotationToResolve m, int fromIndex) {
        return getUntypedList().indexOf(m, fromIndex);
    }

    public void insertAll(int i, @NonNull AnnotationToResolveList c) {
        getUntypedList().insertAll(i, c.getUntypedList());
    }

    public void insertAt(int i, @NonNull AnnotationToResolve m) {
        getUntypedList().insertAt(i, m);
    }

    @Override
    public @NonNull Iterator<AnnotationToResolve> iterator() {
        return toGeneric().iterator();
    }

    public @NonNull AnnotationToResolve last() {
        return Any_as_csdl_AnnotationToResolve.cast(getUntypedList().last());
    }

    public int lastIndexOf(@NonNull AnnotationToResolve m) {
        // Integer.MAX_VALUE is passed as the starting index, so the search is not bounded by an
        // index the caller chose.
        return lastIndexOf(m, Integer.MAX_VALUE);
    }

    public int lastIndexOf(@NonNull AnnotationToResolve m, int fromIndex) {
        return getUntypedList().lastIndexOf(m, fromIndex);
    }

    public void set(int index, @NonNull AnnotationToResolve m) {
        getUntypedList().set(index, m);
    }

    @NonNull
    public static AnnotationToResolveList share(@NonNull ListBase src) {
        // Copies into a new list every source element that is an AnnotationToResolve, each going
        // through add and so through validate.
        UntypedList srcList = src.getUntypedList();
        int len = srcList.length();
        AnnotationToResolveList dst = new AnnotationToResolveList(len);
        boolean allTyped = true;
        for (int i = 0; i < len; i = i + 1) {
            Object each = srcList.get(i);
            if (each instanceof AnnotationToResolve)
                dst.add((AnnotationToResolve) each);
            else
                allTyped = false;
        }
        // shareWith gets the source and a flag that is true when at least one element was skipped;
        // for a source of three items whose second is a String, items one and three are added and
        // the flag is true.
        dst.shareWith(src, !allTyped);
        return dst;
    }

    public @NonNull AnnotationToResolve single() {
        return Any_as_csdl_AnnotationToResolve.cast(getUntypedList().single());
    }

    public @NonNull AnnotationToResolveList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    public @NonNull AnnotationToResolveList slice(int start, int end) {
        UntypedList src = getUntypedList();
        // startRange and endRange turn start and end into the bounds given to addRange, and the
        // new list is sized to e - s; slice(0) passes Integer.MAX_VALUE as end.
        int s = src.startRange(start);
        int e = src.endRange(end);
        AnnotationToResolveList dst = new AnnotationToResolveList(e - s);
        UntypedList dstList = dst.getUntypedList();
        dstList.addRange(src, s, e);
        return dst;
    }

    public @NonNull List<AnnotationToResolve> toGeneric() {
        // iterator walks this GenericList view of the list.
        return new GenericList<AnnotationToResolve>(this);
    }
}
