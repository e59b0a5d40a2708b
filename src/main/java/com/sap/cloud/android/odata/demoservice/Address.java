package com.sap.cloud.android.odata.demoservice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.demoservice.internal.Any_as_com_sap_cloud_android_odata_demoservice_Address;
import com.sap.cloud.mobile.odata.ComplexValue;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringValue;

import org.jetbrains.annotations.NotNull;

/**
 * A Address is a persisted instance of com.sap.cloud.android.odata.demoservice.Address.
 *
 */
@SuppressWarnings("unused")
public class Address extends ComplexValue {

    /**
     * A never {@code null} reference to the property metadata for a Address's City property.
     */
    @NonNull @NotNull public static volatile Property city = DemoServiceMetadata.ComplexTypes.address.getProperty("City");

    /**
     * A never {@code null} reference to the property metadata for a Address's Country property.
     */
    @NonNull @NotNull public static volatile Property country = DemoServiceMetadata.ComplexTypes.address.getProperty("Country");

    /**
     * A never {@code null} reference to the property metadata for a Address's State property.
     */
    @NonNull @NotNull public static volatile Property state = DemoServiceMetadata.ComplexTypes.address.getProperty("State");

    /**
     * A never {@code null} reference to the property metadata for a Address's Street property.
     */
    @NonNull @NotNull public static volatile Property street = DemoServiceMetadata.ComplexTypes.address.getProperty("Street");

    /**
     * A never {@code null} reference to the property metadata for a Address's ZipCode property.
     */
    @NonNull @NotNull public static volatile Property zipCode = DemoServiceMetadata.ComplexTypes.address.getProperty("ZipCode");

    /**
     * Constructs a new proxy instance of the Address type.
     */
    public Address() {
        // Delegates with true, since instances of this generated subclass are always proxies.
        this(true);
    }

    /**
     * Constructs a new instance of the Address type. The {@code isProxy} parameter should always be {@code
     * true}; the parameter is needed to resolve an ambiguity between this constructor and an inherited one.
     *
     * @param isProxy Always pass {@code true}.
     */
    public Address(boolean isProxy) {
        // Binds this value to the Address complex type in DemoServiceMetadata. The static property
        // fields are looked up from that same type by name.
        super(isProxy, DemoServiceMetadata.ComplexTypes.address);
    }

    /**
     * Returns a deep copy of this complex value.
     *
     * @return A deep copy of this complex value.
     */
    @NonNull @NotNull
    public Address copy() {
        // copyComplex() returns a generic complex value, so the cast narrows it back to Address.
        // The cast only holds because this type's metadata is used for the copy.
        return Any_as_com_sap_cloud_android_odata_demoservice_Address.cast(copyComplex());
    }

    /**
     * Returns the value of this complex value's City property.
     *
     * @return The value of this complex value's City property; may be {@code null}.
     */
    @Nullable @org.jetbrains.annotations.Nullable
    public String getCity() {
        // The getters read through the static Property fields. A property name that does not match
        // the metadata would break every getter and setter using it.
        return StringValue.toNullable(getDataValue(city));
    }

    /**
     * Returns the value of this complex value's Country property.
     *
     * @return The value of this complex value's Country property; may be {@code null}.
     */
    @Nullable @org.jetbrains.annotations.Nullable
    public String getCountry() {
        return StringValue.toNullable(getDataValue(country));
    }

    /**
     * Returns a copy of this complex value's immediately previous state.
     *
     * @return A copy of this complex value's immediately previous state.
     */
    @NonNull @NotNull
    public Address getOld() {
        // Gives the state before the latest changes, cast to Address the same way as copy().
        return Any_as_com_sap_cloud_android_odata_demoservice_Address.cast(getOldComplex());
    }

    /**
     * Returns the value of this complex value's State property.
     *
     * @return The value of this complex value's State property; may be {@code null}.
     */
    @Nullable @org.jetbrains.annotations.Nullable
    public String getState() {
        return StringValue.toNullable(getDataValue(state));
    }

    /**
     * Returns the value of this complex value's Street property.
     *
     * @return The value of this complex value's Street property; may be {@code null}.
     */
    @Nullable @org.jetbrains.annotations.Nullable
    public String getStreet() {
        return StringValue.toNullable(getDataValue(street));
    }

    /**
     * Returns the value of this complex value's ZipCode property.
     *
     * @return The value of this complex value's ZipCode property; may be {@code null}.
     */
    @Nullable @org.jetbrains.annotations.Nullable
    public String getZipCode() {
        return StringValue.toNullable(getDataValue(zipCode));
    }

    /**
     * Sets the value of this complex value's City property.
     *
     * @param value The value to be assigned, which may be {@code null}.
     */
    public void setCity(@Nullable @org.jetbrains.annotations.Nullable String value) {
        // The setters wrap the string with ofNullable, so null is an accepted argument, matching
        // the nullable getters.
        setDataValue(city, StringValue.ofNullable(value));
    }

    /**
     * Sets the value of this complex value's Country property.
     *
     * @param value The value to be assigned, which may be {@code null}.
     */
    public void setCountry(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(country, StringValue.ofNullable(value));
    }

    /**
     * Sets the value of this complex value's State property.
     *
     * @param value The value to be assigned, which may be {@code null}.
     */
    public void setState(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(state, StringValue.ofNullable(value));
    }

    /**
     * Sets the value of this complex value's Street property.
     *
     * @param value The value to be assigned, which may be {@code null}.
     */
    public void setStreet(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(street, StringValue.ofNullable(value));
    }

    /**
     * Sets the value of this complex value's ZipCode property.
     *
     * @param value The value to be assigned, which may be {@code null}.
     */
    public void setZipCode(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(zipCode, StringValue.ofNullable(value));
    }

    /**
     * Returns {@code true}, since this object is a proxy (an instance of a generated subclass).
     *
     * @return {@code true}.
     */
    @Override
    public boolean isProxy() {
        // Always true, consistent with both constructors, which pass true to the base class.
        return true;
    }
}
