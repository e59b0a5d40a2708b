// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ComplexValue (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.ObjectFactory;

/** A value of a complex type (a structure without identity). */
public class ComplexValue extends StructureBase {
    @NonNull private ComplexType complexType_;
    @Nullable private ComplexValue oldComplex_;

    /** A new value of {@code type}; with {@code withDefaults} its properties get their default values. */
    public ComplexValue(boolean withDefaults, @NonNull ComplexType type) {
        complexType_ = type;
        dataInit();
        if (withDefaults) {
            setDefaultValues();
        }
    }

    /** A new value of {@code type}, of the proxy class registered for the type if there is one. */
    @NonNull
    public static ComplexValue ofType(@NonNull ComplexType type) {
        ObjectFactory factory = type.getObjectFactory();
        if (factory != null) {
            return castRequired(factory.create());
        }
        return new ComplexValue(false, type);
    }

    @NonNull
    public static ComplexValue castRequired(@Nullable Object value) {
        if (!(value instanceof ComplexValue)) {
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ComplexValue");
        }
        return (ComplexValue) value;
    }

    @Nullable
    public static ComplexValue castOptional(@Nullable Object value) {
        return value == null ? null : castRequired(value);
    }

    @Override
    @NonNull
    public DataType getDataType() {
        return complexType_;
    }

    @NonNull
    public ComplexType getComplexType() {
        return complexType_;
    }

    /** A copy of this value, with copies of its mutable property values. */
    @NonNull
    public ComplexValue copyComplex() {
        ComplexValue copy = ofType(complexType_);
        PropertyList properties = complexType_.getPropertyList();
        for (int i = 0; i < properties.length(); i++) {
            Property property = properties.get(i);
            if (hasDataValue(property) && !property.isRemoved()) {
                copy.setDataValue(property, cloneMutable(getOptionalValue(property)));
            }
        }
        copy.copyDynamicProperties(this);
        return copy;
    }

    /** The value as it was before the tracked changes, or this value. */
    @NonNull
    public ComplexValue getOldComplex() {
        return oldComplex_ == null ? this : oldComplex_;
    }

    @Override
    @NonNull
    DataValue copyIfMutable() {
        return copyComplex();
    }

    @Override
    @NonNull
    public String toString() {
        return ToJSON.complex(this);
    }
}
