package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * XmlNode List.
 *
 */
public class XmlNodeList extends ListBase implements Iterable<XmlNode> {

    public XmlNodeList(
        int n
    ) {
        super(n);
    }

    public XmlNodeList() {
        // Starts with 4 as the default for n.
        this(4);
    }

    /**
     * XmlNode lists are mutable so will be added in place.
     * Use copy before modifying.
     * XmlNode list add :
     * Add item to the list.
     */
    public void add(
        @NonNull @NotNull XmlNode item
    ) {
        // A single item passes through validate before it is stored.
        getUntypedList().add(validate(item));
    }

    /**
     * XmlNode lists are mutable so will be added in place.
     * Use copy before modifying.
     * XmlNode list addAll :
     * Append all items from given list.
     */
    public void addAll(
        @NonNull @NotNull XmlNodeList items
    ) {
        // The whole list is appended at once, without calling validate on each item.
        getUntypedList().addAll(items.getUntypedList());
    }

    /**
     * XmlNode list addThis :
     * Add item and return this.
     */
    public @NonNull @NotNull XmlNodeList addThis(
        @NonNull @NotNull XmlNode item
    ) {
        add(item);
        return this;
    }

    /**
     * XmlNode list copy :
     * Return a copy of this list.
     */
    public @NonNull @NotNull XmlNodeList copy(
    ) {
        // slice(0) builds a new list over the same XmlNode objects. The nodes themselves are not
        // duplicated.
        return slice(0);
    }

    /**
     * XmlNode list first :
     * Return the first item in the list.
     */
    public @NonNull @NotNull XmlNode first(
    ) {
        return Any_as_xml_XmlNode.cast(getUntypedList().first());
    }

    public static @NonNull @NotNull XmlNodeList from(
        @NonNull @NotNull List<XmlNode> list
    ) {
        // The Java list is wrapped and then passed through share, so anything that is not an
        // XmlNode is dropped.
        return share(new GenericList<>(list).toAnyList());
    }

    /**
     * XmlNode list get :
     * Return the item at the given index.
     */
    public @NonNull @NotNull XmlNode get(
        int index
    ) {
        return Any_as_xml_XmlNode.cast(getUntypedList().get(index));
    }

    /**
     * XmlNode list includes :
     * Return true if the list contains the given item.
     */
    public boolean includes(
        @NonNull @NotNull XmlNode item
    ) {
        return indexOf(item) != -1;
    }

    /**
     * XmlNode list indexOf :
     * Return the index of the item or -1 if not found.
     */
    public int indexOf(
        @NonNull @NotNull XmlNode item
    ) {
        return indexOf(item, 0);
    }

    /**
     * XmlNode list indexOf :
     * Return the index of the item at or after start or -1 if not found.
     */
    public int indexOf(
        @NonNull @NotNull XmlNode item,
        int start
    ) {
        return getUntypedList().indexOf(item, start);
    }

    /**
     * XmlNodes list insertAll :
     * Insert elements from the given list.
     */
    public void insertAll(
        int index,
        @NonNull @NotNull XmlNodeList items
    ) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
     * XmlNode list insert :
     * Insert item at the given index.
     */
    public void insertAt(
        int index,
        @NonNull @NotNull XmlNode item
    ) {
        getUntypedList().insertAt(index, item);
    }

    /**
     * Iterable interface.
     */
    @Override
    public @NonNull @NotNull Iterator<XmlNode> iterator(
    ) {
        return toGeneric().iterator();
    }

    /**
     * XmlNode list last :
     * Return the last item in the list.
     */
    public @NonNull @NotNull XmlNode last(
    ) {
        return Any_as_xml_XmlNode.cast(getUntypedList().last());
    }

    /**
     * XmlNode list lastIndexOf :
     * Returns the index of the item or -1 if not found, starting at the end.
     */
    public int lastIndexOf(
        @NonNull @NotNull XmlNode item
    ) {
        // Integer.MAX_VALUE as start searches backward from the end of the list.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /**
     * XmlNode list lastIndexOf :
     * Returns the index of the item at or before start or -1 if not found.
     */
    public int lastIndexOf(
        @NonNull @NotNull XmlNode item,
        int start
    ) {
        return getUntypedList().lastIndexOf(item, start);
    }

    /**
     * XmlNode list set :
     * Set the item at the given index.
     */
    public void set(
        int index,
        @NonNull @NotNull XmlNode item
    ) {
        getUntypedList().set(index, item);
    }

    /**
     * Share the given list. The resulting list contains the existing items.
     */
    static public @NonNull @NotNull XmlNodeList share(
        @NonNull @NotNull ListBase list
    ) {
        UntypedList untypedList = list.getUntypedList();
        int n = untypedList.length();
        XmlNodeList result = new XmlNodeList(n);
        boolean containsForeignInstances = false;
        // Only XmlNode instances are added. Any other item just sets containsForeignInstances.
        for (int i = 0; i < n; i++) {
            Object item = untypedList.get(i);
            if (item instanceof XmlNode) {
                result.add((XmlNode) item);
            } else {
                containsForeignInstances = true;
            }
        }
        // The flag tells shareWith whether any items were skipped.
        result.shareWith(list, containsForeignInstances);
        return result;
    }

    /**
     * XmlNode list single :
     * Return the only item in the list.
     */
    public @NonNull @NotNull XmlNode single(
    ) {
        return Any_as_xml_XmlNode.cast(getUntypedList().single());
    }

    /**
     * XmlNode list slice :
     * Create a slice of this list.
     */
    public @NonNull @NotNull XmlNodeList slice(
        int start
    ) {
        // Integer.MAX_VALUE as end runs the slice to the end of the list.
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * XmlNode list slice :
     * Create a slice of this list.
     */
    public @NonNull @NotNull XmlNodeList slice(
        int start,
        int end
    ) {
        UntypedList untypedList = getUntypedList();
        // startRange and endRange turn the requested bounds into list positions, so the result
        // holds b - a nodes.
        int a = untypedList.startRange(start);
        int b = untypedList.endRange(end);
        XmlNodeList result = new XmlNodeList(b - a);
        result.getUntypedList().addRange(untypedList, a, b);
        return result;
    }

    public @NonNull @NotNull List<XmlNode> toGeneric(
    ) {
        return new GenericList<>(this);
    }

    /**
     * Built with the Integer.MIN_VALUE marker instead of a size and shared by all callers.
     */
    public final static @NonNull @NotNull XmlNodeList empty = new XmlNodeList(Integer.MIN_VALUE);
}
