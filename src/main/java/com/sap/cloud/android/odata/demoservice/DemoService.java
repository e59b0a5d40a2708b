/*
 * Typed client for an OData service that exposes categories, products and suppliers, plus one
 * function that returns products by rating. Each read has a chain of overloads. The shorter ones
 * pass null for a missing query, headers or options to the longest one, which replaces the nulls,
 * runs the request through the inherited executeQuery and turns the response into typed objects.
 * Each Async variant wraps the matching synchronous call in a lambda given to asyncFunction, and
 * results or RuntimeExceptions go to onSuccess or onError. The constructor installs the shared
 * parsed metadata document on the provider, and refreshMetadata reloads and merges it under a
 * lock.
 */
package com.sap.cloud.android.odata.demoservice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.demoservice.internal.Any_as_com_sap_cloud_android_odata_demoservice_Category;
import com.sap.cloud.android.odata.demoservice.internal.Any_as_com_sap_cloud_android_odata_demoservice_Product;
import com.sap.cloud.android.odata.demoservice.internal.Any_as_com_sap_cloud_android_odata_demoservice_Supplier;
import com.sap.cloud.android.odata.demoservice.internal.DemoServiceMetadataChanges;
import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DataService;
import com.sap.cloud.mobile.odata.DataServiceProvider;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.IntValue;
import com.sap.cloud.mobile.odata.ParameterList;
import com.sap.cloud.mobile.odata.ProxyInternal;
import com.sap.cloud.mobile.odata.RequestOptions;
import com.sap.cloud.mobile.odata.core.Action1;
import com.sap.cloud.mobile.odata.core.ListConverter;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DemoService extends DataService {
    /**
     * The metadata is set on the provider right after super, so every query built later resolves
     * entity sets against the document held in DemoServiceMetadata.document. The provider passed
     * in is therefore changed by constructing this service.
     */
    public DemoService(@NotNull @NonNull DataServiceProvider provider) {
        super(provider);
        getProvider().setMetadata(DemoServiceMetadata.document);
    }

    @NotNull @NonNull
    public List<Category> getCategories() {
        // Three nulls are fine here because the full overload replaces each one with an empty
        // query, empty headers or no options.
        return getCategories(null, null, null);
    }

    @NotNull @NonNull
    public List<Category> getCategories(@Nullable DataQuery query) {
        return getCategories(query, null, null);
    }

    @NotNull @NonNull
    public List<Category> getCategories(@Nullable DataQuery query, @Nullable HttpHeaders headers) {
        return getCategories(query, headers, null);
    }

    @NotNull @NonNull
    public List<Category> getCategories(@Nullable DataQuery query, @Nullable HttpHeaders headers, @Nullable RequestOptions options) {
        // Nulls are replaced only here, not in the shorter overloads, so the null handling lives
        // in one place. A null query becomes a new query, which means a call with no arguments
        // still has a query object to aim at the Categories set.
        query = DataQuery.newIfNull(query);
        headers = HttpHeaders.emptyIfNull(headers);
        options = RequestOptions.noneIfNull(options);
        // executeQuery sends the request, getEntityList takes the entity values from the response,
        // and Category.list wraps them as typed Category objects.
        return Category.list(
            executeQuery(
                query.fromDefault(DemoServiceMetadata.EntitySets.categories), headers, options
            ).getEntityList()
        );
    }

    public void getCategoriesAsync(
        @Nullable DataQuery query,
        @NotNull @NonNull Action1<List<Category>> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError
    ) {
        // The shorter async overloads only fill in null headers and options; the five-argument
        // overload does the work.
        getCategoriesAsync(query, onSuccess, onError, null, null);
    }

    public void getCategoriesAsync(
        @Nullable DataQuery query,
        @NotNull @NonNull Action1<List<Category>> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers
    ) {
        getCategoriesAsync(query, onSuccess, onError, headers, null);
    }

    public void getCategoriesAsync(
        @Nullable DataQuery query,
        @NotNull @NonNull Action1<List<Category>> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers,
        @Nullable RequestOptions options
    ) {
        // The lambda captures the raw, possibly null arguments, and getCategories replaces the
        // nulls when asyncFunction runs it. onError receives failures typed as RuntimeException.
        asyncFunction(() -> getCategories(query, headers, options), onSuccess, onError);
    }

    @NotNull @NonNull
    public Category getCategory(@NotNull @NonNull DataQuery query) {
        return getCategory(query, null, null);
    }

    @NotNull @NonNull
    public Category getCategory(@NotNull @NonNull DataQuery query, @Nullable HttpHeaders headers) {
        return getCategory(query, headers, null);
    }

    @NotNull @NonNull
    public Category getCategory(@NotNull @NonNull DataQuery query, @Nullable HttpHeaders headers, @Nullable RequestOptions options) {
        // Unlike the list readers, this method does not replace a null query, and fromDefault
        // below dereferences it. Callers must therefore pass a query, one that narrows the set
        // down to the wanted entity.
        headers = HttpHeaders.emptyIfNull(headers);
        options = RequestOptions.noneIfNull(options);
        // getRequiredEntity takes the single entity from the result, and the cast helper converts
        // that untyped value to Category.
        return Any_as_com_sap_cloud_android_odata_demoservice_Category.cast(
            executeQuery(
                query.fromDefault(DemoServiceMetadata.EntitySets.categories), headers, options
            ).getRequiredEntity()
        );
    }

    public void getCategoryAsync(
        @NotNull @NonNull DataQuery query,
        @NotNull @NonNull Action1<Category> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError
    ) {
        getCategoryAsync(query, onSuccess, onError, null, null);
    }

    public void getCategoryAsync(
        @NotNull @NonNull DataQuery query,
        @NotNull @NonNull Action1<Category> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers
    ) {
        getCategoryAsync(query, onSuccess, onError, headers, null);
    }

    public void getCategoryAsync(
        @NotNull @NonNull DataQuery query,
        @NotNull @NonNull Action1<Category> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers,
        @Nullable RequestOptions options
    ) {
        asyncFunction(() -> getCategory(query, headers, options), onSuccess, onError);
    }

    @NotNull @NonNull
    public Product getProduct(@NotNull @NonNull DataQuery query) {
        return getProduct(query, null, null);
    }

    @NotNull @NonNull
    public Product getProduct(@NotNull @NonNull DataQuery query, @Nullable HttpHeaders headers) {
        return getProduct(query, headers, null);
    }

    @NotNull @NonNull
    public Product getProduct(@NotNull @NonNull DataQuery query, @Nullable HttpHeaders headers, @Nullable RequestOptions options) {
        headers = HttpHeaders.emptyIfNull(headers);
        options = RequestOptions.noneIfNull(options);
        // This follows the same path as getCategory, but aims at the Products set and casts the
        // result to Product.
        return Any_as_com_sap_cloud_android_odata_demoservice_Product.cast(
            executeQuery(
                query.fromDefault(DemoServiceMetadata.EntitySets.products), headers, options
            ).getRequiredEntity()
        );
    }

    public void getProductAsync(
        @NotNull @NonNull DataQuery query,
        @NotNull @NonNull Action1<Product> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError
    ) {
        getProductAsync(query, onSuccess, onError, null, null);
    }

    public void getProductAsync(
        @NotNull @NonNull DataQuery query,
        @NotNull @NonNull Action1<Product> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers
    ) {
        getProductAsync(query, onSuccess, onError, headers, null);
    }

    public void getProductAsync(
        @NotNull @NonNull DataQuery query,
        @NotNull @NonNull Action1<Product> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers,
        @Nullable RequestOptions options
    ) {
        asyncFunction(() -> getProduct(query, headers, options), onSuccess, onError);
    }

    @NotNull @NonNull
    public List<Product> getProducts() {
        return getProducts(null, null, null);
    }

    @NotNull @NonNull
    public List<Product> getProducts(@Nullable DataQuery query) {
        return getProducts(query, null, null);
    }

    @NotNull @NonNull
    public List<Product> getProducts(@Nullable DataQuery query, @Nullable HttpHeaders headers) {
        return getProducts(query, headers, null);
    }

    @NotNull @NonNull
    public List<Product> getProducts(@Nullable DataQuery query, @Nullable HttpHeaders headers, @Nullable RequestOptions options) {
        query = DataQuery.newIfNull(query);
        headers = HttpHeaders.emptyIfNull(headers);
        options = RequestOptions.noneIfNull(options);
        // The list is built the same way as in getCategories, from the Products set.
        return Product.list(
            executeQuery(
                query.fromDefault(DemoServiceMetadata.EntitySets.products), headers, options
            ).getEntityList()
        );
    }

    public void getProductsAsync(
        @Nullable DataQuery query,
        @NotNull @NonNull Action1<List<Product>> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError
    ) {
        getProductsAsync(query, onSuccess, onError, null, null);
    }

    public void getProductsAsync(
        @Nullable DataQuery query,
        @NotNull @NonNull Action1<List<Product>> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers
    ) {
        getProductsAsync(query, onSuccess, onError, headers, null);
    }

    public void getProductsAsync(
        @Nullable DataQuery query,
        @NotNull @NonNull Action1<List<Product>> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers,
        @Nullable RequestOptions options
    ) {
        asyncFunction(() -> getProducts(query, headers, options), onSuccess, onError);
    }

    @NotNull @NonNull
    public List<Product> getProductsByRating(@Nullable Integer rating) {
        // A null rating is allowed and is passed through to the function parameter unchanged.
        return getProductsByRating(rating, null, null, null);
    }

    @NotNull @NonNull
    public List<Product> getProductsByRating(@Nullable Integer rating, @Nullable DataQuery query) {
        return getProductsByRating(rating, query, null, null);
    }

    @NotNull @NonNull
    public List<Product> getProductsByRating(@Nullable Integer rating, @Nullable DataQuery query, @Nullable HttpHeaders headers) {
        return getProductsByRating(rating, query, headers, null);
    }

    @NotNull @NonNull
    public List<Product> getProductsByRating(
        @Nullable Integer rating, @Nullable DataQuery query, @Nullable HttpHeaders headers,
        @Nullable RequestOptions options
    ) {
        query = DataQuery.newIfNull(query);
        headers = HttpHeaders.emptyIfNull(headers);
        options = RequestOptions.noneIfNull(options);
        // This invokes the GetProductsByRating function import instead of reading an entity set.
        // The arguments go in a one-slot ParameterList holding "rating", and IntValue.ofNullable
        // accepts the boxed Integer, null included. getResult gives the function's raw return
        // value; castRequired treats it as an entity list, and toGeneric plus
        // ListConverter.convert turn it into List<Product>. For example, rating 4 sends rating=4
        // together with the query's headers and options.
        return ListConverter.convert(
            EntityValueList.castRequired(
                executeQuery(
                    query.invoke(
                        DemoServiceMetadata.FunctionImports.getProductsByRating,
                        new ParameterList(1)
                            .with("rating", IntValue.ofNullable(rating))
                    ), headers, options
                ).getResult()
            ).toGeneric()
        );
    }

    public void getProductsByRatingAsync(
        @Nullable Integer rating, @Nullable DataQuery query,
        @NotNull @NonNull Action1<List<Product>> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError
    ) {
        getProductsByRatingAsync(rating, query, onSuccess, onError, null, null);
    }

    public void getProductsByRatingAsync(
        @Nullable Integer rating, @Nullable DataQuery query,
        @NotNull @NonNull Action1<List<Product>> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers
    ) {
        getProductsByRatingAsync(rating, query, onSuccess, onError, headers, null);
    }

    public void getProductsByRatingAsync(
        @Nullable Integer rating, @Nullable DataQuery query,
        @NotNull @NonNull Action1<List<Product>> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers,
        @Nullable RequestOptions options
    ) {
        // Unlike the other async wrappers, this one also passes options and a false flag to an
        // asyncFunction overload. The lambda still captures the arguments before their nulls are
        // replaced.
        asyncFunction(
            () -> getProductsByRating(rating, query, headers, options), onSuccess, onError, options, false
        );
    }

    @NotNull @NonNull
    public Supplier getSupplier(@NotNull @NonNull DataQuery query) {
        return getSupplier(query, null, null);
    }

    @NotNull @NonNull
    public Supplier getSupplier(@NotNull @NonNull DataQuery query, @Nullable HttpHeaders headers) {
        return getSupplier(query, headers, null);
    }

    @NotNull @NonNull
    public Supplier getSupplier(@NotNull @NonNull DataQuery query, @Nullable HttpHeaders headers, @Nullable RequestOptions options) {
        headers = HttpHeaders.emptyIfNull(headers);
        options = RequestOptions.noneIfNull(options);
        // This reads one entity from the Suppliers set and casts it to Supplier. As in
        // getCategory, the query must not be null.
        return Any_as_com_sap_cloud_android_odata_demoservice_Supplier.cast(
            executeQuery(
                query.fromDefault(DemoServiceMetadata.EntitySets.suppliers), headers, options
            ).getRequiredEntity()
        );
    }

    public void getSupplierAsync(
        @NotNull @NonNull DataQuery query,
        @NotNull @NonNull Action1<Supplier> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError
    ) {
        getSupplierAsync(query, onSuccess, onError, null, null);
    }

    public void getSupplierAsync(
        @NotNull @NonNull DataQuery query,
        @NotNull @NonNull Action1<Supplier> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers
    ) {
        getSupplierAsync(query, onSuccess, onError, headers, null);
    }

    public void getSupplierAsync(
        @NotNull @NonNull DataQuery query,
        @NotNull @NonNull Action1<Supplier> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers,
        @Nullable RequestOptions options
    ) {
        asyncFunction(() -> getSupplier(query, headers, options), onSuccess, onError);
    }

    @NotNull @NonNull
    public List<Supplier> getSuppliers() {
        return getSuppliers(null, null, null);
    }

    @NotNull @NonNull
    public List<Supplier> getSuppliers(@Nullable DataQuery query) {
        return getSuppliers(query, null, null);
    }

    @NotNull @NonNull
    public List<Supplier> getSuppliers(@Nullable DataQuery query, @Nullable HttpHeaders headers) {
        return getSuppliers(query, headers, null);
    }

    @NotNull @NonNull
    public List<Supplier> getSuppliers(@Nullable DataQuery query, @Nullable HttpHeaders headers, @Nullable RequestOptions options) {
        query = DataQuery.newIfNull(query);
        headers = HttpHeaders.emptyIfNull(headers);
        options = RequestOptions.noneIfNull(options);
        // This maps the entity list of the Suppliers set to typed Supplier objects.
        return Supplier.list(
            executeQuery(
                query.fromDefault(DemoServiceMetadata.EntitySets.suppliers), headers, options
            ).getEntityList()
        );
    }

    public void getSuppliersAsync(
        @Nullable DataQuery query,
        @NotNull @NonNull Action1<List<Supplier>> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError
    ) {
        getSuppliersAsync(query, onSuccess, onError, null, null);
    }

    public void getSuppliersAsync(
        @Nullable DataQuery query,
        @NotNull @NonNull Action1<List<Supplier>> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers
    ) {
        getSuppliersAsync(query, onSuccess, onError, headers, null);
    }

    public void getSuppliersAsync(
        @Nullable DataQuery query,
        @NotNull @NonNull Action1<List<Supplier>> onSuccess,
        @NotNull @NonNull Action1<RuntimeException> onError,
        @Nullable HttpHeaders headers,
        @Nullable RequestOptions options
    ) {
        asyncFunction(() -> getSuppliers(query, headers, options), onSuccess, onError);
    }

    @Override
    public void refreshMetadata() {
        // Locking on this makes two refreshes of the same service run one after the other, so a
        // merge never works on metadata that another refresh is still replacing.
        synchronized (this) {
            // ProxyInternal reloads the metadata for this service. The merge that follows applies
            // DemoServiceMetadataChanges to whatever getMetadata returns at that point, so it has
            // to run after the reload.
            ProxyInternal.refreshMetadata(this, null, 143619);
            DemoServiceMetadataChanges.merge(getMetadata());
        }
    }
}
