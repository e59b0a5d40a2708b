package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.MutableBoolean;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A list of EntitySet items.
 */
public class EntitySetList extends ListBase implements Iterable<EntitySet> {

    /**
     * EntitySetList with no items.
     */
    @NonNull
    public static final EntitySetList empty = new EntitySetList(Integer.MIN_VALUE);

    /**
     * Constructs an empty, mutable list.
     */
    public EntitySetList() {
        // Default initial capacity is 4, and the list grows past it as needed.
        this(4);
    }

    /**
     * Constructs an empty, mutable list with specified initial capacity.
     * The list may grow larger than the specified capacity.
     * @param capacity initial capacity
     */
    public EntitySetList(int capacity) {
        super(capacity);
    }

    /**
     * Appends specified item to the end of this list.
     * @param item item to append
     */
    public void add(@NonNull EntitySet item) {
        // Only add and addThis run an item through validate. insertAt and set hand the item
        // straight to the untyped list.
        getUntypedList().add(validate(item));
    }

    /**
     * Appends all of specified items to the end of this list.
     * @param items items to append
     */
    public void addAll(@NonNull EntitySetList items) {
        getUntypedList().addAll(items.getUntypedList());
    }

    /**
     * Appends specified item to the end of this list and returns this.
     * @param item item to append
     * @return this list
     */
    @NonNull
    public EntitySetList addThis(@NonNull EntitySet item) {
        add(item);
        return this;
    }

    @NonNull
    public EntitySetList copy() {
        // A new list holding the same EntitySet objects. The list is new but the items are not
        // copied.
        return slice(0);
    }

    @NonNull
    public EntitySet first() {
        return Any_as_data_EntitySet.cast(getUntypedList().first());
    }

    /**
     * Returns new list from specified Java list.
     *
     * @param list list to copy items from
     * @return EntitySetList from specified Java list
     */
    @NonNull
    public static EntitySetList from(@NonNull List<EntitySet> list) {
        // Wraps the Java list as an untyped list and shares it. Elements that are not EntitySet
        // are left out of the typed result.
        return share(new GenericList<>(list).toAnyList());
    }


    /**
     * Returns item at specified index.
     *
     * @param index index of item
     * @return item at specified index
     */
    @NonNull
    public EntitySet get(int index) {
        return Any_as_data_EntitySet.cast(getUntypedList().get(index));
    }

    @Override
    @NonNull
    public Comparer getComparer() {
        // Orders by getName, the qualified name, compared with StringFunction.compareTo.
        return SortByName.singleton;
    }

    /**
     * Returns true when this list includes specified item.
     * @param item item to search for
     * @return true when this list includes specified item
     */
    public boolean includes(@NonNull EntitySet item) {
        return indexOf(item) != -1;
    }

    /**
     * Returns index of first occurrence of specified item.
     * @param item item to search for
     * @return index of first occurrence of specified item or -1 if item not found
     */
    public int indexOf(@NonNull EntitySet item) {
        return indexOf(item, 0);
    }

    /**
     * Returns index of next occurrence of specified item, starting search at specified index.
     * @param item item to search for
     * @param index index of first item to search
     * @return index of next occurrence of specified item or -1 if item not found
     */
    public int indexOf(@NonNull EntitySet item, int index) {
        return getUntypedList().indexOf(item, index);
    }

    /**
     * Inserts specified items into this list at specified index.
     *
     * @param index index to insert
     * @param items items to insert
     */
    public void insertAll(int index, @NonNull EntitySetList items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
     * Inserts specified item into this list at specified index.
     *
     * @param index index to insert
     * @param item item to insert
     */
    public void insertAt(int index, @NonNull EntitySet item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    @NonNull
    public Iterator<EntitySet> iterator() {
        return toGeneric().iterator();
    }

    @NonNull
    public EntitySet last() {
        return Any_as_data_EntitySet.cast(getUntypedList().last());
    }

    /**
     * Returns index of last occurrence of specified item.
     * @param item item to search for
     * @return index of last occurrence of specified item or -1 if item not found
     */
    public int lastIndexOf(@NonNull EntitySet item) {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /**
     * Returns index of preceding occurrence of specified item, starting search at specified index.
     * @param item item to search for
     * @param index index of last item to search
     * @return index of preceding occurrence of specified item or -1 if item not found
     */
    public int lastIndexOf(@NonNull EntitySet item, int index) {
        return getUntypedList().lastIndexOf(item, index);
    }

    /**
     * Sets item at specified index.
     *
     * @param index index of item
     * @param item value to set
     */
    public void set(int index, @NonNull EntitySet item) {
        getUntypedList().set(index, item);
    }

    /**
     * Returns list that shares items with specified list.
     *
     * @param list list to share
     * @return list that shares items with specified list
     */
    @NonNull
    public static EntitySetList share(@NonNull ListBase list) {
        // Copies only elements that are EntitySet instances. elted records whether any were
        // skipped; for example, 3 source items with 1 foreign object give 2 items and elted true.
        // The flag is passed to shareWith with the source list.
        UntypedList srcUntyped = list.getUntypedList();
        int count = srcUntyped.length();
        EntitySetList result = new EntitySetList(count);
        boolean elted = false;
        for (int i = 0; i < count; i++) {
            Object obj = srcUntyped.get(i);
            if (obj instanceof EntitySet) {
                EntitySet element = (EntitySet)obj;
                result.add(element);
                continue;
            }
            elted = true;
        }
        result.shareWith(list, elted);
        return result;
    }

    @NonNull
    public EntitySet single() {
        return Any_as_data_EntitySet.cast(getUntypedList().single());
    }

    /**
     * Returns a copy of range of items in this list starting at specified startIndex to the end.
     * @param startIndex first item to copy
     * @return range of items in this list starting at specified start to the end
     */
    @NonNull
    public EntitySetList slice(int startIndex) {
        return slice(startIndex, Integer.MAX_VALUE);
    }

    /**
     * Returns a copy of range of items in this list starting at specified start and stopping before end.
     * @param startIndex index of first item to copy
     * @param endIndex one past last item to copy or Integer.MAX_VALUE for last item
     * @return specified range of items in this list
     */
    @NonNull
    public EntitySetList slice(int startIndex, int endIndex) {
        // startRange and endRange turn the requested bounds into the actual range. That is how
        // Integer.MAX_VALUE as endIndex reaches the last item.
        UntypedList list = getUntypedList();
        int start = list.startRange(startIndex);
        int end = list.endRange(endIndex);
        EntitySetList newList = new EntitySetList(end - start);
        newList.getUntypedList().addRange(list, start, end);
        return newList;
    }

    /**
     * Returns a new list that shares the items of this list.
     *
     * @return new list that shares the items of this list
     */
    @NonNull
    public List<EntitySet> toGeneric() {
        return new GenericList<>(this);
    }

    /**
     * Depth-first topological sort keyed by target path. Edges follow only navigation properties
     * whose hasForeignKeys() is 1 and that have a path binding. The list is replaced in place, and
     * may gain bound sets that were not in it. Returns false if a cycle was seen; the order is
     * still produced, with the closing edge ignored.
     */
    boolean topSortWithForeignKeys() {
        StringSet visited = new StringSet();
        StringSet active = new StringSet();
        EntitySetList result = new EntitySetList();
        MutableBoolean foundCycle = new MutableBoolean();
        while (visited.size() < this.length()) {
            int count = this.length();
            for (int i = 0; i < count; i++) {
                EntitySet item = this.get(i);
                String path = item.getTargetPath();
                // Paths already visited or on the current recursion stack are skipped, so each
                // target path is started at most once per pass.
                if (visited.has(path) || active.has(path))
                    continue;
                topVisitWithForeignKeys(item, visited, active, result, foundCycle);
            }
            // One pass visits every target path in the list.
            break;
        }
        // Sets are appended after the sets they reference. Reversing puts each set ahead of the
        // sets its foreign keys point at; for example, A with a key to B gives [B, A], reversed to
        // [A, B].
        result.reverse();
        this.clear();
        this.addAll(result);
        return !foundCycle.getValue();
    }

    private void topVisitWithForeignKeys(@NonNull EntitySet item,
                                         @NonNull StringSet visited,
                                         @NonNull StringSet active,
                                         @NonNull EntitySetList result,
                                         @NonNull MutableBoolean foundCycle) {
        String path = item.getTargetPath();
        if (visited.has(path)) return;

        // Active means the path is on the current recursion stack. Reaching it again is a cycle,
        // so the cycle is recorded and recursion stops here instead of looping.
        if (active.has(path)) {
            foundCycle.setValue(true);
            return;
        }
        // Marked active before following bindings, so a reference back to this set is caught as a
        // cycle.
        active.add(path);
        PropertyList properties = item.getEntityType().getNavigationProperties();
        int count = properties.length();
        for (int i = 0; i < count; i++) {
            Property navProperty = properties.get(i);
            if (navProperty.hasForeignKeys() == 1) {
                // Bindings are looked up by navigation property name. An unbound property adds no
                // edge.
                EntitySet binding = item.getPathBindings().get(navProperty.getName());
                if (binding != null) {
                    topVisitWithForeignKeys(binding, visited, active, result, foundCycle);
                }
            }
        }
        // Visited is set before leaving active, so later arrivals return early instead of
        // reporting a false cycle. The result of delete is discarded.
        visited.add(path);
        Ignore.valueOf_boolean(active.delete(path));
        result.add(item);
    }

    /**
     * Comparer used by getComparer. Both arguments must cast to EntitySet through
     * Any_as_data_EntitySet.
     */
    static class SortByName extends Comparer {

        @NonNull
        public static final SortByName singleton = new SortByName();

        @Override
        public int compare(Object first, Object second) {
            EntitySet a = Any_as_data_EntitySet.cast(first);
            EntitySet b = Any_as_data_EntitySet.cast(second);
            return StringFunction.compareTo(a.getName(), b.getName());
        }
    }
}
