/*
 * Represents one member of an enum type as a long number, a name and the EnumType it belongs to,
 * all set by the constructor. The numeric accessors narrow the long with plain casts, and getValue
 * picks one of them by the enum's base type code to build a typed DataValue. compare and equal
 * look only at the number, so two members with different names but the same number are equal. The
 * annotation map is created on first use; the extension, removed and canBeRemoved flags are plain
 * settable state.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.UndefinedException;

public class EnumValue extends DataValue {

	public EnumValue(long value, @NonNull String string, @NonNull EnumType type) {
		_number = value;
		_string = string;
		set_type(type);
	}

	public byte byteValue() {
		// A narrowing cast keeps only the low bits, e.g. a number of 300 gives a byte of 44;
		// shortValue and intValue truncate the same way.
		return (byte) _number;
	}

	@NonNull
	public static EnumValue castRequired(DataValue value) {
		return Any_as_data_EnumValue.cast(value);
	}

	@Nullable
	public static EnumValue castOptional(DataValue value) {
    	return Any_asNullable_data_EnumValue.cast(value);
    }

	public static int compare(@NonNull EnumValue left, @NonNull EnumValue right) {
		long l = left.longValue(), r = right.longValue();
		// For example, numbers 2 and 5 give -1, and 5 and 5 give 0.
		return l < r ? -1 : (l == r ? 0 : 1);
	}

	public static boolean equal(EnumValue left, EnumValue right) {
		// Both null counts as equal and exactly one null as unequal; otherwise only the numbers
		// are compared, and names are ignored.
		if (left == null || right == null) {
			return (left == null) == (right == null);
		}
		return left.longValue() == right.longValue();
	}

	private boolean canBeRemoved_ = false;

	public boolean getCanBeRemoved() {
		return canBeRemoved_;
	}
	public void setCanBeRemoved(boolean value) {
		canBeRemoved_ = value;
	}

	@NonNull
	public Annotation getAnnotation(@NonNull String localName) {
		return getAnnotations().getRequiredForCaller(localName, this);
	}

	@NonNull
	public AnnotationList getAnnotationList() {
		return getAnnotations().values();
	}

	@NonNull
	public AnnotationMap getAnnotationMap() {
		return getAnnotations();
	}

	@Nullable
	private AnnotationMap _annotations;

	@NonNull
	public AnnotationMap getAnnotations() {
        // The map is created and stored on the first call, and later calls return that same map.
        // getAnnotation, getAnnotationList and getAnnotationMap all come through here, so any of
        // them can create it.
        AnnotationMap result = _annotations;
        if (result == null) {
            result = new AnnotationMap();
            _annotations = result;
        }
        return result;
    }

    public DataType getDataType() {
    	return get_type();
    }

	public EnumType getEnumType() {
		return get_type();
	}

	private boolean isRemoved_ = false;
	private boolean isExtension_ = false;

	public boolean isExtension() {
		return isExtension_;
	}
	public void setExtension(boolean value) {
		isExtension_ = value;
	}

	public boolean isRemoved() {
		return isRemoved_;
	}
	public void setRemoved(boolean value) {
		isRemoved_ = value;
	}

	public int intValue() {
		return (int) _number;
	}

	public long longValue() {
		return _number;
	}

	@NonNull
	public DataValue getValue() {
		// Wrap the number in the value type matching the enum's base type code.
		switch (get_type().getBaseType().getCode()) {
	    case DataType.BYTE:
	      return ByteValue.of(byteValue());
	    case DataType.SHORT:
	      return ShortValue.of(shortValue());
	    case DataType.INT:
	      return IntValue.of(intValue());
	    case DataType.LONG:
	        return LongValue.of(longValue());
	    case DataType.UNSIGNED_BYTE:
	      // The unsigned cases use intValue so that the full range survives: a number of 200 stays
	      // 200 here, where byteValue would give -56.
	      return UnsignedByte.of(intValue());
	    case DataType.UNSIGNED_SHORT:
	      return UnsignedShort.of(intValue());
		// Any other base type code ends in UndefinedException, whose message includes the base
		// type's string form.
		default:
			throw UndefinedException.withMessage(CharBuffer.join2("getValue: base type = ", ObjectFunction.toString(get_type().getBaseType())));
	    }
	}

    @NonNull
	public String getName() {
		return _string;
	}

	private long _number = 0;
	@NonNull
	private String _string = "";

	@NonNull
	private EnumType _type_;

	@NonNull
	private EnumType get_type() {
		// CheckProperty.isDefined guards the type field, which getValue, getDataType and
		// getEnumType all rely on.
		return (EnumType) CheckProperty.isDefined(this, "EnumValue._type", _type_);
	}

	private void set_type(@NonNull EnumType type) {
	    _type_ = type;
	}

	public short shortValue() {
	    return (short) _number;
	}

	@NonNull
	public String toString() {
		// Returns the name given to the constructor, the same string as getName, and not the
		// number.
		return _string;
	}
}
