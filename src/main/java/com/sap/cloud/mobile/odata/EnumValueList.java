/*
 * Holds EnumValue items on top of ListBase's untyped list. Reads cast each element back with
 * Any_as_data_EnumValue, writes store the value directly, and only add passes it through validate.
 * getComparer supplies SortByValue, which orders members by their numeric value and never by name.
 * from and share build a list from another source, keeping only the EnumValue elements and
 * recording whether anything else was dropped. copy is slice(0), and slice copies the span that
 * the untyped list's range methods compute.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.LongOperator;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;

public class EnumValueList extends ListBase implements Iterable<EnumValue> {

	@NonNull
	public static final EnumValueList empty = new EnumValueList(Integer.MIN_VALUE);

	public EnumValueList() {
        this(4);
    }
	public EnumValueList(int lengthEstimate) {
        super(lengthEstimate);
    }

	public void add(@NonNull EnumValue value) {
		// validate comes from ListBase and is applied only on this path, not in addAll, insertAt,
		// insertAll or set.
		getUntypedList().add(validate(value));
	}

	public void addAll(@NonNull EnumValueList list) {
		getUntypedList().addAll(list.getUntypedList());
	}

	@NonNull
	public EnumValueList addThis(@NonNull EnumValue value) {
		add(value);
		return this;
	}


	@NonNull
	public EnumValueList copy() {
		return slice(0);
	}

	@NonNull
	public EnumValue first() {
        return Any_as_data_EnumValue.cast(getUntypedList().first());
    }

	@NonNull
	public static EnumValueList from(@NonNull java.util.List<EnumValue> list) {
		// Wraps the java.util.List in a GenericList, turns it into an untyped list, and filters it
		// through share.
		return share(new GenericList<EnumValue>(list).toAnyList());
    }

	@NonNull
	public EnumValue get(int index) {
        return Any_as_data_EnumValue.cast(getUntypedList().get(index));
    }

	@NonNull
    @Override
    public Comparer getComparer() {
    	// Supplies the comparer for this list type. It ranks members by number, so a member named
    	// "Z" with number 1 comes before one named "A" with number 3.
    	return SortByValue.singleton;
    }

	public boolean includes(@NonNull EnumValue value) {
		return indexOf(value) != -1;
	}

	public int indexOf(@NonNull EnumValue value) {
		return indexOf(value, 0);
	}

	public int indexOf(@NonNull EnumValue value, int startFrom) {
		return getUntypedList().indexOf(value, startFrom);
	}

	public void insertAll(int index, @NonNull EnumValueList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	public void insertAt(int index, @NonNull EnumValue value) {
		getUntypedList().insertAt(index, value);
	}

	@NonNull
	@Override
	public Iterator<EnumValue> iterator() {
		return toGeneric().iterator();
	}

	@NonNull
	public EnumValue last() {
        return Any_as_data_EnumValue.cast(getUntypedList().last());
    }

	public int lastIndexOf(@NonNull EnumValue value) {
		// Integer.MAX_VALUE is passed as the start, the same upper bound that slice uses for its
		// open end.
		return lastIndexOf(value, Integer.MAX_VALUE);
	}

	public int lastIndexOf(@NonNull EnumValue value, int startFrom) {
		return getUntypedList().lastIndexOf(value, startFrom);
	}

	public void set(int index, @NonNull EnumValue value) {
        getUntypedList().set(index, value);
    }

	/**
     * Return a new list holding the EnumValue elements of the source, set to share with the source.
     */
    @NonNull
    public static EnumValueList share(@NonNull ListBase source) {
        UntypedList list = source.getUntypedList();
        int size = list.length();
        EnumValueList result = new EnumValueList(size);
        boolean mixed = false;
        for (int i = 0; i < size; i++) {
            Object ob = list.get(i);
            // Only EnumValue instances are added. Any other element is skipped and sets mixed,
            // e.g. [v1, 5, v2] gives [v1, v2] with mixed true. shareWith then receives the source
            // together with that flag.
            if (ob instanceof EnumValue) {
                result.add((EnumValue)ob);
            }
            else {
                mixed = true;
            }
        }
        result.shareWith(source, mixed);
        return result;
    }

	@NonNull
	public EnumValue single() {
        return Any_as_data_EnumValue.cast(getUntypedList().single());
    }

	@NonNull
	public EnumValueList slice(int startIndex) {
    	return slice(startIndex, Integer.MAX_VALUE);
	}

	@NonNull
	public EnumValueList slice(int startIndex, int endIndex) {
		UntypedList src = getUntypedList();
		// The requested indexes become positions in this list, their difference presizes the
		// result, and addRange copies that span; positions 0 and 4 would copy four elements.
		int startPos = src.startRange(startIndex);
		int endPos = src.endRange(endIndex);
        int count = endPos - startPos;
        EnumValueList result = new EnumValueList(count);
        result.getUntypedList().addRange(src, startPos, endPos);
        return result;
	}

	@NonNull
	public java.util.List<EnumValue> toGeneric() {
	    return new GenericList<EnumValue>(this);
	}

	/**
	 * Casts both arguments to EnumValue and compares their longValue with LongOperator.compare, so
	 * the member names play no part in the order.
	 */
	static class SortByValue extends Comparer {
		@NonNull
		public static final SortByValue singleton = new SortByValue();

		@Override 
		public int compare( Object left, Object right) {
			EnumValue l = Any_as_data_EnumValue.cast(left);
			EnumValue r = Any_as_data_EnumValue.cast(right);
		    return LongOperator.compare(l.longValue(), r.longValue());
		}
	}
}
