package com.sap.cloud.android.odata.espmcontainer;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.EntityKey;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.FromJSON;
import com.sap.cloud.mobile.odata.JsonEntityProvider;
import com.sap.cloud.mobile.odata.LocalDateTime;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.ToJSON;
import com.sap.cloud.mobile.odata.core.ListConverter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Typed entity for the "supplier" type, exposed through the "suppliers" entity set, and parcelled
 * as one JSON string like Stock. Besides the flat City, Street, PostalCode and related properties,
 * it has a separate complex Address property. No accessor here copies values between the two.
 */
public class Supplier extends EntityValue implements Parcelable {

    /**
     * flags is ignored, and the entity always travels as JSON whatever the parcel is for.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This uses the same ToJSON option 32 as Stock.
        String stream = ToJSON.entity(this, 32);
        // Only one value goes into the parcel and createFromParcel reads exactly one string, so
        // writes and reads must stay paired and in order.
        out.writeString(stream);
    }

    public static final Creator<Supplier> CREATOR = new Creator<Supplier>() {
        @Override
        public Supplier createFromParcel(Parcel in) {
            // A fresh container over the static metadata document is built for every unparcel. The
            // rebuilt Supplier shares no container state with the one that was written.
            JsonEntityProvider entityProvider = JsonEntityProvider.withMetadata(ESPMContainerMetadata.document);
            ESPMContainer container = new ESPMContainer(entityProvider);
            // The query is built from the JSON alone, and the set and type are filled in below.
            DataQuery query = FromJSON.entity(in.readString());
            // The set name is plural ("suppliers") while the type is singular. Both must name the
            // supplier definitions, because the cast below relies on them.
            query.setEntitySet(ESPMContainerMetadata.EntitySets.suppliers);
            query.setEntityType(ESPMContainerMetadata.EntityTypes.supplier);
            // The cast holds only if the container produces Supplier for the supplier type, and
            // one entity is expected in the result.
            return (Supplier)container.executeQuery(query).getRequiredEntity();
        }

        @Override
        public Supplier[] newArray(int size) {
            return new Supplier[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing but a string is written, so no special contents are flagged.
        return 0;
    }

    public Supplier() {
        // Same as Supplier(true).
        this(true);
    }

    public Supplier(boolean checkAbstract) {
        // The entity type is fixed here, and checkAbstract is passed through unchanged.
        super(checkAbstract, ESPMContainerMetadata.EntityTypes.supplier);

    }

    /**
     * Helper method to return an EntityKey object from key properties "SupplierId".
    **/

    @NonNull
    @NotNull
    public static EntityKey key(@NonNull @NotNull String supplierID) {
        // Builds a single-part key named "SupplierId" as spelled in the metadata. The Java name
        // supplierID differs in case, and a null id is outside the annotated contract.
        return new EntityKey().with("SupplierId", StringValue.of(supplierID));

    }


    /**
     * Returns the optional property "City".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.city)</code></pre>
     *
     * @return The value of the property represented as a Java {@link String}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getCity() {
        // city is a non-final volatile static that is read at each call, so a reassignment is
        // visible to all accessors and threads. A null property value returns null rather than an
        // empty string. The same holds for every optional string getter below.
        return StringValue.toNullable(getDataValue(city));

    }


    /**
     * Sets the value of the optional property "City".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.city, StringValue.ofNullable(...))</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link String}. null indicates the property should be nulled.
     */

    public void setCity(@Nullable @org.jetbrains.annotations.Nullable String value) { setDataValue(city, StringValue.ofNullable(value)); }

    /**
     * Returns the optional property "Country".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.country)</code></pre>
     *
     * @return The value of the property represented as a Java {@link String}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getCountry() {
        return StringValue.toNullable(getDataValue(country));

    }


    /**
     * Sets the value of the optional property "Country".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.country, StringValue.ofNullable(...))</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link String}. null indicates the property should be nulled.
     */

    public void setCountry(@Nullable @org.jetbrains.annotations.Nullable String value) { setDataValue(country, StringValue.ofNullable(value)); }

    /**
     * Returns the optional property "EmailAddress".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.emailAddress)</code></pre>
     *
     * @return The value of the property represented as a Java {@link String}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getEmailAddress() {
        return StringValue.toNullable(getDataValue(emailAddress));

    }


    /**
     * Sets the value of the optional property "EmailAddress".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.emailAddress, StringValue.ofNullable(...))</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link String}. null indicates the property should be nulled.
     */

    public void setEmailAddress(@Nullable @org.jetbrains.annotations.Nullable String value) { setDataValue(emailAddress, StringValue.ofNullable(value)); }

    /**
     * Returns the optional property "HouseNumber".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.houseNumber)</code></pre>
     *
     * @return The value of the property represented as a Java {@link String}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getHouseNumber() {
        return StringValue.toNullable(getDataValue(houseNumber));

    }


    /**
     * Sets the value of the optional property "HouseNumber".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.houseNumber, StringValue.ofNullable(...))</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link String}. null indicates the property should be nulled.
     */

    public void setHouseNumber(@Nullable @org.jetbrains.annotations.Nullable String value) { setDataValue(houseNumber, StringValue.ofNullable(value)); }

    /**
     * Returns the optional property "PhoneNumber".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.phoneNumber)</code></pre>
     *
     * @return The value of the property represented as a Java {@link String}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getPhoneNumber() {
        return StringValue.toNullable(getDataValue(phoneNumber));

    }


    /**
     * Sets the value of the optional property "PhoneNumber".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.phoneNumber, StringValue.ofNullable(...))</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link String}. null indicates the property should be nulled.
     */

    public void setPhoneNumber(@Nullable @org.jetbrains.annotations.Nullable String value) { setDataValue(phoneNumber, StringValue.ofNullable(value)); }

    /**
     * Returns the optional property "PostalCode".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.postalCode)</code></pre>
     *
     * @return The value of the property represented as a Java {@link String}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getPostalCode() {
        return StringValue.toNullable(getDataValue(postalCode));

    }


    /**
     * Sets the value of the optional property "PostalCode".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.postalCode, StringValue.ofNullable(...))</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link String}. null indicates the property should be nulled.
     */

    public void setPostalCode(@Nullable @org.jetbrains.annotations.Nullable String value) { setDataValue(postalCode, StringValue.ofNullable(value)); }

    /**
     * Returns the optional property "Street".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.street)</code></pre>
     *
     * @return The value of the property represented as a Java {@link String}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getStreet() {
        return StringValue.toNullable(getDataValue(street));

    }


    /**
     * Sets the value of the optional property "Street".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.street, StringValue.ofNullable(...))</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link String}. null indicates the property should be nulled.
     */

    public void setStreet(@Nullable @org.jetbrains.annotations.Nullable String value) { setDataValue(street, StringValue.ofNullable(value)); }

    /**
     * Returns the required property "SupplierId".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.supplierID)</code></pre>
     *
     * @return The value of the property represented as a Java {@link String}.
     */


    @NonNull
    @NotNull
    public String getSupplierID() {
        // This is a required property. unwrap has no null path, unlike the optional string
        // getters.
        return StringValue.unwrap(getDataValue(supplierID));
    }

    /**
     * Sets the value of the required property "SupplierId".
     *
     * @param value Scalar value represented as a Java
     * {@link String}.
     */

    public void setSupplierID(@NonNull @NotNull String value) {
        // This setter uses StringValue.of, not ofNullable, so it offers no way to null the key.
        setDataValue(supplierID, StringValue.of(value));
    }


    /**
     * Returns the optional property "SupplierName".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.supplierName)</code></pre>
     *
     * @return The value of the property represented as a Java {@link String}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getSupplierName() {
        return StringValue.toNullable(getDataValue(supplierName));

    }


    /**
     * Sets the value of the optional property "SupplierName".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.supplierName, StringValue.ofNullable(...))</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link String}. null indicates the property should be nulled.
     */

    public void setSupplierName(@Nullable @org.jetbrains.annotations.Nullable String value) { setDataValue(supplierName, StringValue.ofNullable(value)); }

    /**
     * Returns the optional property "UpdatedTimestamp".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.updatedTimestamp)</code></pre>
     *
     * @return The value of the property represented as a Java {@link LocalDateTime}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public LocalDateTime getUpdatedTimestamp() {
        // LocalDateTime is itself a data value, so it is cast rather than unwrapped, and the
        // setter passes it to setDataValue as is.
        return LocalDateTime.castOptional(getDataValue(updatedTimestamp));

    }


    /**
     * Sets the value of the optional property "UpdatedTimestamp".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.updatedTimestamp, ...)</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link LocalDateTime}. null indicates the property should be nulled.
     */

    public void setUpdatedTimestamp(@Nullable @org.jetbrains.annotations.Nullable LocalDateTime value) { setDataValue(updatedTimestamp, value); }


    @Override
    public boolean isProxy() {
        // Always true for this class, as for Stock.
        return true;
    }

    public @NonNull @NotNull
    Supplier copy() {
        // copyEntity returns a generic copy, and the cast restores the Supplier type.
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Supplier.cast(copyEntity());
    }

    public @NonNull @NotNull Supplier getOld() {
        // The same cast is applied to the old values returned by getOldEntity.
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Supplier.cast(getOldEntity());
    }

    /**
     * Converts an EntityValueList into a typed list.
     */
    @NonNull
    @NotNull
    public static List<Supplier> list(@NonNull @NotNull EntityValueList list) {
        // Element types are not checked here, so pass only lists whose entities are suppliers.
        return ListConverter.convert(list.toGeneric());
    }

    /**
     * Property "City" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property city = ESPMContainerMetadata.EntityTypes.supplier.getProperty("City");

    /**
     * Property "Country" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property country = ESPMContainerMetadata.EntityTypes.supplier.getProperty("Country");

    /**
     * Property "EmailAddress" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property emailAddress = ESPMContainerMetadata.EntityTypes.supplier.getProperty("EmailAddress");

    /**
     * Property "HouseNumber" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property houseNumber = ESPMContainerMetadata.EntityTypes.supplier.getProperty("HouseNumber");

    /**
     * Property "PhoneNumber" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property phoneNumber = ESPMContainerMetadata.EntityTypes.supplier.getProperty("PhoneNumber");

    /**
     * Property "PostalCode" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property postalCode = ESPMContainerMetadata.EntityTypes.supplier.getProperty("PostalCode");

    /**
     * Property "Street" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property street = ESPMContainerMetadata.EntityTypes.supplier.getProperty("Street");

    /**
     * Property "SupplierId" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property supplierID = ESPMContainerMetadata.EntityTypes.supplier.getProperty("SupplierId");

    /**
     * Property "SupplierName" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property supplierName = ESPMContainerMetadata.EntityTypes.supplier.getProperty("SupplierName");

    /**
     * Property "UpdatedTimestamp" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property updatedTimestamp = ESPMContainerMetadata.EntityTypes.supplier.getProperty("UpdatedTimestamp");

    /**
     * Complex property "Address" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property address = ESPMContainerMetadata.EntityTypes.supplier.getProperty("Address");

    /**
     * Navigation property "Products" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property products = ESPMContainerMetadata.EntityTypes.supplier.getProperty("Products");

    /**
     * Navigation property "PurchaseOrders" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property purchaseOrders = ESPMContainerMetadata.EntityTypes.supplier.getProperty("PurchaseOrders");

    /**
     * Returns the optional complex property "Address".
     *
     * @return The value of the complex property represented as a Java {@link Address}. null indicates property is null.
     */

    @Nullable
    @org.jetbrains.annotations.Nullable
    public Address getAddress() {
        // The nullable cast variant is used because Address is optional. The navigation getters
        // below use required casts instead.
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_asNullable_com_sap_cloud_android_odata_espmcontainer_Address.cast(getDataValue(address));

    }


    /**
     * Sets the optional complex property "Address".
     *
     * @param value Complex property represented as a Java {@link Address}.
     */

    public void setAddress(@Nullable @org.jetbrains.annotations.Nullable Address value) {
        // This writes only the complex Address and leaves the flat City, Street and PostalCode
        // properties as they are.
        setDataValue(address, value);
    }


    /**
     * Returns the required 1-M navigation property "Products".
     *
     * @return The value of the 1-M navigation property represented as a Java {@link List of Product}.
     */

    @NonNull
    @NotNull
    public List<Product> getProducts() {
        // This is a required 1-M navigation. castRequired is used, and this method adds no
        // fallback that turns an unset value into an empty list.
        return ListConverter.convert(EntityValueList.castRequired(getDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.products)).toGeneric());
    }



    /**
     * Sets the required 1-M navigation property "Products".
     *
     * @param value Navigation property represented as a Java {@link List of Product}.
     */

    public void setProducts(@NonNull @NotNull List<Product> value) {
        // The typed list is wrapped in an EntityValueList and set through Property.setEntityList
        // rather than setDataValue, and the passed list must not be null.
        com.sap.cloud.android.odata.espmcontainer.Supplier.products.setEntityList(this, EntityValueList.from(ListConverter.convert(value)));
    }


    /**
     * Returns the required 1-M navigation property "PurchaseOrders".
     *
     * @return The value of the 1-M navigation property represented as a Java {@link List of PurchaseOrderHeader}.
     */

    @NonNull
    @NotNull
    public List<PurchaseOrderHeader> getPurchaseOrders() {
        // Same pattern as getProducts, for purchase order headers.
        return ListConverter.convert(EntityValueList.castRequired(getDataValue(com.sap.cloud.android.odata.espmcontainer.Supplier.purchaseOrders)).toGeneric());
    }



    /**
     * Sets the required 1-M navigation property "PurchaseOrders".
     *
     * @param value Navigation property represented as a Java {@link List of PurchaseOrderHeader}.
     */

    public void setPurchaseOrders(@NonNull @NotNull List<PurchaseOrderHeader> value) {
        // Same as setProducts: the typed list is wrapped and set through the navigation property.
        com.sap.cloud.android.odata.espmcontainer.Supplier.purchaseOrders.setEntityList(this, EntityValueList.from(ListConverter.convert(value)));
    }


}
