/*
 * Wraps a primitive double as an OData double data value. Instances come only from of and
 * ofNullable, through new_DoubleValue. Ordering, equality and equals each treat NaN in their own
 * way, described on each method. Hashing and toString use the SchemaFormat double text, and
 * toString3 first substitutes tokens for NaN and infinities.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.DoubleFunction;
import com.sap.cloud.mobile.odata.core.NullableDouble;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

public class DoubleValue extends DataValue
{

private double value_ = 0;

@Override public DataType getDataType() { return BasicType.DOUBLE; }

@Override
public int hashCode() { return PearsonHashing.hashString(toString()); }

@Override
public int getTypeCode() { return DataType.DOUBLE; }

@NonNull public static final DoubleValue zero = of(0.0);

public static int compare(@NonNull DoubleValue value1, @NonNull DoubleValue value2)
{
double d1 = value1.getValue();
double d2 = value2.getValue();
// NaN on either side makes both tests false, so the result is 1. For example, NaN against 2.0 and
// 2.0 against NaN both return 1.
return (d1 == d2) ? 0 : (d1 < d2) ? -1 : 1;
}

public static boolean equal(@Nullable DoubleValue instance1, @Nullable DoubleValue instance2)
{
// When both are present, two NaNs count as equal and a NaN against a number counts as unequal;
// otherwise plain == applies, so 0.0 equals -0.0. Two nulls are equal and one null against a value
// is unequal.
return (instance1 != null && instance2 != null) ? DoubleFunction.isNaN(instance1.getValue()) || DoubleFunction.isNaN(instance2.getValue()) ? DoubleFunction.isNaN(instance1.getValue()) == DoubleFunction.isNaN(instance2.getValue()) : instance1.getValue() == instance2.getValue() : (instance1 != null) == (instance2 != null);
}

@Override
public boolean equals(@Nullable Object other)
{
// Uses plain == unlike equal, so a NaN value never equals another NaN through this method.
return other instanceof DoubleValue && unwrap(other) == getValue();
}

public double getValue()
{
return value_;
}

@NonNull
public static DoubleValue of(double value)
{
return new_DoubleValue(value);
}

@Nullable
public static DoubleValue ofNullable(@Nullable Double value)
{
// A null argument gives null rather than zero.
return value != null ? new_DoubleValue(NullableDouble.getValue(value)) : null;
}

@Nullable
public static Double toNullable(@Nullable Object value)
{
return value != null ? NullableDouble.withValue(unwrap(value)) : null;
}

@Override
@NonNull public String toString()
{
return SchemaFormat.formatDouble(getValue());
}

@NonNull
public String toString3()
{
double value = getValue();

// NaN and the infinities get fixed tokens before the schema formatting is used. For example,
// negative infinity gives -INF and positive infinity gives INF.
if (DoubleFunction.isNaN(value))
  return "NaN";
else
  if (DoubleFunction.isInfinite(value))
    return (value < 0) ? "-INF" : "INF";
  else

    return SchemaFormat.formatDouble(getValue());
}

public static double unwrap(@Nullable Object instance)
{
// Null also fails the instanceof test, so a null argument throws CastException.
if (!(instance instanceof DoubleValue))
  throw CastException.cannotCast(instance, "double");
else

return ((DoubleValue)instance).getValue();
}

/**
 * Private, so instances are created only through new_DoubleValue.
 */
private DoubleValue()
{
}

@NonNull static private DoubleValue new_DoubleValue(double value)
{
DoubleValue instance = new DoubleValue();

instance.value_ = value;

return instance;
}

}
