package com.sap.cloud.android.odata.espmcontainer;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Product;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Stock;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Supplier;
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

public class Product extends EntityValue implements Parcelable
{
    @Override
    public boolean isProxy()
    {
        // Always reports true, whatever flag was passed to the constructor.
        return true;
    }

    @Override
    public int describeContents()
    {
        // Zero, because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel out, int flags )
    {
        // The whole entity travels as one JSON string, so createFromParcel must read back exactly
        // this one string. Any further writes here need matching reads there, in the same order.
        // The second argument is passed to ToJSON.entity unchanged.
        out.writeString(ToJSON.entity(this, 32));
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>()
    {
        @Override
        public Product createFromParcel(Parcel in)
        {
            // A new container is built on a JSON provider over the static metadata, so
            // unparcelling does not depend on any service instance the sender held.
            ESPMContainer service = new ESPMContainer(JsonEntityProvider.withMetadata(ESPMContainerMetadata.document));
            DataQuery query = FromJSON.entity(in.readString());
            // The entity set and type are set explicitly so the parsed data resolves as a product.
            // The cast below relies on this.
            query.setEntitySet(ESPMContainerMetadata.EntitySets.products);
            query.setEntityType(ESPMContainerMetadata.EntityTypes.product);
            // The query must yield one entity, and the cast to Product holds only because the type
            // was fixed above.
            return (Product)(service.executeQuery(query).getRequiredEntity());
        }

        @Override
        public Product[] newArray(int size)
        {
            return new Product[size];
        }
    };

    public Product()
    {
        // The no-argument form builds a proxy instance.
        this(true);
    }

    public Product(boolean isProxy)
    {
        // Binds the instance to the product entity type, which is the type every property
        // descriptor in this class is looked up on.
        super(isProxy, ESPMContainerMetadata.EntityTypes.product);
    }

    /**
     * Returns a copy of this instance.
     *
     * @return the new instance
     */
    @NonNull
    @NotNull
    public Product copy() {
        // copyEntity returns the generic entity type, so the result is cast back to Product.
        return Any_as_com_sap_cloud_android_odata_espmcontainer_Product.cast(copyEntity());
    }

    /**
     * Returns old instance of entity.
     *
     * @return the old instance of entity
     */
    @NonNull
    @NotNull
    public Product getOld() {
        // getOldEntity returns the generic entity type, so the result is cast back to Product.
        return Any_as_com_sap_cloud_android_odata_espmcontainer_Product.cast(getOldEntity());
    }

    /**
     * Get a Product key using {@code productID}.
     *
     * @param productID ProductID
     * @return a new key instance
     */
    @NonNull
    @NotNull
    public static EntityKey key(@NonNull @NotNull final String productID) {
        // The key name is "ProductId", spelled as in the metadata and matching the productID
        // descriptor, not the Java field name.
        return new EntityKey()
            .with("ProductId", StringValue.of(productID));
    }

    /**
     * Convert the list of entities to a list of entities of this type.
     *
     * @param entities the generic entity values
     * @return the list of entities of this type
     */
    @NonNull
    @NotNull
    public static List<Product> list(@NonNull @NotNull final EntityValueList entities) {
        // Every element is treated as a Product, so callers should pass only product entities.
        return ListConverter.convert(entities.toGeneric());
    }

    /**
     * Descriptor of the Category property.
     */
    @NonNull
    @NotNull
    public static volatile Property category = ESPMContainerMetadata.EntityTypes.product.getProperty("Category");

    /**
     * Get Category value.
     *
     * @return the Category value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getCategory() {
        // Optional string property. An absent value comes back as null rather than as a
        // StringValue.
        return StringValue.toNullable(getDataValue(category));
    }

    /**
     * Set Category value.
     *
     * @param category Category value
     */
    public void setCategory(@Nullable @org.jetbrains.annotations.Nullable final String category) {
        // ofNullable lets a null argument clear the property instead of storing a wrapped value.
        setDataValue(Product.category, StringValue.ofNullable(category));
    }

    /**
     * Descriptor of the CategoryName property.
     */
    @NonNull
    @NotNull
    public static volatile Property categoryName = ESPMContainerMetadata.EntityTypes.product.getProperty("CategoryName");

    /**
     * Get CategoryName value.
     *
     * @return the CategoryName value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getCategoryName() {
        return StringValue.toNullable(getDataValue(categoryName));
    }

    /**
     * Set CategoryName value.
     *
     * @param categoryName CategoryName value
     */
    public void setCategoryName(@Nullable @org.jetbrains.annotations.Nullable final String categoryName) {
        setDataValue(Product.categoryName, StringValue.ofNullable(categoryName));
    }

    /**
     * Descriptor of the CurrencyCode property.
     */
    @NonNull
    @NotNull
    public static volatile Property currencyCode = ESPMContainerMetadata.EntityTypes.product.getProperty("CurrencyCode");

    /**
     * Get CurrencyCode value.
     *
     * @return the CurrencyCode value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getCurrencyCode() {
        return StringValue.toNullable(getDataValue(currencyCode));
    }

    /**
     * Set CurrencyCode value.
     *
     * @param currencyCode CurrencyCode value
     */
    public void setCurrencyCode(@Nullable @org.jetbrains.annotations.Nullable final String currencyCode) {
        setDataValue(Product.currencyCode, StringValue.ofNullable(currencyCode));
    }

    /**
     * Descriptor of the DimensionDepth property.
     */
    @NonNull
    @NotNull
    public static volatile Property dimensionDepth = ESPMContainerMetadata.EntityTypes.product.getProperty("DimensionDepth");

    /**
     * Get DimensionDepth value.
     *
     * @return the DimensionDepth value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getDimensionDepth() {
        // Decimal properties come back as BigDecimal, or null when absent. The other dimension,
        // price and weight getters behave the same way.
        return DecimalValue.toNullable(getDataValue(dimensionDepth));
    }

    /**
     * Set DimensionDepth value.
     *
     * @param dimensionDepth DimensionDepth value
     */
    public void setDimensionDepth(@Nullable @org.jetbrains.annotations.Nullable final BigDecimal dimensionDepth) {
        // A null argument clears the value, as in the other decimal setters.
        setDataValue(Product.dimensionDepth, DecimalValue.ofNullable(dimensionDepth));
    }

    /**
     * Descriptor of the DimensionHeight property.
     */
    @NonNull
    @NotNull
    public static volatile Property dimensionHeight = ESPMContainerMetadata.EntityTypes.product.getProperty("DimensionHeight");

    /**
     * Get DimensionHeight value.
     *
     * @return the DimensionHeight value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getDimensionHeight() {
        return DecimalValue.toNullable(getDataValue(dimensionHeight));
    }

    /**
     * Set DimensionHeight value.
     *
     * @param dimensionHeight DimensionHeight value
     */
    public void setDimensionHeight(@Nullable @org.jetbrains.annotations.Nullable final BigDecimal dimensionHeight) {
        setDataValue(Product.dimensionHeight, DecimalValue.ofNullable(dimensionHeight));
    }

    /**
     * Descriptor of the DimensionUnit property.
     */
    @NonNull
    @NotNull
    public static volatile Property dimensionUnit = ESPMContainerMetadata.EntityTypes.product.getProperty("DimensionUnit");

    /**
     * Get DimensionUnit value.
     *
     * @return the DimensionUnit value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getDimensionUnit() {
        return StringValue.toNullable(getDataValue(dimensionUnit));
    }

    /**
     * Set DimensionUnit value.
     *
     * @param dimensionUnit DimensionUnit value
     */
    public void setDimensionUnit(@Nullable @org.jetbrains.annotations.Nullable final String dimensionUnit) {
        setDataValue(Product.dimensionUnit, StringValue.ofNullable(dimensionUnit));
    }

    /**
     * Descriptor of the DimensionWidth property.
     */
    @NonNull
    @NotNull
    public static volatile Property dimensionWidth = ESPMContainerMetadata.EntityTypes.product.getProperty("DimensionWidth");

    /**
     * Get DimensionWidth value.
     *
     * @return the DimensionWidth value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getDimensionWidth() {
        return DecimalValue.toNullable(getDataValue(dimensionWidth));
    }

    /**
     * Set DimensionWidth value.
     *
     * @param dimensionWidth DimensionWidth value
     */
    public void setDimensionWidth(@Nullable @org.jetbrains.annotations.Nullable final BigDecimal dimensionWidth) {
        setDataValue(Product.dimensionWidth, DecimalValue.ofNullable(dimensionWidth));
    }

    /**
     * Descriptor of the LongDescription property.
     */
    @NonNull
    @NotNull
    public static volatile Property longDescription = ESPMContainerMetadata.EntityTypes.product.getProperty("LongDescription");

    /**
     * Get LongDescription value.
     *
     * @return the LongDescription value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getLongDescription() {
        return StringValue.toNullable(getDataValue(longDescription));
    }

    /**
     * Set LongDescription value.
     *
     * @param longDescription LongDescription value
     */
    public void setLongDescription(@Nullable @org.jetbrains.annotations.Nullable final String longDescription) {
        setDataValue(Product.longDescription, StringValue.ofNullable(longDescription));
    }

    /**
     * Descriptor of the Name property.
     */
    @NonNull
    @NotNull
    public static volatile Property name = ESPMContainerMetadata.EntityTypes.product.getProperty("Name");

    /**
     * Get Name value.
     *
     * @return the Name value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getName() {
        return StringValue.toNullable(getDataValue(name));
    }

    /**
     * Set Name value.
     *
     * @param name Name value
     */
    public void setName(@Nullable @org.jetbrains.annotations.Nullable final String name) {
        setDataValue(Product.name, StringValue.ofNullable(name));
    }

    /**
     * Descriptor of the PictureUrl property.
     */
    @NonNull
    @NotNull
    public static volatile Property pictureUrl = ESPMContainerMetadata.EntityTypes.product.getProperty("PictureUrl");

    /**
     * Get PictureUrl value.
     *
     * @return the PictureUrl value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getPictureUrl() {
        return StringValue.toNullable(getDataValue(pictureUrl));
    }

    /**
     * Set PictureUrl value.
     *
     * @param pictureUrl PictureUrl value
     */
    public void setPictureUrl(@Nullable @org.jetbrains.annotations.Nullable final String pictureUrl) {
        setDataValue(Product.pictureUrl, StringValue.ofNullable(pictureUrl));
    }

    /**
     * Descriptor of the Price property.
     */
    @NonNull
    @NotNull
    public static volatile Property price = ESPMContainerMetadata.EntityTypes.product.getProperty("Price");

    /**
     * Get Price value.
     *
     * @return the Price value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getPrice() {
        return DecimalValue.toNullable(getDataValue(price));
    }

    /**
     * Set Price value.
     *
     * @param price Price value
     */
    public void setPrice(@Nullable @org.jetbrains.annotations.Nullable final BigDecimal price) {
        setDataValue(Product.price, DecimalValue.ofNullable(price));
    }

    /**
     * Descriptor of the ProductID property.
     */
    @NonNull
    @NotNull
    public static volatile Property productID = ESPMContainerMetadata.EntityTypes.product.getProperty("ProductId");

    /**
     * Get ProductID value.
     *
     * @return the ProductID value
     */
    @NonNull
    @NotNull
    public String getProductID() {
        // ProductID is the key property. Unlike the optional getters, unwrap returns a plain
        // String under a non-null contract. Its descriptor uses the metadata name "ProductId".
        return StringValue.unwrap(getDataValue(productID));
    }

    /**
     * Set ProductID value.
     *
     * @param productID ProductID value
     */
    public void setProductID(@NonNull @NotNull final String productID) {
        // StringValue.of is used instead of ofNullable, so a key value is always stored wrapped
        // and never cleared through this setter.
        setDataValue(Product.productID, StringValue.of(productID));
    }

    /**
     * Descriptor of the QuantityUnit property.
     */
    @NonNull
    @NotNull
    public static volatile Property quantityUnit = ESPMContainerMetadata.EntityTypes.product.getProperty("QuantityUnit");

    /**
     * Get QuantityUnit value.
     *
     * @return the QuantityUnit value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getQuantityUnit() {
        return StringValue.toNullable(getDataValue(quantityUnit));
    }

    /**
     * Set QuantityUnit value.
     *
     * @param quantityUnit QuantityUnit value
     */
    public void setQuantityUnit(@Nullable @org.jetbrains.annotations.Nullable final String quantityUnit) {
        setDataValue(Product.quantityUnit, StringValue.ofNullable(quantityUnit));
    }

    /**
     * Descriptor of the ShortDescription property.
     */
    @NonNull
    @NotNull
    public static volatile Property shortDescription = ESPMContainerMetadata.EntityTypes.product.getProperty("ShortDescription");

    /**
     * Get ShortDescription value.
     *
     * @return the ShortDescription value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getShortDescription() {
        return StringValue.toNullable(getDataValue(shortDescription));
    }

    /**
     * Set ShortDescription value.
     *
     * @param shortDescription ShortDescription value
     */
    public void setShortDescription(@Nullable @org.jetbrains.annotations.Nullable final String shortDescription) {
        setDataValue(Product.shortDescription, StringValue.ofNullable(shortDescription));
    }

    /**
     * Descriptor of the SupplierID property.
     */
    @NonNull
    @NotNull
    public static volatile Property supplierID = ESPMContainerMetadata.EntityTypes.product.getProperty("SupplierId");

    /**
     * Get SupplierID value.
     *
     * @return the SupplierID value
     */
    @NonNull
    @NotNull
    public String getSupplierID() {
        // Same non-null contract as ProductID. The descriptor uses the metadata name "SupplierId",
        // which must match the metadata spelling exactly for the lookup to find the property.
        return StringValue.unwrap(getDataValue(supplierID));
    }

    /**
     * Set SupplierID value.
     *
     * @param supplierID SupplierID value
     */
    public void setSupplierID(@NonNull @NotNull final String supplierID) {
        // Uses of rather than ofNullable, matching the non-null getter.
        setDataValue(Product.supplierID, StringValue.of(supplierID));
    }

    /**
     * Descriptor of the UpdatedTimestamp property.
     */
    @NonNull
    @NotNull
    public static volatile Property updatedTimestamp = ESPMContainerMetadata.EntityTypes.product.getProperty("UpdatedTimestamp");

    /**
     * Get UpdatedTimestamp value.
     *
     * @return the UpdatedTimestamp value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public LocalDateTime getUpdatedTimestamp() {
        // LocalDateTime is itself a data value, so it is cast directly rather than unwrapped. An
        // absent value yields null.
        return LocalDateTime.castOptional(getDataValue(updatedTimestamp));
    }

    /**
     * Set UpdatedTimestamp value.
     *
     * @param updatedTimestamp UpdatedTimestamp value
     */
    public void setUpdatedTimestamp(@Nullable @org.jetbrains.annotations.Nullable final LocalDateTime updatedTimestamp) {
        // Stored as given with no wrapping, so null clears the property.
        setDataValue(Product.updatedTimestamp, updatedTimestamp);
    }

    /**
     * Descriptor of the Weight property.
     */
    @NonNull
    @NotNull
    public static volatile Property weight = ESPMContainerMetadata.EntityTypes.product.getProperty("Weight");

    /**
     * Get Weight value.
     *
     * @return the Weight value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getWeight() {
        return DecimalValue.toNullable(getDataValue(weight));
    }

    /**
     * Set Weight value.
     *
     * @param weight Weight value
     */
    public void setWeight(@Nullable @org.jetbrains.annotations.Nullable final BigDecimal weight) {
        setDataValue(Product.weight, DecimalValue.ofNullable(weight));
    }

    /**
     * Descriptor of the WeightUnit property.
     */
    @NonNull
    @NotNull
    public static volatile Property weightUnit = ESPMContainerMetadata.EntityTypes.product.getProperty("WeightUnit");

    /**
     * Get WeightUnit value.
     *
     * @return the WeightUnit value
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getWeightUnit() {
        return StringValue.toNullable(getDataValue(weightUnit));
    }

    /**
     * Set WeightUnit value.
     *
     * @param weightUnit WeightUnit value
     */
    public void setWeightUnit(@Nullable @org.jetbrains.annotations.Nullable final String weightUnit) {
        setDataValue(Product.weightUnit, StringValue.ofNullable(weightUnit));
    }

    /**
     * Descriptor of the StockDetails property.
     */
    @NonNull
    @NotNull
    public static volatile Property stockDetails = ESPMContainerMetadata.EntityTypes.product.getProperty("StockDetails");

    /**
     * Get StockDetails value.
     *
     * @return the StockDetails value
     */
    @NonNull
    @NotNull
    public Stock getStockDetails() {
        // Navigation to the related Stock entity. The cast requires the stored value to be a
        // Stock, and the getter promises a non-null result.
        return Any_as_com_sap_cloud_android_odata_espmcontainer_Stock.cast(getDataValue(stockDetails));
    }

    /**
     * Set StockDetails value.
     *
     * @param stockDetails StockDetails value
     */
    public void setStockDetails(@NonNull @NotNull final Stock stockDetails) {
        // The related entity object itself is stored as the property value.
        setDataValue(Product.stockDetails, stockDetails);
    }

    /**
     * Descriptor of the SupplierDetails property.
     */
    @NonNull
    @NotNull
    public static volatile Property supplierDetails = ESPMContainerMetadata.EntityTypes.product.getProperty("SupplierDetails");

    /**
     * Get SupplierDetails value.
     *
     * @return the SupplierDetails value
     */
    @NonNull
    @NotNull
    public Supplier getSupplierDetails() {
        // Navigation to the related Supplier entity. The cast requires the stored value to be a
        // Supplier, and the getter promises a non-null result.
        return Any_as_com_sap_cloud_android_odata_espmcontainer_Supplier.cast(getDataValue(supplierDetails));
    }

    /**
     * Set SupplierDetails value.
     *
     * @param supplierDetails SupplierDetails value
     */
    public void setSupplierDetails(@NonNull @NotNull final Supplier supplierDetails) {
        // The related entity object itself is stored as the property value, as with StockDetails.
        setDataValue(Product.supplierDetails, supplierDetails);
    }

}
