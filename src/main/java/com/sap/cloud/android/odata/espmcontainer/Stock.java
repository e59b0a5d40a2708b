package com.sap.cloud.android.odata.espmcontainer;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.BooleanValue;
import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DecimalValue;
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

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Typed entity for the "stock" entity type. It crosses Android component boundaries as a single
 * JSON string. writeToParcel writes it and CREATOR builds a new Stock from it, so the rebuilt
 * object is never the instance that was written.
 */
public class Stock extends EntityValue implements Parcelable {

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The flags argument is ignored, and the whole entity goes into one string produced by
        // ToJSON.entity with option 32.
        String stream = ToJSON.entity(this, 32);
        // The parcel holds exactly this one string and createFromParcel reads exactly one string
        // back. Any extra write here needs a matching read there, in the same order.
        out.writeString(stream);
    }

    public static final Creator<Stock> CREATOR = new Creator<Stock>() {
        @Override
        public Stock createFromParcel(Parcel in) {
            // Every unparcel builds its own JSON-backed container from the static metadata
            // document. It shares no container with other code.
            JsonEntityProvider entityProvider = JsonEntityProvider.withMetadata(ESPMContainerMetadata.document);
            ESPMContainer container = new ESPMContainer(entityProvider);
            DataQuery query = FromJSON.entity(in.readString());
            // The set and type are fixed here instead of being taken from the JSON, so the query
            // resolves to the stock definitions the cast below relies on.
            query.setEntitySet(ESPMContainerMetadata.EntitySets.stock);
            query.setEntityType(ESPMContainerMetadata.EntityTypes.stock);
            // The result is expected to hold one entity, and the cast to Stock holds only if the
            // container produces this class for the stock type.
            return (Stock)container.executeQuery(query).getRequiredEntity();
        }

        @Override
        public Stock[] newArray(int size) {
            return new Stock[size];
        }
    };

    @Override
    public int describeContents() {
        // Only a string is written, so no file descriptors are flagged.
        return 0;
    }

    public Stock() {
        // Default construction always passes true for checkAbstract.
        this(true);
    }

    public Stock(boolean checkAbstract) {
        super(checkAbstract, ESPMContainerMetadata.EntityTypes.stock);

    }

    /**
     * Helper method to return an EntityKey object from key properties "ProductId".
    **/

    @NonNull
    @NotNull
    public static EntityKey key(@NonNull @NotNull String productID) {
        // The key name must match the metadata spelling "ProductId", not the Java name productID.
        return new EntityKey().with("ProductId", StringValue.of(productID));

    }


    /**
     * Returns the optional property "LotSize".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Stock.lotSize)</code></pre>
     *
     * @return The value of the property represented as a Java {@link BigDecimal}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getLotSize() {
        // lotSize is a non-final volatile static that is read at each call, so a reassignment is
        // seen by every accessor and thread. A null property value comes back as null, not zero.
        return DecimalValue.toNullable(getDataValue(lotSize));

    }


    /**
     * Sets the value of the optional property "LotSize".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Stock.lotSize, DecimalValue.ofNullable(...))</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link BigDecimal}. null indicates the property should be nulled.
     */

    public void setLotSize(@Nullable @org.jetbrains.annotations.Nullable BigDecimal value) { setDataValue(lotSize, DecimalValue.ofNullable(value)); }

    /**
     * Returns the optional property "MinStock".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Stock.minStock)</code></pre>
     *
     * @return The value of the property represented as a Java {@link BigDecimal}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getMinStock() {
        return DecimalValue.toNullable(getDataValue(minStock));

    }


    /**
     * Sets the value of the optional property "MinStock".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Stock.minStock, DecimalValue.ofNullable(...))</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link BigDecimal}. null indicates the property should be nulled.
     */

    public void setMinStock(@Nullable @org.jetbrains.annotations.Nullable BigDecimal value) { setDataValue(minStock, DecimalValue.ofNullable(value)); }

    /**
     * Returns the required property "ProductId".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Stock.productID)</code></pre>
     *
     * @return The value of the property represented as a Java {@link String}.
     */


    @NonNull
    @NotNull
    public String getProductID() {
        // This is a required property. unwrap has no null path, unlike the optional getters that
        // use toNullable.
        return StringValue.unwrap(getDataValue(productID));
    }

    /**
     * Sets the value of the required property "ProductId".
     *
     * @param value Scalar value represented as a Java
     * {@link String}.
     */

    public void setProductID(@NonNull @NotNull String value) {
        setDataValue(productID, StringValue.of(value));
    }


    /**
     * Returns the optional property "Quantity".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Stock.quantity)</code></pre>
     *
     * @return The value of the property represented as a Java {@link BigDecimal}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getQuantity() {
        return DecimalValue.toNullable(getDataValue(quantity));

    }


    /**
     * Sets the value of the optional property "Quantity".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Stock.quantity, DecimalValue.ofNullable(...))</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link BigDecimal}. null indicates the property should be nulled.
     */

    public void setQuantity(@Nullable @org.jetbrains.annotations.Nullable BigDecimal value) { setDataValue(quantity, DecimalValue.ofNullable(value)); }

    /**
     * Returns the optional property "QuantityLessMin".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Stock.quantityLessMin)</code></pre>
     *
     * @return The value of the property represented as a Java {@link Boolean}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public Boolean getQuantityLessMin() {
        return BooleanValue.toNullable(getDataValue(quantityLessMin));

    }


    /**
     * Sets the value of the optional property "QuantityLessMin".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Stock.quantityLessMin, BooleanValue.ofNullable(...))</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link Boolean}. null indicates the property should be nulled.
     */

    public void setQuantityLessMin(@Nullable @org.jetbrains.annotations.Nullable Boolean value) { setDataValue(quantityLessMin, BooleanValue.ofNullable(value)); }

    /**
     * Returns the optional property "UpdatedTimestamp".
     *
     * ALTERNATIVE: use <pre><code>getDataValue(com.sap.cloud.android.odata.espmcontainer.Stock.updatedTimestamp)</code></pre>
     *
     * @return The value of the property represented as a Java {@link LocalDateTime}. null indicates property is null.
     */


    @Nullable
    @org.jetbrains.annotations.Nullable
    public LocalDateTime getUpdatedTimestamp() {
        // LocalDateTime is itself a data value, so it is cast rather than unwrapped, and the
        // setter passes it to setDataValue unchanged.
        return LocalDateTime.castOptional(getDataValue(updatedTimestamp));

    }


    /**
     * Sets the value of the optional property "UpdatedTimestamp".
     * <p>ALTERNATIVE: use <pre><code>setDataValue(com.sap.cloud.android.odata.espmcontainer.Stock.updatedTimestamp, ...)</code></pre>
     *
     * @param value Scalar value represented as a Java
     * {@link LocalDateTime}. null indicates the property should be nulled.
     */

    public void setUpdatedTimestamp(@Nullable @org.jetbrains.annotations.Nullable LocalDateTime value) { setDataValue(updatedTimestamp, value); }


    @Override
    public boolean isProxy() {
        // Always true for this class.
        return true;
    }

    public @NonNull @NotNull
    Stock copy() {
        // copyEntity returns a generic entity, and the cast restores the Stock type.
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Stock.cast(copyEntity());
    }

    public @NonNull @NotNull Stock getOld() {
        // The same cast is applied to the old values returned by getOldEntity.
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Stock.cast(getOldEntity());
    }

    /**
     * Converts an EntityValueList into a typed list.
     */
    @NonNull
    @NotNull
    public static List<Stock> list(@NonNull @NotNull EntityValueList list) {
        // Nothing here checks element types, so pass only lists whose entities are Stock.
        return ListConverter.convert(list.toGeneric());
    }

    /**
     * Property "LotSize" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property lotSize = ESPMContainerMetadata.EntityTypes.stock.getProperty("LotSize");

    /**
     * Property "MinStock" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property minStock = ESPMContainerMetadata.EntityTypes.stock.getProperty("MinStock");

    /**
     * Property "ProductId" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property productID = ESPMContainerMetadata.EntityTypes.stock.getProperty("ProductId");

    /**
     * Property "Quantity" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property quantity = ESPMContainerMetadata.EntityTypes.stock.getProperty("Quantity");

    /**
     * Property "QuantityLessMin" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property quantityLessMin = ESPMContainerMetadata.EntityTypes.stock.getProperty("QuantityLessMin");

    /**
     * Property "UpdatedTimestamp" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property updatedTimestamp = ESPMContainerMetadata.EntityTypes.stock.getProperty("UpdatedTimestamp");

    /**
     * Navigation property "ProductDetails" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property productDetails = ESPMContainerMetadata.EntityTypes.stock.getProperty("ProductDetails");

    /**
     * Returns the required 1-1 navigation property "ProductDetails".
     *
     * @return The value of the 1-1 navigation property represented as a Java {@link Product}.
     */

    @NonNull
    @NotNull
    public Product getProductDetails() {
        // This is a required 1-1 navigation. The value is cast with no null path and the result is
        // annotated non-null.
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Product.cast(getDataValue(com.sap.cloud.android.odata.espmcontainer.Stock.productDetails));
    }



    /**
     * Sets the required 1-1 navigation property "ProductDetails".
     *
     * @param value Navigation property represented as a Java {@link Product}.
     */

    public void setProductDetails(@NonNull @NotNull Product value) {
        setDataValue(com.sap.cloud.android.odata.espmcontainer.Stock.productDetails, value);
    }


}
