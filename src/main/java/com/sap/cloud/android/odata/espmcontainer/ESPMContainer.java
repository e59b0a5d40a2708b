/*
 * A typed client for an OData service, built on the inherited DataService. Most public methods
 * build a DataQuery, pass it to the inherited executeQuery, and turn the response into a typed
 * entity, a typed list or a boolean. Reads point the query at an entity set from
 * ESPMContainerMetadata.EntitySets. generateSamplePurchaseOrders, generateSampleSalesOrders,
 * resetSampleData and updateSalesOrderStatus instead invoke action imports and unwrap a boolean
 * result. Each operation is a ladder of overloads that pads missing arguments with null down to
 * one full form, which replaces the nulls with defaults, plus Async twins that hand that full form
 * to asyncFunction. The constructor installs the generated metadata document on the provider, and
 * refreshMetadata later reloads it under a lock and merges ESPMContainerMetadataChanges into it.
 */
package com.sap.cloud.android.odata.espmcontainer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Customer;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Product;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_ProductCategory;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_ProductText;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_PurchaseOrderHeader;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_PurchaseOrderItem;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderHeader;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderItem;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Stock;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Supplier;
import com.sap.cloud.android.odata.espmcontainer.internal.ESPMContainerMetadataChanges;
import com.sap.cloud.mobile.odata.BooleanValue;
import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DataService;
import com.sap.cloud.mobile.odata.DataServiceProvider;
import com.sap.cloud.mobile.odata.ParameterList;
import com.sap.cloud.mobile.odata.ProxyInternal;
import com.sap.cloud.mobile.odata.RequestOptions;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.core.Action1;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Declares no fields of its own; the provider and the metadata are reached through the inherited
 * getProvider and getMetadata, so every method here works against that one inherited state.
 */
public class ESPMContainer extends DataService {
    /**
     * super(provider) must run first because getProvider can only hand back a provider the base
     * class already holds. The static ESPMContainerMetadata.document is then set as that
     * provider's metadata, so entity sets and action imports named later in this class are
     * resolved against it.
     */
    public ESPMContainer(@NonNull @NotNull DataServiceProvider provider) {
        super(provider);
        getProvider().setMetadata(ESPMContainerMetadata.document);
    }

    /**
     * Shortest form: runs the generateSamplePurchaseOrders action with a fresh query, no extra
     * headers and no request options, by passing three nulls to the full overload.
     */
    public boolean generateSamplePurchaseOrders() {
        return generateSamplePurchaseOrders(null, null, null);
    }

    /**
     * Lets the caller supply a DataQuery while headers and options stay null; a null dataQuery is
     * still accepted and is replaced in the full form.
     */
    public boolean generateSamplePurchaseOrders(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return generateSamplePurchaseOrders(dataQuery, null, null);
    }

    /**
     * Passes null for requestOptions only; the full form turns that null into a no-options value.
     */
    public boolean generateSamplePurchaseOrders(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return generateSamplePurchaseOrders(dataQuery, httpHeaders, null);
    }

    /**
     * Full form, where every overload above ends. newIfNull, emptyIfNull and noneIfNull replace
     * null arguments, so each of the three may be null. The query becomes an invocation of the
     * generateSamplePurchaseOrders action import with ParameterList.empty, so no parameters are
     * sent. executeQuery runs it, and BooleanValue.unwrap turns getResult into a primitive
     * boolean.
     */
    public boolean generateSamplePurchaseOrders(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        // Returns only after executeQuery has produced its result, so the calling thread is held
        // for the whole round trip; the Async variants below hand the same work to asyncFunction
        // instead.
        return BooleanValue.unwrap(executeQuery(dataQuery.invoke(ESPMContainerMetadata.ActionImports.generateSamplePurchaseOrders, ParameterList.empty), httpHeaders, requestOptions).getResult());
    }

    /**
     * Async twin with default headers and options. dataQuery may be null because the synchronous
     * full form replaces it when the task runs.
     */
    public void generateSamplePurchaseOrdersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<Boolean> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        generateSamplePurchaseOrdersAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Adds caller headers and leaves requestOptions null for the full async form.
     */
    public void generateSamplePurchaseOrdersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<Boolean> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        generateSamplePurchaseOrdersAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * The lambda captures the arguments unchanged, so nulls are replaced only inside
     * generateSamplePurchaseOrders, when asyncFunction runs it. The boolean result goes to
     * successAction and a RuntimeException goes to errorAction. Unlike the read methods, this uses
     * the asyncFunction form that also takes requestOptions (which may still be null here) and a
     * true flag.
     */
    public void generateSamplePurchaseOrdersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<Boolean> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> generateSamplePurchaseOrders(dataQuery, httpHeaders, requestOptions), successAction, errorAction, requestOptions, true);
    }

    /**
     * Runs the generateSampleSalesOrders action with every optional argument left null; the
     * three-argument overload fills in the defaults.
     */
    public boolean generateSampleSalesOrders() {
        return generateSampleSalesOrders(null, null, null);
    }

    /**
     * Caller-chosen query only; headers and options are forwarded as null.
     */
    public boolean generateSampleSalesOrders(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return generateSampleSalesOrders(dataQuery, null, null);
    }

    /**
     * Caller query and headers; the missing requestOptions is forwarded as null.
     */
    public boolean generateSampleSalesOrders(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return generateSampleSalesOrders(dataQuery, httpHeaders, null);
    }

    /**
     * Same steps as generateSamplePurchaseOrders, with the generateSampleSalesOrders action import
     * in its place. Null arguments are defaulted, the invocation carries ParameterList.empty, and
     * getResult is unwrapped with BooleanValue.unwrap. Example: generateSampleSalesOrders()
     * arrives here as (null, null, null), so it sends a new query with empty headers and no
     * options.
     */
    public boolean generateSampleSalesOrders(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        // Only this line touches the service; the three lines before it just make sure none of its
        // inputs is null.
        return BooleanValue.unwrap(executeQuery(dataQuery.invoke(ESPMContainerMetadata.ActionImports.generateSampleSalesOrders, ParameterList.empty), httpHeaders, requestOptions).getResult());
    }

    /**
     * Async form with null headers and options; both are defaulted later, inside the synchronous
     * call on the task asyncFunction runs.
     */
    public void generateSampleSalesOrdersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<Boolean> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        generateSampleSalesOrdersAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Forwards the headers and a null requestOptions to the full async form.
     */
    public void generateSampleSalesOrdersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<Boolean> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        generateSampleSalesOrdersAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Like the purchase-order twin, this passes requestOptions and true to asyncFunction as well
     * as wrapping the synchronous call. Results go to successAction as a Boolean and failures go
     * to errorAction.
     */
    public void generateSampleSalesOrdersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<Boolean> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> generateSampleSalesOrders(dataQuery, httpHeaders, requestOptions), successAction, errorAction, requestOptions, true);
    }

    /**
     * Reads one Customer. dataQuery is required and is never replaced, because the full form reads
     * the response with getRequiredEntity and expects a single entity back.
     */
    @NonNull
    @NotNull
    public Customer getCustomer(@NonNull @NotNull DataQuery dataQuery) {
        return getCustomer(dataQuery, null, null);
    }

    /**
     * Adds optional headers and forwards a null requestOptions.
     */
    @NonNull
    @NotNull
    public Customer getCustomer(@NonNull @NotNull DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getCustomer(dataQuery, httpHeaders, null);
    }

    /**
     * Unlike getCustomers, there is no DataQuery.newIfNull step here, so the caller's query is
     * used as given. fromDefault gives it the customers entity set as its source, and executeQuery
     * sends it. getRequiredEntity takes the single entity from the result, and the Customer cast
     * adapter converts that generic value into the typed Customer that is returned.
     */
    @NonNull
    @NotNull
    public Customer getCustomer(@NonNull @NotNull DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Any_as_com_sap_cloud_android_odata_espmcontainer_Customer.cast(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.customers), httpHeaders, requestOptions).getRequiredEntity());
    }

    /**
     * Async single-customer read; only the callbacks are added, and headers and options are left
     * null.
     */
    public void getCustomerAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<Customer> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getCustomerAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Passes headers through, with requestOptions still null.
     */
    public void getCustomerAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<Customer> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getCustomerAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Wraps getCustomer in a lambda for asyncFunction. This read uses the three-argument
     * asyncFunction form, so unlike the action methods, requestOptions is seen only by the
     * synchronous call and is not passed to asyncFunction itself.
     */
    public void getCustomerAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<Customer> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getCustomer(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Reads the customers set with a fresh query and no extra headers or options, through the
     * three-argument overload.
     */
    @NonNull
    @NotNull
    public List<Customer> getCustomers() {
        return getCustomers(null, null, null);
    }

    /**
     * A caller query can narrow or shape the read; a null one falls back to a fresh query.
     */
    @NonNull
    @NotNull
    public List<Customer> getCustomers(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return getCustomers(dataQuery, null, null);
    }

    /**
     * Adds headers; requestOptions is forwarded as null.
     */
    @NonNull
    @NotNull
    public List<Customer> getCustomers(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getCustomers(dataQuery, httpHeaders, null);
    }

    /**
     * Here dataQuery is optional: newIfNull supplies a new query when it is null, and fromDefault
     * then points it at the customers set. getEntityList collects the returned entities, and
     * Customer.list turns them into a List<Customer>. Example: getCustomers() arrives as (null,
     * null, null) and returns what the unfiltered customers read produced.
     */
    @NonNull
    @NotNull
    public List<Customer> getCustomers(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Customer.list(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.customers), httpHeaders, requestOptions).getEntityList());
    }

    /**
     * Async list read; a null dataQuery is allowed because getCustomers replaces it on the worker
     * side.
     */
    public void getCustomersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<Customer>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getCustomersAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Forwards headers, with requestOptions left null.
     */
    public void getCustomersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<Customer>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getCustomersAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * The list produced by getCustomers is handed to successAction; an exception from the read
     * goes to errorAction.
     */
    public void getCustomersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<Customer>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getCustomers(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Reads one Product with the caller's required query; headers and options default to null.
     */
    @NonNull
    @NotNull
    public Product getProduct(@NonNull @NotNull DataQuery dataQuery) {
        return getProduct(dataQuery, null, null);
    }

    /**
     * Adds headers; requestOptions is forwarded as null.
     */
    @NonNull
    @NotNull
    public Product getProduct(@NonNull @NotNull DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getProduct(dataQuery, httpHeaders, null);
    }

    /**
     * Reads from the products entity set. The query must be non-null because no newIfNull runs.
     * getRequiredEntity extracts the single result, and the Product cast adapter types it. Headers
     * and options are still defaulted from null.
     */
    @NonNull
    @NotNull
    public Product getProduct(@NonNull @NotNull DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Any_as_com_sap_cloud_android_odata_espmcontainer_Product.cast(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.products), httpHeaders, requestOptions).getRequiredEntity());
    }

    /**
     * Async Product read with default headers and options.
     */
    public void getProductAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<Product> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getProductAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Headers pass through; requestOptions stays null.
     */
    public void getProductAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<Product> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getProductAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * asyncFunction runs getProduct and hands the typed Product to successAction.
     */
    public void getProductAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<Product> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getProduct(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Lists the productCategories set with a fresh query and no extras.
     */
    @NonNull
    @NotNull
    public List<ProductCategory> getProductCategories() {
        return getProductCategories(null, null, null);
    }

    /**
     * A caller-supplied query is used if present; null falls back to a fresh query.
     */
    @NonNull
    @NotNull
    public List<ProductCategory> getProductCategories(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return getProductCategories(dataQuery, null, null);
    }

    /**
     * Headers are added; requestOptions is null until the full form replaces it.
     */
    @NonNull
    @NotNull
    public List<ProductCategory> getProductCategories(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getProductCategories(dataQuery, httpHeaders, null);
    }

    /**
     * Defaults the three arguments, gives productCategories as the query's source, executes the
     * query, and wraps getEntityList as a List<ProductCategory> through ProductCategory.list.
     */
    @NonNull
    @NotNull
    public List<ProductCategory> getProductCategories(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return ProductCategory.list(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.productCategories), httpHeaders, requestOptions).getEntityList());
    }

    /**
     * Async category list; the null-tolerant dataQuery is passed through untouched.
     */
    public void getProductCategoriesAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<ProductCategory>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getProductCategoriesAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Adds headers to the async category list call.
     */
    public void getProductCategoriesAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<ProductCategory>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getProductCategoriesAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Runs getProductCategories on asyncFunction and reports the list or a RuntimeException.
     */
    public void getProductCategoriesAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<ProductCategory>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getProductCategories(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Single ProductCategory read; the query is required and is not replaced when null.
     */
    @NonNull
    @NotNull
    public ProductCategory getProductCategory(@NonNull @NotNull DataQuery dataQuery) {
        return getProductCategory(dataQuery, null, null);
    }

    /**
     * Headers are optional; requestOptions is forwarded as null.
     */
    @NonNull
    @NotNull
    public ProductCategory getProductCategory(@NonNull @NotNull DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getProductCategory(dataQuery, httpHeaders, null);
    }

    /**
     * Reads from the same productCategories set as the list method. The difference is
     * getRequiredEntity plus the ProductCategory cast adapter instead of getEntityList, and the
     * lack of any newIfNull step.
     */
    @NonNull
    @NotNull
    public ProductCategory getProductCategory(@NonNull @NotNull DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Any_as_com_sap_cloud_android_odata_espmcontainer_ProductCategory.cast(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.productCategories), httpHeaders, requestOptions).getRequiredEntity());
    }

    /**
     * Async single-category read with no headers or options.
     */
    public void getProductCategoryAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<ProductCategory> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getProductCategoryAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Passes headers on; requestOptions stays null.
     */
    public void getProductCategoryAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<ProductCategory> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getProductCategoryAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Defers to getProductCategory inside the asyncFunction task.
     */
    public void getProductCategoryAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<ProductCategory> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getProductCategory(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Reads one ProductText; the caller's query must be non-null.
     */
    @NonNull
    @NotNull
    public ProductText getProductText(@NonNull @NotNull DataQuery dataQuery) {
        return getProductText(dataQuery, null, null);
    }

    /**
     * Headers only; requestOptions is forwarded as null.
     */
    @NonNull
    @NotNull
    public ProductText getProductText(@NonNull @NotNull DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getProductText(dataQuery, httpHeaders, null);
    }

    /**
     * Targets the productTexts set through fromDefault. getRequiredEntity expects a single entity,
     * and the ProductText cast adapter gives it its type.
     */
    @NonNull
    @NotNull
    public ProductText getProductText(@NonNull @NotNull DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Any_as_com_sap_cloud_android_odata_espmcontainer_ProductText.cast(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.productTexts), httpHeaders, requestOptions).getRequiredEntity());
    }

    /**
     * Async single ProductText read with defaults.
     */
    public void getProductTextAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<ProductText> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getProductTextAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Forwards headers to the full async form.
     */
    public void getProductTextAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<ProductText> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getProductTextAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Runs getProductText in the asyncFunction task; the callbacks receive a ProductText or a
     * RuntimeException.
     */
    public void getProductTextAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<ProductText> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getProductText(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Lists productTexts with all optional arguments null.
     */
    @NonNull
    @NotNull
    public List<ProductText> getProductTexts() {
        return getProductTexts(null, null, null);
    }

    /**
     * Optional caller query; null becomes a fresh query in the full form.
     */
    @NonNull
    @NotNull
    public List<ProductText> getProductTexts(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return getProductTexts(dataQuery, null, null);
    }

    /**
     * Headers are given; requestOptions is defaulted later.
     */
    @NonNull
    @NotNull
    public List<ProductText> getProductTexts(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getProductTexts(dataQuery, httpHeaders, null);
    }

    /**
     * Same list path as the other sets, reading productTexts and converting the entity list with
     * ProductText.list.
     */
    @NonNull
    @NotNull
    public List<ProductText> getProductTexts(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return ProductText.list(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.productTexts), httpHeaders, requestOptions).getEntityList());
    }

    /**
     * Async ProductText list; dataQuery may be null.
     */
    public void getProductTextsAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<ProductText>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getProductTextsAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Headers pass through, with requestOptions null.
     */
    public void getProductTextsAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<ProductText>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getProductTextsAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Runs getProductTexts in the asyncFunction task.
     */
    public void getProductTextsAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<ProductText>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getProductTexts(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Lists products with a fresh query and default headers and options.
     */
    @NonNull
    @NotNull
    public List<Product> getProducts() {
        return getProducts(null, null, null);
    }

    /**
     * Lets a caller query drive the products read.
     */
    @NonNull
    @NotNull
    public List<Product> getProducts(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return getProducts(dataQuery, null, null);
    }

    /**
     * Adds headers; requestOptions is forwarded as null.
     */
    @NonNull
    @NotNull
    public List<Product> getProducts(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getProducts(dataQuery, httpHeaders, null);
    }

    /**
     * Reads the products set, which is the same set getProduct uses. The entity list is converted
     * by Product.list into a List<Product>.
     */
    @NonNull
    @NotNull
    public List<Product> getProducts(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Product.list(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.products), httpHeaders, requestOptions).getEntityList());
    }

    /**
     * Async product list with null headers and options.
     */
    public void getProductsAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<Product>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getProductsAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Headers only, with requestOptions null.
     */
    public void getProductsAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<Product>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getProductsAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * asyncFunction runs getProducts and forwards the list to successAction.
     */
    public void getProductsAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<Product>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getProducts(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Reads one PurchaseOrderHeader; the query is required.
     */
    @NonNull
    @NotNull
    public PurchaseOrderHeader getPurchaseOrderHeader(@NonNull @NotNull DataQuery dataQuery) {
        return getPurchaseOrderHeader(dataQuery, null, null);
    }

    /**
     * Adds headers; requestOptions is null.
     */
    @NonNull
    @NotNull
    public PurchaseOrderHeader getPurchaseOrderHeader(@NonNull @NotNull DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getPurchaseOrderHeader(dataQuery, httpHeaders, null);
    }

    /**
     * Reads purchaseOrderHeaders as a single required entity and types it with the
     * PurchaseOrderHeader cast adapter; no newIfNull step applies to dataQuery.
     */
    @NonNull
    @NotNull
    public PurchaseOrderHeader getPurchaseOrderHeader(@NonNull @NotNull DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Any_as_com_sap_cloud_android_odata_espmcontainer_PurchaseOrderHeader.cast(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.purchaseOrderHeaders), httpHeaders, requestOptions).getRequiredEntity());
    }

    /**
     * Async single purchase-order header read.
     */
    public void getPurchaseOrderHeaderAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<PurchaseOrderHeader> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getPurchaseOrderHeaderAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Passes headers to the full async form.
     */
    public void getPurchaseOrderHeaderAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<PurchaseOrderHeader> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getPurchaseOrderHeaderAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Wraps getPurchaseOrderHeader for asyncFunction.
     */
    public void getPurchaseOrderHeaderAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<PurchaseOrderHeader> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getPurchaseOrderHeader(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Lists purchaseOrderHeaders with every optional argument null.
     */
    @NonNull
    @NotNull
    public List<PurchaseOrderHeader> getPurchaseOrderHeaders() {
        return getPurchaseOrderHeaders(null, null, null);
    }

    /**
     * An optional caller query drives the header list.
     */
    @NonNull
    @NotNull
    public List<PurchaseOrderHeader> getPurchaseOrderHeaders(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return getPurchaseOrderHeaders(dataQuery, null, null);
    }

    /**
     * Headers given; requestOptions is defaulted downstream.
     */
    @NonNull
    @NotNull
    public List<PurchaseOrderHeader> getPurchaseOrderHeaders(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getPurchaseOrderHeaders(dataQuery, httpHeaders, null);
    }

    /**
     * Defaults the arguments, reads purchaseOrderHeaders, and converts the entity list with
     * PurchaseOrderHeader.list.
     */
    @NonNull
    @NotNull
    public List<PurchaseOrderHeader> getPurchaseOrderHeaders(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return PurchaseOrderHeader.list(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.purchaseOrderHeaders), httpHeaders, requestOptions).getEntityList());
    }

    /**
     * Async header list; a null dataQuery is tolerated.
     */
    public void getPurchaseOrderHeadersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<PurchaseOrderHeader>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getPurchaseOrderHeadersAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Forwards headers, with requestOptions null.
     */
    public void getPurchaseOrderHeadersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<PurchaseOrderHeader>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getPurchaseOrderHeadersAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Runs getPurchaseOrderHeaders inside asyncFunction.
     */
    public void getPurchaseOrderHeadersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<PurchaseOrderHeader>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getPurchaseOrderHeaders(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Reads one PurchaseOrderItem with a required query.
     */
    @NonNull
    @NotNull
    public PurchaseOrderItem getPurchaseOrderItem(@NonNull @NotNull DataQuery dataQuery) {
        return getPurchaseOrderItem(dataQuery, null, null);
    }

    /**
     * Adds headers to the single item read.
     */
    @NonNull
    @NotNull
    public PurchaseOrderItem getPurchaseOrderItem(@NonNull @NotNull DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getPurchaseOrderItem(dataQuery, httpHeaders, null);
    }

    /**
     * Targets purchaseOrderItems. getRequiredEntity expects exactly one result, which the
     * PurchaseOrderItem cast adapter types.
     */
    @NonNull
    @NotNull
    public PurchaseOrderItem getPurchaseOrderItem(@NonNull @NotNull DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Any_as_com_sap_cloud_android_odata_espmcontainer_PurchaseOrderItem.cast(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.purchaseOrderItems), httpHeaders, requestOptions).getRequiredEntity());
    }

    /**
     * Async single purchase-order item read with defaults.
     */
    public void getPurchaseOrderItemAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<PurchaseOrderItem> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getPurchaseOrderItemAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Headers pass through to the full async form.
     */
    public void getPurchaseOrderItemAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<PurchaseOrderItem> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getPurchaseOrderItemAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Hands getPurchaseOrderItem to asyncFunction.
     */
    public void getPurchaseOrderItemAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<PurchaseOrderItem> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getPurchaseOrderItem(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Lists purchaseOrderItems with defaults everywhere.
     */
    @NonNull
    @NotNull
    public List<PurchaseOrderItem> getPurchaseOrderItems() {
        return getPurchaseOrderItems(null, null, null);
    }

    /**
     * A caller query, or a fresh one when null.
     */
    @NonNull
    @NotNull
    public List<PurchaseOrderItem> getPurchaseOrderItems(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return getPurchaseOrderItems(dataQuery, null, null);
    }

    /**
     * Adds headers; requestOptions remains null.
     */
    @NonNull
    @NotNull
    public List<PurchaseOrderItem> getPurchaseOrderItems(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getPurchaseOrderItems(dataQuery, httpHeaders, null);
    }

    /**
     * Reads purchaseOrderItems and converts the entity list with PurchaseOrderItem.list.
     */
    @NonNull
    @NotNull
    public List<PurchaseOrderItem> getPurchaseOrderItems(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return PurchaseOrderItem.list(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.purchaseOrderItems), httpHeaders, requestOptions).getEntityList());
    }

    /**
     * Async purchase-order item list.
     */
    public void getPurchaseOrderItemsAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<PurchaseOrderItem>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getPurchaseOrderItemsAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Headers forwarded; requestOptions is null.
     */
    public void getPurchaseOrderItemsAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<PurchaseOrderItem>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getPurchaseOrderItemsAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Runs getPurchaseOrderItems in the asyncFunction task.
     */
    public void getPurchaseOrderItemsAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<PurchaseOrderItem>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getPurchaseOrderItems(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Reads one SalesOrderHeader; the query is mandatory.
     */
    @NonNull
    @NotNull
    public SalesOrderHeader getSalesOrderHeader(@NonNull @NotNull DataQuery dataQuery) {
        return getSalesOrderHeader(dataQuery, null, null);
    }

    /**
     * Headers only.
     */
    @NonNull
    @NotNull
    public SalesOrderHeader getSalesOrderHeader(@NonNull @NotNull DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getSalesOrderHeader(dataQuery, httpHeaders, null);
    }

    /**
     * Reads salesOrderHeaders as one required entity, which the SalesOrderHeader cast adapter
     * types; the caller's query is used without newIfNull.
     */
    @NonNull
    @NotNull
    public SalesOrderHeader getSalesOrderHeader(@NonNull @NotNull DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderHeader.cast(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.salesOrderHeaders), httpHeaders, requestOptions).getRequiredEntity());
    }

    /**
     * Async single sales-order header read.
     */
    public void getSalesOrderHeaderAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<SalesOrderHeader> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getSalesOrderHeaderAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Forwards headers.
     */
    public void getSalesOrderHeaderAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<SalesOrderHeader> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getSalesOrderHeaderAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Wraps getSalesOrderHeader for asyncFunction.
     */
    public void getSalesOrderHeaderAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<SalesOrderHeader> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getSalesOrderHeader(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Lists salesOrderHeaders with all defaults.
     */
    @NonNull
    @NotNull
    public List<SalesOrderHeader> getSalesOrderHeaders() {
        return getSalesOrderHeaders(null, null, null);
    }

    /**
     * Optional caller query for the sales-order header list.
     */
    @NonNull
    @NotNull
    public List<SalesOrderHeader> getSalesOrderHeaders(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return getSalesOrderHeaders(dataQuery, null, null);
    }

    /**
     * Adds headers; requestOptions is defaulted later.
     */
    @NonNull
    @NotNull
    public List<SalesOrderHeader> getSalesOrderHeaders(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getSalesOrderHeaders(dataQuery, httpHeaders, null);
    }

    /**
     * Defaults the arguments, reads salesOrderHeaders, and wraps the result with
     * SalesOrderHeader.list.
     */
    @NonNull
    @NotNull
    public List<SalesOrderHeader> getSalesOrderHeaders(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return SalesOrderHeader.list(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.salesOrderHeaders), httpHeaders, requestOptions).getEntityList());
    }

    /**
     * Async sales-order header list; dataQuery may be null.
     */
    public void getSalesOrderHeadersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<SalesOrderHeader>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getSalesOrderHeadersAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Headers pass through.
     */
    public void getSalesOrderHeadersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<SalesOrderHeader>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getSalesOrderHeadersAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Runs getSalesOrderHeaders inside asyncFunction.
     */
    public void getSalesOrderHeadersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<SalesOrderHeader>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getSalesOrderHeaders(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Reads one SalesOrderItem; the query is required.
     */
    @NonNull
    @NotNull
    public SalesOrderItem getSalesOrderItem(@NonNull @NotNull DataQuery dataQuery) {
        return getSalesOrderItem(dataQuery, null, null);
    }

    /**
     * Adds headers to the single read.
     */
    @NonNull
    @NotNull
    public SalesOrderItem getSalesOrderItem(@NonNull @NotNull DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getSalesOrderItem(dataQuery, httpHeaders, null);
    }

    /**
     * Reads salesOrderItems through getRequiredEntity and types the result with the SalesOrderItem
     * cast adapter.
     */
    @NonNull
    @NotNull
    public SalesOrderItem getSalesOrderItem(@NonNull @NotNull DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderItem.cast(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.salesOrderItems), httpHeaders, requestOptions).getRequiredEntity());
    }

    /**
     * Async single sales-order item read with defaults.
     */
    public void getSalesOrderItemAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<SalesOrderItem> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getSalesOrderItemAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Forwards headers to the full async form.
     */
    public void getSalesOrderItemAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<SalesOrderItem> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getSalesOrderItemAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Hands getSalesOrderItem to asyncFunction.
     */
    public void getSalesOrderItemAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<SalesOrderItem> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getSalesOrderItem(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Lists salesOrderItems with defaults.
     */
    @NonNull
    @NotNull
    public List<SalesOrderItem> getSalesOrderItems() {
        return getSalesOrderItems(null, null, null);
    }

    /**
     * Optional caller query, replaced by a fresh one when null.
     */
    @NonNull
    @NotNull
    public List<SalesOrderItem> getSalesOrderItems(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return getSalesOrderItems(dataQuery, null, null);
    }

    /**
     * Headers given; requestOptions is null.
     */
    @NonNull
    @NotNull
    public List<SalesOrderItem> getSalesOrderItems(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getSalesOrderItems(dataQuery, httpHeaders, null);
    }

    /**
     * Reads salesOrderItems and converts the entity list with SalesOrderItem.list.
     */
    @NonNull
    @NotNull
    public List<SalesOrderItem> getSalesOrderItems(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return SalesOrderItem.list(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.salesOrderItems), httpHeaders, requestOptions).getEntityList());
    }

    /**
     * Async sales-order item list.
     */
    public void getSalesOrderItemsAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<SalesOrderItem>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getSalesOrderItemsAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Headers forwarded; requestOptions remains null.
     */
    public void getSalesOrderItemsAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<SalesOrderItem>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getSalesOrderItemsAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Runs getSalesOrderItems inside asyncFunction.
     */
    public void getSalesOrderItemsAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<SalesOrderItem>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getSalesOrderItems(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Despite the singular name, this overload family returns a List<Stock> from the stock set;
     * the single-entity read is getStock1.
     */
    @NonNull
    @NotNull
    public List<Stock> getStock() {
        return getStock(null, null, null);
    }

    /**
     * Optional caller query for the stock list.
     */
    @NonNull
    @NotNull
    public List<Stock> getStock(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return getStock(dataQuery, null, null);
    }

    /**
     * Adds headers; requestOptions is forwarded as null.
     */
    @NonNull
    @NotNull
    public List<Stock> getStock(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getStock(dataQuery, httpHeaders, null);
    }

    /**
     * Defaults the arguments, reads the stock set, and converts the entity list with Stock.list.
     */
    @NonNull
    @NotNull
    public List<Stock> getStock(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Stock.list(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.stock), httpHeaders, requestOptions).getEntityList());
    }

    /**
     * The single-entity companion to getStock. It reads the same stock set but returns one Stock,
     * and it requires a non-null query.
     */
    @NonNull
    @NotNull
    public Stock getStock1(@NonNull @NotNull DataQuery dataQuery) {
        return getStock1(dataQuery, null, null);
    }

    /**
     * Headers only for the single stock read.
     */
    @NonNull
    @NotNull
    public Stock getStock1(@NonNull @NotNull DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getStock1(dataQuery, httpHeaders, null);
    }

    /**
     * Uses getRequiredEntity and the Stock cast adapter on the stock set. As in the other single
     * reads, there is no newIfNull, so the caller's query is used as given.
     */
    @NonNull
    @NotNull
    public Stock getStock1(@NonNull @NotNull DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Any_as_com_sap_cloud_android_odata_espmcontainer_Stock.cast(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.stock), httpHeaders, requestOptions).getRequiredEntity());
    }

    /**
     * Async single stock read with defaults.
     */
    public void getStock1Async(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<Stock> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getStock1Async(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Forwards headers.
     */
    public void getStock1Async(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<Stock> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getStock1Async(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Wraps getStock1 for asyncFunction; successAction receives one Stock.
     */
    public void getStock1Async(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<Stock> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getStock1(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Async form of the stock list; successAction receives a List<Stock>, not a single Stock.
     */
    public void getStockAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<Stock>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getStockAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Headers forwarded; requestOptions is null.
     */
    public void getStockAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<Stock>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getStockAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Runs getStock inside asyncFunction.
     */
    public void getStockAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<Stock>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getStock(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Reads one Supplier; the query is required.
     */
    @NonNull
    @NotNull
    public Supplier getSupplier(@NonNull @NotNull DataQuery dataQuery) {
        return getSupplier(dataQuery, null, null);
    }

    /**
     * Adds headers.
     */
    @NonNull
    @NotNull
    public Supplier getSupplier(@NonNull @NotNull DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getSupplier(dataQuery, httpHeaders, null);
    }

    /**
     * Reads suppliers as a single required entity and types it with the Supplier cast adapter.
     */
    @NonNull
    @NotNull
    public Supplier getSupplier(@NonNull @NotNull DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Any_as_com_sap_cloud_android_odata_espmcontainer_Supplier.cast(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.suppliers), httpHeaders, requestOptions).getRequiredEntity());
    }

    /**
     * Async single supplier read.
     */
    public void getSupplierAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<Supplier> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getSupplierAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Forwards headers.
     */
    public void getSupplierAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<Supplier> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getSupplierAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Hands getSupplier to asyncFunction.
     */
    public void getSupplierAsync(@NonNull @NotNull DataQuery dataQuery, @NonNull @NotNull Action1<Supplier> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getSupplier(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Lists suppliers with all defaults.
     */
    @NonNull
    @NotNull
    public List<Supplier> getSuppliers() {
        return getSuppliers(null, null, null);
    }

    /**
     * Optional caller query for the supplier list.
     */
    @NonNull
    @NotNull
    public List<Supplier> getSuppliers(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return getSuppliers(dataQuery, null, null);
    }

    /**
     * Headers given; requestOptions is defaulted later.
     */
    @NonNull
    @NotNull
    public List<Supplier> getSuppliers(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return getSuppliers(dataQuery, httpHeaders, null);
    }

    /**
     * Defaults the arguments, reads the suppliers set, and converts the entity list with
     * Supplier.list.
     */
    @NonNull
    @NotNull
    public List<Supplier> getSuppliers(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return Supplier.list(executeQuery(dataQuery.fromDefault(ESPMContainerMetadata.EntitySets.suppliers), httpHeaders, requestOptions).getEntityList());
    }

    /**
     * Async supplier list; dataQuery may be null.
     */
    public void getSuppliersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<Supplier>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        getSuppliersAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Headers forwarded.
     */
    public void getSuppliersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<Supplier>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        getSuppliersAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Runs getSuppliers inside asyncFunction.
     */
    public void getSuppliersAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<List<Supplier>> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> getSuppliers(dataQuery, httpHeaders, requestOptions), successAction, errorAction);
    }

    /**
     * Locks on this instance so that two refreshes cannot interleave between the reload and the
     * merge. ProxyInternal.refreshMetadata reloads first, and then
     * ESPMContainerMetadataChanges.merge acts on what getMetadata returns. Swapping the two calls
     * would merge before the reload instead of into its result.
     */
    @Override
    public void refreshMetadata() {
        synchronized (this) {
            ProxyInternal.refreshMetadata(this, null, 143619);
            ESPMContainerMetadataChanges.merge(this.getMetadata());
        }
    }

    /**
     * Invokes the resetSampleData action with every optional argument null.
     */
    public boolean resetSampleData() {
        return resetSampleData(null, null, null);
    }

    /**
     * Optional caller query; headers and options are forwarded as null.
     */
    public boolean resetSampleData(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return resetSampleData(dataQuery, null, null);
    }

    /**
     * Adds headers; requestOptions is defaulted in the full form.
     */
    public boolean resetSampleData(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery,
        @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return resetSampleData(dataQuery, httpHeaders, null);
    }

    /**
     * Defaults the three arguments, invokes the resetSampleData action import with no parameters,
     * and unwraps getResult with BooleanValue.unwrap, following the same path as the two generate
     * methods.
     */
    public boolean resetSampleData(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        return BooleanValue.unwrap(executeQuery(dataQuery.invoke(ESPMContainerMetadata.ActionImports.resetSampleData, ParameterList.empty), httpHeaders, requestOptions).getResult());
    }

    /**
     * Async reset with null headers and options.
     */
    public void resetSampleDataAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<Boolean> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        resetSampleDataAsync(dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Forwards headers to the full async form.
     */
    public void resetSampleDataAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<Boolean> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        resetSampleDataAsync(dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * Like the other action wrappers, passes requestOptions and true to asyncFunction along with
     * the lambda that calls resetSampleData.
     */
    public void resetSampleDataAsync(@Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<Boolean> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> resetSampleData(dataQuery, httpHeaders, requestOptions), successAction, errorAction, requestOptions, true);
    }

    /**
     * Both id and newStatus are required strings; the optional query, headers and options are
     * forwarded as null.
     */
    public boolean updateSalesOrderStatus(@NonNull @NotNull String id,
        @NonNull @NotNull String newStatus) {
        return updateSalesOrderStatus(id, newStatus, null, null, null);
    }

    /**
     * Adds an optional query; null is replaced in the full form.
     */
    public boolean updateSalesOrderStatus(@NonNull @NotNull String id,
        @NonNull @NotNull String newStatus, @Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery) {
        return updateSalesOrderStatus(id, newStatus, dataQuery, null, null);
    }

    /**
     * Adds headers; requestOptions stays null.
     */
    public boolean updateSalesOrderStatus(@NonNull @NotNull String id,
        @NonNull @NotNull String newStatus, @Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        return updateSalesOrderStatus(id, newStatus, dataQuery, httpHeaders, null);
    }

    /**
     * The only action here that sends parameters. After the defaults, it builds a ParameterList
     * holding id and newStatus as StringValue entries, invokes the updateSalesOrderStatus action
     * import, and unwraps the boolean result. Example: updateSalesOrderStatus("A1", "X") sends id
     * "A1" and newStatus "X" with a fresh query, empty headers and no options.
     */
    public boolean updateSalesOrderStatus(@NonNull @NotNull String id, @NonNull @NotNull String newStatus, @Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        dataQuery = DataQuery.newIfNull(dataQuery);
        httpHeaders = HttpHeaders.emptyIfNull(httpHeaders);
        requestOptions = RequestOptions.noneIfNull(requestOptions);
        // The keys "id" and "newStatus" are fixed literals, so renaming the Java parameters does
        // not change the request. The 2 given to ParameterList matches the two with calls.
        return BooleanValue.unwrap(executeQuery(dataQuery.invoke(ESPMContainerMetadata.ActionImports.updateSalesOrderStatus, new ParameterList(2).with("id", StringValue.of(id)).with("newStatus", StringValue.of(newStatus))), httpHeaders, requestOptions).getResult());
    }

    /**
     * Parameter order differs from the other async methods: id and newStatus come first and
     * dataQuery comes before the callbacks. Headers and options are left null.
     */
    public void updateSalesOrderStatusAsync(@NonNull @NotNull String id, @NonNull @NotNull String newStatus, @Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<Boolean> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction) {
        updateSalesOrderStatusAsync(id, newStatus, dataQuery, successAction, errorAction, null, null);
    }

    /**
     * Forwards headers; requestOptions is null.
     */
    public void updateSalesOrderStatusAsync(@NonNull @NotNull String id, @NonNull @NotNull String newStatus, @Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<Boolean> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders) {
        updateSalesOrderStatusAsync(id, newStatus, dataQuery, successAction, errorAction, httpHeaders, null);
    }

    /**
     * The lambda captures id and newStatus along with the optional arguments, and requestOptions
     * and true are passed to asyncFunction, as in the other action wrappers.
     */
    public void updateSalesOrderStatusAsync(@NonNull @NotNull String id, @NonNull @NotNull String newStatus, @Nullable @org.jetbrains.annotations.Nullable DataQuery dataQuery, @NonNull @NotNull Action1<Boolean> successAction, @NonNull @NotNull Action1<RuntimeException> errorAction, @Nullable @org.jetbrains.annotations.Nullable HttpHeaders httpHeaders, @Nullable @org.jetbrains.annotations.Nullable RequestOptions requestOptions) {
        asyncFunction(() -> updateSalesOrderStatus(id, newStatus, dataQuery, httpHeaders, requestOptions), successAction, errorAction, requestOptions, true);
    }
}
