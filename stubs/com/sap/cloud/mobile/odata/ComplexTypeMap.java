// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ComplexTypeMap (missing from the project), generated in the form of EnumTypeMap.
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
 * Map from string keys to ComplexType values, stored untyped in a MapFromString and cast back on
 * every read.
 */
public class ComplexTypeMap extends MapBase {

	public static class Entry {
	    @NonNull
		private ComplexType value_;

		public ComplexType getValue() {
	        return (ComplexType) CheckProperty.isDefined(this, "ComplexTypeMap$Entry.value", value_);
	    }
		public void setValue(@NonNull ComplexType value) {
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
	public static final ComplexTypeMap empty = new ComplexTypeMap(Integer.MIN_VALUE);

	@NonNull
	private MapFromString _untyped_;

	public ComplexTypeMap() {
        this(16);
    }
	public ComplexTypeMap(int lengthEstimate) {
	    if (lengthEstimate == Integer.MIN_VALUE) {
	    	set_untyped(Any_as_core_MapFromString.cast(new EmptyMapFromString()));
	    }
	    else {
	    	set_untyped(new MapFromString(lengthEstimate));
	    }
	}

	/**
	 * The key is always the type's local name. Adding a second type with the same local name goes
	 * through set under the same key.
	 */
	public void add(@NonNull ComplexType value) {
		set(value.getLocalName(), value);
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
			list.add(newEntry(Any_as_data_ComplexType.cast(it.getValue()), key));
		}
		return list;
	}

	@Nullable
	public ComplexType get(@NonNull String key) {
		Object o = get_untyped().getWithString(key);
		return o != null ? Any_as_data_ComplexType.cast(o) : null ;
	}

	public ComplexType getRequired(@NonNull String key) {
		return Any_as_data_ComplexType.cast(get_untyped().getRequiredWithString(key));
	}

	@NonNull
	@Override
	public UntypedMap getUntypedMap() {
		return get_untyped();
	}

	@NonNull
	private MapFromString get_untyped() {
		return (MapFromString) CheckProperty.isDefined(this, "ComplexTypeMap._untyped", _untyped_);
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

	public void set(@NonNull String key, @NonNull ComplexType value) {
		get_untyped().setWithString(key, value);
	}

	/**
	 * Same as set, but returns this so calls can be chained.
	 */
	public ComplexTypeMap setThis(@NonNull String key, @NonNull ComplexType value) {
		get_untyped().setWithString(key, value);
		return this;
	}

	private void set_untyped(@NonNull MapFromString map) {
	    _untyped_ = map;
	}

	@NonNull
	public EntryList sortedEntries() {
		return Map_sortedEntries_ComplexTypeMap.call(this);
	}

	@NonNull
	public StringList sortedKeys() {
		return Map_sortedKeys_ComplexTypeMap.call(this);
	}

	@NonNull
	public ComplexTypeList sortedValues() {
		return Map_sortedValues_ComplexTypeMap.call(this);
	}


	@NonNull
	public ComplexTypeList values() {
		ComplexTypeList list = new ComplexTypeList(size());
		get_untyped().copyValuesTo(list.getUntypedList());
		return list;
	}

	@NonNull
	private static Entry newEntry(@NonNull ComplexType value, @NonNull String key) {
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
	        return Any_as_data_ComplexTypeMap_Entry.cast(getUntypedList().first());
	    }

		@NonNull
		public static EntryList from(@NonNull java.util.List<Entry> list) {
			return share(new GenericList<Entry>(list).toAnyList());
	    }

		@NonNull
		public Entry get(int index) {
	        return Any_as_data_ComplexTypeMap_Entry.cast(getUntypedList().get(index));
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
	        return Any_as_data_ComplexTypeMap_Entry.cast(getUntypedList().last());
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
	        return Any_as_data_ComplexTypeMap_Entry.cast(getUntypedList().single());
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
