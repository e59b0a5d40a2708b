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
import com.sap.cloud.mobile.odata.LongValue;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.ToJSON;
import com.sap.cloud.mobile.odata.core.ListConverter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Typed entity for the "ProductCategory" entity type. It crosses Android component boundaries as a single
 * JSON string, like the other entity classes of this service.
 */
public class ProductCategory extends EntityValue implements Parcelable {

    @Override
    public void writeToParcel(Parcel out, int flags) {
        String stream = ToJSON.entity(this, 32);
        out.writeString(stream);
    }

    public static final Creator<ProductCategory> CREATOR = new Creator<ProductCategory>() {
        @Override
        public ProductCategory createFromParcel(Parcel in) {
            JsonEntityProvider entityProvider = JsonEntityProvider.withMetadata(ESPMContainerMetadata.document);
            ESPMContainer container = new ESPMContainer(entityProvider);
            DataQuery query = FromJSON.entity(in.readString());
            query.setEntitySet(ESPMContainerMetadata.EntitySets.productCategories);
            query.setEntityType(ESPMContainerMetadata.EntityTypes.productCategory);
            return (ProductCategory)container.executeQuery(query).getRequiredEntity();
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ProductCategory() {
        // Default construction always passes true for checkAbstract.
        this(true);
    }

    public ProductCategory(boolean checkAbstract) {
        super(checkAbstract, ESPMContainerMetadata.EntityTypes.productCategory);
    }

    /**
     * Helper method to return an EntityKey object from key properties "Category".
     */
    @NonNull
    @NotNull
    public static EntityKey key(@NonNull @NotNull String category) {
        return new EntityKey().with("Category", StringValue.of(category));
    }

    @Override
    public boolean isProxy() {
        return true;
    }

    @NonNull
    @NotNull
    public ProductCategory copy() {
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_ProductCategory.cast(copyEntity());
    }

    @NonNull
    @NotNull
    public ProductCategory getOld() {
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_ProductCategory.cast(getOldEntity());
    }

    /**
     * Converts an EntityValueList into a typed list.
     */
    @NonNull
    @NotNull
    public static List<ProductCategory> list(@NonNull @NotNull EntityValueList list) {
        return ListConverter.convert(list.toGeneric());
    }

    /**
     * Returns the required property "Category".
     */
    @NonNull
    @NotNull
    public String getCategory() {
        return StringValue.unwrap(getDataValue(category));
    }

    /**
     * Sets the required property "Category".
     */
    public void setCategory(@NonNull @NotNull String value) {
        setDataValue(category, StringValue.of(value));
    }

    /**
     * Returns the optional property "CategoryName".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getCategoryName() {
        return StringValue.toNullable(getDataValue(categoryName));
    }

    /**
     * Sets the optional property "CategoryName".
     */
    public void setCategoryName(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(categoryName, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "MainCategory".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getMainCategory() {
        return StringValue.toNullable(getDataValue(mainCategory));
    }

    /**
     * Sets the optional property "MainCategory".
     */
    public void setMainCategory(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(mainCategory, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "MainCategoryName".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getMainCategoryName() {
        return StringValue.toNullable(getDataValue(mainCategoryName));
    }

    /**
     * Sets the optional property "MainCategoryName".
     */
    public void setMainCategoryName(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(mainCategoryName, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "NumberOfProducts".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public Long getNumberOfProducts() {
        return LongValue.toNullable(getDataValue(numberOfProducts));
    }

    /**
     * Sets the optional property "NumberOfProducts".
     */
    public void setNumberOfProducts(@Nullable @org.jetbrains.annotations.Nullable Long value) {
        setDataValue(numberOfProducts, LongValue.ofNullable(value));
    }

    /**
     * Returns the optional property "UpdatedTimestamp".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public LocalDateTime getUpdatedTimestamp() {
        return LocalDateTime.castOptional(getDataValue(updatedTimestamp));
    }

    /**
     * Sets the optional property "UpdatedTimestamp".
     */
    public void setUpdatedTimestamp(@Nullable @org.jetbrains.annotations.Nullable LocalDateTime value) {
        setDataValue(updatedTimestamp, value);
    }

    /**
     * Property "Category" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property category = ESPMContainerMetadata.EntityTypes.productCategory.getProperty("Category");

    /**
     * Property "CategoryName" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property categoryName = ESPMContainerMetadata.EntityTypes.productCategory.getProperty("CategoryName");

    /**
     * Property "MainCategory" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property mainCategory = ESPMContainerMetadata.EntityTypes.productCategory.getProperty("MainCategory");

    /**
     * Property "MainCategoryName" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property mainCategoryName = ESPMContainerMetadata.EntityTypes.productCategory.getProperty("MainCategoryName");

    /**
     * Property "NumberOfProducts" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property numberOfProducts = ESPMContainerMetadata.EntityTypes.productCategory.getProperty("NumberOfProducts");

    /**
     * Property "UpdatedTimestamp" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property updatedTimestamp = ESPMContainerMetadata.EntityTypes.productCategory.getProperty("UpdatedTimestamp");
}
