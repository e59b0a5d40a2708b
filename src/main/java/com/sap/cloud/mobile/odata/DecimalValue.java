/*
 * Wraps a BigDecimal as an OData decimal data value. Instances are created only through of and
 * ofNullable, which both go through new_DecimalValue. Ordering and equality delegate to
 * DecimalOperator, while hashing and text output both use the SchemaFormat decimal string. unwrap
 * converts an untyped Object back to a BigDecimal and throws when the object is not a
 * DecimalValue.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.DecimalFunction;
import com.sap.cloud.mobile.odata.core.DecimalOperator;
import com.sap.cloud.mobile.odata.core.NullableDecimal;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

import java.math.BigDecimal;

public class DecimalValue extends DataValue
{

/**
 * Assigned by new_DecimalValue right after construction; the shown code never changes it
 * afterwards.
 */
@NonNull private BigDecimal value_;

@Override public DataType getDataType() { return BasicType.DECIMAL; }

/**
 * The hash is computed from the formatted text, so it follows whatever SchemaFormat.formatDecimal
 * produces for this value.
 */
@Override
public int hashCode() { return PearsonHashing.hashString(toString()); }

@Override
public int getTypeCode() { return DataType.DECIMAL; }

@NonNull public static final DecimalValue zero = of(DecimalFunction.fromInt(0));

public static int compare(@NonNull DecimalValue value1, @NonNull DecimalValue value2)
{
BigDecimal d1 = value1.getValue();
BigDecimal d2 = value2.getValue();
// Returns 0, -1 or 1. For example, 2.5 against 3 is not equal but is less, giving -1.
return (DecimalOperator.equal(d1, d2)) ? 0 : (DecimalOperator.lessThan(d1, d2)) ? -1 : 1;
}

public static boolean equal(@Nullable DecimalValue instance1, @Nullable DecimalValue instance2)
{
// Two nulls count as equal and one null against a value counts as unequal. The decimals are
// compared only when both are present.
return (instance1 != null && instance2 != null) ? DecimalOperator.equal(instance1.getValue(), instance2.getValue()) : (instance1 != null) == (instance2 != null);
}

@Override
public boolean equals(@Nullable Object other)
{
// The instanceof test runs first, so unwrap cannot throw here; null or any other type gives false.
return other instanceof DecimalValue && DecimalOperator.equal(unwrap(other), getValue());
}

@NonNull
public BigDecimal getValue()
{
return value_;
}

@NonNull
public static DecimalValue of(@NonNull BigDecimal value)
{
return new_DecimalValue(value);
}

@Nullable
public static DecimalValue ofNullable(@Nullable BigDecimal value)
{
// A null argument gives null rather than zero.
return (value != null) ? new_DecimalValue(NullableDecimal.getValue(value)) : null;
}

@Nullable
public static BigDecimal toNullable(@Nullable Object value)
{
return (value != null) ? NullableDecimal.withValue(unwrap(value)) : null;
}

@Override
@NonNull public String toString()
{
return SchemaFormat.formatDecimal(getValue());
}

@NonNull
public static BigDecimal unwrap(@Nullable Object instance)
{
// Null also fails the instanceof test, so a null argument throws CastException as well.
if (!(instance instanceof DecimalValue))
  throw CastException.cannotCast(instance, "decimal");
else

return ((DecimalValue)instance).getValue();
}

/**
 * Private, so instances come only from new_DecimalValue, which replaces this zero straight away.
 */
private DecimalValue()
{
// Construct a DecimalValue with value zero.

value_ = new BigDecimal("0");
}

@NonNull static private DecimalValue new_DecimalValue(@NonNull BigDecimal value)
{
DecimalValue instance = new DecimalValue();

instance.value_ = value;

return instance;
}

}
