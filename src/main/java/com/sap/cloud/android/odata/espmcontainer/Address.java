package com.sap.cloud.android.odata.espmcontainer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.ComplexValue;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringValue;

import org.jetbrains.annotations.NotNull;

/**
 * Typed complex value for the "Address" complex type.
 */
public class Address extends ComplexValue {

    public Address() {
        // Default construction always passes true for isProxy.
        this(true);
    }

    public Address(boolean isProxy) {
        super(isProxy, ESPMContainerMetadata.ComplexTypes.address);
    }

    @NonNull
    @NotNull
    public Address copy() {
        // copyComplex returns a generic complex value, and the cast restores the Address type.
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Address.cast(copyComplex());
    }

    @NonNull
    @NotNull
    public Address getOld() {
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Address.cast(getOldComplex());
    }

    @Override
    public boolean isProxy() {
        return true;
    }

    /**
     * Returns the optional property "HouseNumber".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getHouseNumber() {
        return StringValue.toNullable(getDataValue(houseNumber));
    }

    /**
     * Sets the optional property "HouseNumber".
     */
    public void setHouseNumber(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(houseNumber, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "Street".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getStreet() {
        return StringValue.toNullable(getDataValue(street));
    }

    /**
     * Sets the optional property "Street".
     */
    public void setStreet(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(street, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "City".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getCity() {
        return StringValue.toNullable(getDataValue(city));
    }

    /**
     * Sets the optional property "City".
     */
    public void setCity(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(city, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "Country".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getCountry() {
        return StringValue.toNullable(getDataValue(country));
    }

    /**
     * Sets the optional property "Country".
     */
    public void setCountry(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(country, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "PostalCode".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getPostalCode() {
        return StringValue.toNullable(getDataValue(postalCode));
    }

    /**
     * Sets the optional property "PostalCode".
     */
    public void setPostalCode(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(postalCode, StringValue.ofNullable(value));
    }

    /**
     * Property "HouseNumber" of the complex type.
     */
    @NonNull
    @NotNull
    public static volatile Property houseNumber = ESPMContainerMetadata.ComplexTypes.address.getProperty("HouseNumber");

    /**
     * Property "Street" of the complex type.
     */
    @NonNull
    @NotNull
    public static volatile Property street = ESPMContainerMetadata.ComplexTypes.address.getProperty("Street");

    /**
     * Property "City" of the complex type.
     */
    @NonNull
    @NotNull
    public static volatile Property city = ESPMContainerMetadata.ComplexTypes.address.getProperty("City");

    /**
     * Property "Country" of the complex type.
     */
    @NonNull
    @NotNull
    public static volatile Property country = ESPMContainerMetadata.ComplexTypes.address.getProperty("Country");

    /**
     * Property "PostalCode" of the complex type.
     */
    @NonNull
    @NotNull
    public static volatile Property postalCode = ESPMContainerMetadata.ComplexTypes.address.getProperty("PostalCode");
}
