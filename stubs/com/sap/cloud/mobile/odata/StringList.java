// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.StringList (missing from the project), generated in the form of DoubleList.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class StringList extends ListBase
implements Iterable<String>
{

public StringList()
{
this(4);
}

public StringList(int capacity)
{
super(capacity);
}

public void add(String value)
{
getUntypedList().add(validate(StringValue.of(value)));
}

public void addAll(@NonNull StringList source)
{
getUntypedList().addAll(source.getUntypedList());
}

@NonNull
public StringList addThis(String value)
{
add(value);

return this;
}

@NonNull
public StringList copy()
{
return slice(0);
}

public String first()
{
return StringValue.unwrap(getUntypedList().first());
}

public static @NonNull StringList from(@NonNull List<String> source)
{
return share(new GenericList.OfString(source).toAnyList());
}

public String get(int index)
{
return StringValue.unwrap(getUntypedList().get(index));
}

public boolean includes(String value)
{
return indexOf(value) != -1;
}

public int indexOf(String value)
{
return indexOf(value, 0);
}

public int indexOf(String value, int start)
{
return getUntypedList().indexOf(StringValue.of(value), start);
}

public void insertAll(int index, @NonNull StringList source)
{
getUntypedList().insertAll(index, source.getUntypedList());
}

public void insertAt(int index, String value)
{
getUntypedList().insertAt(index, StringValue.of(value));
}

@Override @NonNull
public Iterator<String> iterator()
{
List<String> list = toGeneric();

return list.iterator();
}

public String last()
{
return StringValue.unwrap(getUntypedList().last());
}

public int lastIndexOf(String value)
{
return lastIndexOf(value, Integer.MAX_VALUE);
}

public int lastIndexOf(String value, int start)
{
return getUntypedList().lastIndexOf(StringValue.of(value), start);
}

public void set(int index, String value)
{
getUntypedList().set(index, StringValue.of(value));
}

/**
 * Shared instance, built with Integer.MIN_VALUE as its capacity.
 */
public static @NonNull final StringList empty = new StringList(Integer.MIN_VALUE);

public static @NonNull StringList share(@NonNull ListBase source)
{
boolean complex = false;
UntypedList srcList = source.getUntypedList();
int count = srcList.length();
StringList newList = new StringList(count);

for (int ix = 0; ix < count; ix++)
{
Object item = srcList.get(ix);

if (item instanceof StringValue)
  newList.add(StringValue.unwrap(item));
else

  complex = true;
}

newList.shareWith(source, complex);
return newList;
}

public String single()
{
return StringValue.unwrap(getUntypedList().single());
}

@NonNull
public StringList slice(int start)
{
return slice(start, Integer.MAX_VALUE);
}

@NonNull
public StringList slice(int start, int end)
{
UntypedList srcList = getUntypedList();
int ssrc = srcList.startRange(start);
int esrc = srcList.endRange(end);
StringList newList = new StringList(esrc - ssrc);
UntypedList newItems = newList.getUntypedList();

newItems.addRange(srcList, ssrc, esrc);
return newList;
}

@Override @Nullable
public ListBase toDynamic()
{
return DataValueList.share(this).withItemType(BasicType.STRING);
}

@NonNull
public List<String> toGeneric()
{
return new GenericList.OfString(this);
}


/**
 * The items joined with {@code separator} between them.
 */
@NonNull
public String join(@NonNull String separator)
{
StringBuilder buffer = new StringBuilder();
int count = length();
for (int ix = 0; ix < count; ix++)
{
if (ix > 0) buffer.append(separator);
buffer.append(get(ix));
}
return buffer.toString();
}
/**
 * The parts of {@code text} between occurrences of {@code separator} (an empty text gives one
 * empty part).
 */
@NonNull
public static StringList split(@NonNull String text, @NonNull String separator)
{
StringList result = new StringList();
if (separator.isEmpty())
{
result.add(text);
return result;
}
int start = 0;
while (true)
{
int end = text.indexOf(separator, start);
if (end < 0) break;
result.add(text.substring(start, end));
start = end + separator.length();
}
result.add(text.substring(start));
return result;
}
@Override @NonNull
public com.sap.cloud.mobile.odata.core.Comparer getComparer()
{
return List_sort_static_StringList_StringOperator_compare_ItemComparer.singleton;
}
}
