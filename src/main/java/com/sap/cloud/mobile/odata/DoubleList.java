/*
 * Stores double values in the inherited untyped list as boxed DoubleValue items. Every write wraps
 * with DoubleValue.of, and every read unwraps with DoubleValue.unwrap. share builds a typed copy
 * from any ListBase, and slice, copy and from all return new lists. Iteration and toGeneric go
 * through a GenericList.OfDouble view, and toDynamic converts the list to a DataValueList typed as
 * DOUBLE.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class DoubleList extends ListBase
implements Iterable<Double>
{

public DoubleList()
{
// Default starting capacity of 4.
this(4);
}

public DoubleList(int capacity)
{
super(capacity);
}

public void add(double value)
{
// Only add runs the item through validate; insertAt, set and addAll store items directly.
getUntypedList().add(validate(DoubleValue.of(value)));
}

public void addAll(@NonNull DoubleList source)
{
// Appends the source's boxed items directly, without unwrapping them again.
getUntypedList().addAll(source.getUntypedList());
}

@NonNull
public DoubleList addThis(double value)
{
add(value);

return this;
}

@NonNull
public DoubleList copy()
{
// Copies from index 0 through the end bound that slice(start) supplies.
return slice(0);
}

public double first()
{
// unwrap throws CastException if the stored item is not a DoubleValue.
return DoubleValue.unwrap(getUntypedList().first());
}

public static @NonNull DoubleList from(@NonNull List<Double> source)
{
// Wraps the Java list in a GenericList view, turns it into an untyped list and then copies it
// through share.
return share(new GenericList.OfDouble(source).toAnyList());
}

public double get(int index)
{
return DoubleValue.unwrap(getUntypedList().get(index));
}

public boolean includes(double value)
{
return indexOf(value) != -1;
}

public int indexOf(double value)
{
return indexOf(value, 0);
}

public int indexOf(double value, int start)
{
// Searches by the boxed DoubleValue, so matching depends on how the untyped list compares items.
return getUntypedList().indexOf(DoubleValue.of(value), start);
}

public void insertAll(int index, @NonNull DoubleList source)
{
getUntypedList().insertAll(index, source.getUntypedList());
}

public void insertAt(int index, double value)
{
getUntypedList().insertAt(index, DoubleValue.of(value));
}

@Override @NonNull
public Iterator<Double> iterator()
{
// Iterates over a GenericList.OfDouble view of this list rather than over the untyped storage
// directly.
List<Double> list = toGeneric();

return list.iterator();
}

public double last()
{
return DoubleValue.unwrap(getUntypedList().last());
}

public int lastIndexOf(double value)
{
// Passes Integer.MAX_VALUE as the start so that the search begins from the top of the list.
return lastIndexOf(value, Integer.MAX_VALUE);
}

public int lastIndexOf(double value, int start)
{
return getUntypedList().lastIndexOf(DoubleValue.of(value), start);
}

public void set(int index, double value)
{
getUntypedList().set(index, DoubleValue.of(value));
}

/**
 * A single instance shared by every caller, constructed with a capacity of Integer.MIN_VALUE.
 */
public static @NonNull final DoubleList empty = new DoubleList(Integer.MIN_VALUE);

public static @NonNull DoubleList share(@NonNull ListBase source)
{
boolean complex = false;
UntypedList srcList = source.getUntypedList();
int count = srcList.length();
// Sized to the source's full length, although items that are not doubles are skipped.
DoubleList newList = new DoubleList(count);

for (int ix = 0; ix < count; ix++)
{
Object item = srcList.get(ix);

// Only DoubleValue items are copied. For example, a source holding 1.5, a string and 2.0 gives a
// list of 1.5 and 2.0 with complex set to true.
if (item instanceof DoubleValue)
  newList.add(DoubleValue.unwrap(item));
else

  complex = true;
}

// Passes the complex flag on, recording whether any source item was skipped.
newList.shareWith(source, complex);
return newList;
}

public double single()
{
return DoubleValue.unwrap(getUntypedList().single());
}

@NonNull
public DoubleList slice(int start)
{
// Passes Integer.MAX_VALUE as the end bound so the slice runs to the list's end.
return slice(start, Integer.MAX_VALUE);
}

@NonNull
public DoubleList slice(int start, int end)
{
UntypedList srcList = getUntypedList();
// The raw bounds are converted by startRange and endRange, and the new list's capacity is their
// difference.
int ssrc = srcList.startRange(start);
int esrc = srcList.endRange(end);
DoubleList newList = new DoubleList(esrc - ssrc);
UntypedList newItems = newList.getUntypedList();

newItems.addRange(srcList, ssrc, esrc);
return newList;
}

@Override @Nullable
public ListBase toDynamic()
{
// Shares this list as a DataValueList and tags its item type as DOUBLE.
return DataValueList.share(this).withItemType(BasicType.DOUBLE);
}

@NonNull
public List<Double> toGeneric()
{
return new GenericList.OfDouble(this);
}

}
