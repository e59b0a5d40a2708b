// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ObjectMap (missing from the project), generated in the form of EnumTypeMap.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.EmptyMapFromString;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.MapFromString;
import com.sap.cloud.mobile.odata.core.MapIteratorFromString;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.core.UntypedMap;

import java.util.Iterator;

/**
 * Map from string keys to Object values, stored untyped in a MapFromString and cast back on
 * every read.
 */
public class ObjectMap extends MapBase {

	public static class Entry {
	    @NonNull
		private Object value_;

		public Object getValue() {
	        return CheckProperty.isDefined(this, "ObjectMap$Entry.value", value_);
	    }
		public void setValue(@NonNull Object value) {
	        value_ = value;
	    }

		@NonNull
		private String key_ = "";

		public String getKey() {
	        return key_;
	    }
		public void setKey(@NonNull String key) {
	        key_ = key;
	    }
	}

	@NonNull
	public static final ObjectMap empty = new ObjectMap(Integer.MIN_VALUE);

	@NonNull
	private MapFromString _untyped_;

	public ObjectMap() {
        this(16);
    }
	public ObjectMap(int lengthEstimate) {
	    if (lengthEstimate == Integer.MIN_VALUE) {
	    	set_untyped(Any_as_core_MapFromString.cast(new EmptyMapFromString()));
	    }
	    else {
	    	set_untyped(new MapFromString(lengthEstimate));
	    }
	}
	public boolean delete(@NonNull String key) {
		return get_untyped().deleteWithString(key);
	}

	/**
	 * Builds a new list in the backing map's iteration order, pre-sized to the current entry
	 * count. Changing an Entry afterwards does not touch the map.
	 */
	public EntryList entries() {
		EntryList list = new EntryList(get_untyped().size());
		MapIteratorFromString it = get_untyped().iteratorFromString();
		while (it.next()) {
			String key = it.getKey();
			list.add(newEntry(it.getValue(), key));
		}
		return list;
	}

	@Nullable
	public Object get(@NonNull String key) {
		Object o = get_untyped().getWithString(key);
		return o != null ? o : null ;
	}

	public Object getRequired(@NonNull String key) {
		return get_untyped().getRequiredWithString(key);
	}

	@NonNull
	@Override
	public UntypedMap getUntypedMap() {
		return get_untyped();
	}

	@NonNull
	private MapFromString get_untyped() {
		return (MapFromString) CheckProperty.isDefined(this, "ObjectMap._untyped", _untyped_);
	}

	public boolean has(@NonNull String key) {
		return get_untyped().hasWithString(key);
	}

	@NonNull
	public StringList keys() {
		StringList list = new StringList(size());
		get_untyped().copyKeysTo(list.getUntypedList());
		return list;
	}

	public void set(@NonNull String key, @NonNull Object value) {
		get_untyped().setWithString(key, value);
	}

	/**
	 * Same as set, but returns this so calls can be chained.
	 */
	public ObjectMap setThis(@NonNull String key, @NonNull Object value) {
		get_untyped().setWithString(key, value);
		return this;
	}

	private void set_untyped(@NonNull MapFromString map) {
	    _untyped_ = map;
	}

	@NonNull
	public EntryList sortedEntries() {
		return Map_sortedEntries_ObjectMap.call(this);
	}
	@NonNull
	public ObjectList values() {
		ObjectList list = new ObjectList(size());
		get_untyped().copyValuesTo(list.getUntypedList());
		return list;
	}

	@NonNull
	private static Entry newEntry(@NonNull Object value, @NonNull String key) {
		Entry entry = new Entry();
		entry.setValue(value);
		entry.setKey(key);
		return entry;
	}

	public static class EntryList extends ListBase implements Iterable<Entry>  {

		@NonNull
		public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

		public EntryList() {
	        this(4);
	    }
		public EntryList(int lengthEstimate) {
	        super(lengthEstimate);
	    }

		public void add(@NonNull Entry value) {
			getUntypedList().add(validate(value));
		}

		public void addAll(@NonNull EntryList list) {
			getUntypedList().addAll(list.getUntypedList());
		}

		@NonNull
		public EntryList addThis(@NonNull Entry value) {
			add(value);
			return this;
		}


		@NonNull
		public EntryList copy() {
			return slice(0);
		}

		@NonNull
		public Entry first() {
	        return Any_as_data_ObjectMap_Entry.cast(getUntypedList().first());
	    }

		@NonNull
		public static EntryList from(@NonNull java.util.List<Entry> list) {
			return share(new GenericList<Entry>(list).toAnyList());
	    }

		@NonNull
		public Entry get(int index) {
	        return Any_as_data_ObjectMap_Entry.cast(getUntypedList().get(index));
	    }

		public boolean includes(@NonNull Entry value) {
			return indexOf(value) != -1;
		}

		public int indexOf(@NonNull Entry value) {
			return indexOf(value, 0);
		}

		public int indexOf(@NonNull Entry value, int startFrom) {
			return getUntypedList().indexOf(value, startFrom);
		}

		public void insertAll(int index, @NonNull EntryList list) {
			getUntypedList().insertAll(index, list.getUntypedList());
		}

		public void insertAt(int index, @NonNull Entry value) {
			getUntypedList().insertAt(index, value);
		}

		@NonNull
		@Override
		public Iterator<Entry> iterator() {
			return toGeneric().iterator();
		}

		@NonNull
		public Entry last() {
	        return Any_as_data_ObjectMap_Entry.cast(getUntypedList().last());
	    }

		public int lastIndexOf(@NonNull Entry value) {
			return lastIndexOf(value, Integer.MAX_VALUE);
		}

		public int lastIndexOf(@NonNull Entry value, int startFrom) {
			return getUntypedList().lastIndexOf(value, startFrom);
		}

		public void set(int index, @NonNull Entry value) {
	        getUntypedList().set(index, value);
	    }

		/**
	     * Return a new list holding the Entry elements of the source, set to share with the source.
	     */
	    @NonNull
	    public static EntryList share(@NonNull ListBase source) {
	        UntypedList list = source.getUntypedList();
	        int size = list.length();
	        EntryList result = new EntryList(size);
	        boolean mixed = false;
	        for (int i = 0; i < size; i++) {
	            Object ob = list.get(i);
	            if (ob instanceof Entry) {
	                result.add((Entry)ob);
	            }
	            else {
	                mixed = true;
	            }
	        }
	        result.shareWith(source, mixed);
	        return result;
	    }

		@NonNull
		public Entry single() {
	        return Any_as_data_ObjectMap_Entry.cast(getUntypedList().single());
	    }

		@NonNull
		public EntryList slice(int startIndex) {
	    	return slice(startIndex, Integer.MAX_VALUE);
		}

		@NonNull
		public EntryList slice(int startIndex, int endIndex) {
			UntypedList src = getUntypedList();
			int startPos = src.startRange(startIndex);
			int endPos = src.endRange(endIndex);
	        int count = endPos - startPos;
	        EntryList result = new EntryList(count);
	        result.getUntypedList().addRange(src, startPos, endPos);
	        return result;
		}

		@NonNull
		public java.util.List<Entry> toGeneric() {
		    return new GenericList<Entry>(this);
		}
	}
}
