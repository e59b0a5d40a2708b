/*
 * Swaps the generated proxy's static metadata handles for ones read from a CSDL document loaded at
 * run time. merge is the only public entry point. It sets two flags on the document and stores it
 * as ESPMContainerMetadata.document. merge1 then reassigns the complex type, entity type, entity
 * set and action import fields, and only after those the per-class Property fields, because every
 * property lookup reads a type field that was just assigned. Each reassignment is guarded by a
 * presence check, so a name the document lacks leaves the previous value in place. Factory
 * registration runs last, once every shared static field holds its final value.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.NonNull;

import com.sap.cloud.android.odata.espmcontainer.Address;
import com.sap.cloud.android.odata.espmcontainer.Customer;
import com.sap.cloud.android.odata.espmcontainer.ESPMContainerMetadata;
import com.sap.cloud.android.odata.espmcontainer.Product;
import com.sap.cloud.android.odata.espmcontainer.ProductCategory;
import com.sap.cloud.android.odata.espmcontainer.ProductText;
import com.sap.cloud.android.odata.espmcontainer.PurchaseOrderHeader;
import com.sap.cloud.android.odata.espmcontainer.PurchaseOrderItem;
import com.sap.cloud.android.odata.espmcontainer.SalesOrderHeader;
import com.sap.cloud.android.odata.espmcontainer.SalesOrderItem;
import com.sap.cloud.android.odata.espmcontainer.Stock;
import com.sap.cloud.android.odata.espmcontainer.Supplier;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StructureType;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

import org.jetbrains.annotations.NotNull;

/**
 * Merges refreshed service metadata into the generated proxies: each type, set, function and
 * property that the refreshed document defines replaces the static one of ESPMContainerMetadata (an element
 * the refreshed document lacks keeps its static definition), and the proxy factories are
 * registered on the refreshed types.
 */
public abstract class ESPMContainerMetadataChanges {

    /**
     * The steps run in a fixed order: set the flags, store the document, rewrite the static
     * handles, then register. Calling it again with another document repeats the whole
     * replacement. Each fallback is then whatever handle the previous call left, not necessarily
     * the original static one.
     */
    public static void merge(@NonNull @NotNull CsdlDocument metadata) {
        // Turns on the document's generated-proxies setting before the document is published or
        // read from.
        metadata.setGeneratedProxies(true);
        // Both flags are set before the document is stored in the shared field, so any reader of
        // ESPMContainerMetadata.document sees them already applied.
        metadata.setOpenEnumerations(true);
        // The field is static and shared, so this replaces the document reference for all code
        // that reads it, not only for the rest of this merge.
        ESPMContainerMetadata.document = metadata;
        // Must come before registration, because this is the call that reassigns the type, set and
        // property fields.
        merge1(metadata);
        // Runs last, after every type, set, action import and property field has been given its
        // final value for this merge.
        ESPMContainerFactory.registerAll();
    }

    /**
     * Works in two phases in one pass. First the metadata-level handles are replaced where the
     * document defines them. Then each class's Property handles are refreshed against the type
     * field as it now stands. The phases cannot be swapped: properties looked up before the type
     * fields changed would come from the superseded types.
     */
    private static void merge1(@NonNull @NotNull CsdlDocument metadata) {
        // Type lookups use the namespace-qualified name with the ESPM. prefix, while the set and
        // action checks further down use bare container names.
        if (metadata.getComplexTypes().has("ESPM.Address")) {
            ESPMContainerMetadata.ComplexTypes.address = metadata.getComplexType("ESPM.Address");
        }
        // Each entity type is checked with has before getEntityType, so a type absent from the
        // document never reaches the getter and its static handle stays as it was.
        if (metadata.getEntityTypes().has("ESPM.Customer")) {
            ESPMContainerMetadata.EntityTypes.customer = metadata.getEntityType("ESPM.Customer");
        }
        if (metadata.getEntityTypes().has("ESPM.Supplier")) {
            ESPMContainerMetadata.EntityTypes.supplier = metadata.getEntityType("ESPM.Supplier");
        }
        if (metadata.getEntityTypes().has("ESPM.Product")) {
            ESPMContainerMetadata.EntityTypes.product = metadata.getEntityType("ESPM.Product");
        }
        if (metadata.getEntityTypes().has("ESPM.ProductCategory")) {
            ESPMContainerMetadata.EntityTypes.productCategory = metadata.getEntityType("ESPM.ProductCategory");
        }
        if (metadata.getEntityTypes().has("ESPM.ProductText")) {
            ESPMContainerMetadata.EntityTypes.productText = metadata.getEntityType("ESPM.ProductText");
        }
        if (metadata.getEntityTypes().has("ESPM.Stock")) {
            ESPMContainerMetadata.EntityTypes.stock = metadata.getEntityType("ESPM.Stock");
        }
        if (metadata.getEntityTypes().has("ESPM.PurchaseOrderHeader")) {
            ESPMContainerMetadata.EntityTypes.purchaseOrderHeader = metadata.getEntityType("ESPM.PurchaseOrderHeader");
        }
        if (metadata.getEntityTypes().has("ESPM.PurchaseOrderItem")) {
            ESPMContainerMetadata.EntityTypes.purchaseOrderItem = metadata.getEntityType("ESPM.PurchaseOrderItem");
        }
        if (metadata.getEntityTypes().has("ESPM.SalesOrderHeader")) {
            ESPMContainerMetadata.EntityTypes.salesOrderHeader = metadata.getEntityType("ESPM.SalesOrderHeader");
        }
        if (metadata.getEntityTypes().has("ESPM.SalesOrderItem")) {
            ESPMContainerMetadata.EntityTypes.salesOrderItem = metadata.getEntityType("ESPM.SalesOrderItem");
        }
        // A set counts as present if either the entity sets or the lookup sets list it, but in
        // both cases it is fetched through getEntitySet. For example, a name found only through
        // getLookupSets().has still reaches getEntitySet("Customers").
        if (metadata.getEntitySets().has("Customers") || metadata.getLookupSets().has("Customers")) {
            ESPMContainerMetadata.EntitySets.customers = metadata.getEntitySet("Customers");
        }
        if (metadata.getEntitySets().has("Suppliers") || metadata.getLookupSets().has("Suppliers")) {
            ESPMContainerMetadata.EntitySets.suppliers = metadata.getEntitySet("Suppliers");
        }
        if (metadata.getEntitySets().has("Products") || metadata.getLookupSets().has("Products")) {
            ESPMContainerMetadata.EntitySets.products = metadata.getEntitySet("Products");
        }
        if (metadata.getEntitySets().has("ProductCategories") || metadata.getLookupSets().has("ProductCategories")) {
            ESPMContainerMetadata.EntitySets.productCategories = metadata.getEntitySet("ProductCategories");
        }
        if (metadata.getEntitySets().has("ProductTexts") || metadata.getLookupSets().has("ProductTexts")) {
            ESPMContainerMetadata.EntitySets.productTexts = metadata.getEntitySet("ProductTexts");
        }
        // The set named Stock shares its bare name with the type ESPM.Stock. The two live in
        // separate collections and are assigned to separate fields, EntitySets.stock and
        // EntityTypes.stock.
        if (metadata.getEntitySets().has("Stock") || metadata.getLookupSets().has("Stock")) {
            ESPMContainerMetadata.EntitySets.stock = metadata.getEntitySet("Stock");
        }
        if (metadata.getEntitySets().has("PurchaseOrderHeaders") || metadata.getLookupSets().has("PurchaseOrderHeaders")) {
            ESPMContainerMetadata.EntitySets.purchaseOrderHeaders = metadata.getEntitySet("PurchaseOrderHeaders");
        }
        if (metadata.getEntitySets().has("PurchaseOrderItems") || metadata.getLookupSets().has("PurchaseOrderItems")) {
            ESPMContainerMetadata.EntitySets.purchaseOrderItems = metadata.getEntitySet("PurchaseOrderItems");
        }
        if (metadata.getEntitySets().has("SalesOrderHeaders") || metadata.getLookupSets().has("SalesOrderHeaders")) {
            ESPMContainerMetadata.EntitySets.salesOrderHeaders = metadata.getEntitySet("SalesOrderHeaders");
        }
        if (metadata.getEntitySets().has("SalesOrderItems") || metadata.getLookupSets().has("SalesOrderItems")) {
            ESPMContainerMetadata.EntitySets.salesOrderItems = metadata.getEntitySet("SalesOrderItems");
        }
        // Action imports are tested against the lookup methods and fetched with getDataMethod. As
        // with the sets, one the document lacks keeps its earlier handle.
        if (metadata.getLookupMethods().has("GenerateSamplePurchaseOrders")) {
            ESPMContainerMetadata.ActionImports.generateSamplePurchaseOrders = metadata.getDataMethod("GenerateSamplePurchaseOrders");
        }
        if (metadata.getLookupMethods().has("GenerateSampleSalesOrders")) {
            ESPMContainerMetadata.ActionImports.generateSampleSalesOrders = metadata.getDataMethod("GenerateSampleSalesOrders");
        }
        if (metadata.getLookupMethods().has("ResetSampleData")) {
            ESPMContainerMetadata.ActionImports.resetSampleData = metadata.getDataMethod("ResetSampleData");
        }
        if (metadata.getLookupMethods().has("UpdateSalesOrderStatus")) {
            ESPMContainerMetadata.ActionImports.updateSalesOrderStatus = metadata.getDataMethod("UpdateSalesOrderStatus");
        }
        // From here on each Property field is passed its own current value as the fallback. The
        // result is the document's property when the type field, whether replaced or not, lists
        // that name, and the existing handle otherwise. Example: if ESPM.Address was found above
        // but lacks PostalCode, Address.postalCode keeps its old handle while the other four take
        // new ones.
        Address.houseNumber = property(ESPMContainerMetadata.ComplexTypes.address, "HouseNumber", Address.houseNumber);
        Address.street = property(ESPMContainerMetadata.ComplexTypes.address, "Street", Address.street);
        Address.city = property(ESPMContainerMetadata.ComplexTypes.address, "City", Address.city);
        Address.country = property(ESPMContainerMetadata.ComplexTypes.address, "Country", Address.country);
        Address.postalCode = property(ESPMContainerMetadata.ComplexTypes.address, "PostalCode", Address.postalCode);
        // Customer properties resolve against EntityTypes.customer. If the document had no
        // ESPM.Customer, that field still holds the previous type and each lookup below goes to
        // it.
        Customer.city = property(ESPMContainerMetadata.EntityTypes.customer, "City", Customer.city);
        Customer.country = property(ESPMContainerMetadata.EntityTypes.customer, "Country", Customer.country);
        // The lookup key is the property name as the service spells it, "CustomerId", not the Java
        // field name. A key the map does not hold keeps the old handle without any error.
        Customer.customerID = property(ESPMContainerMetadata.EntityTypes.customer, "CustomerId", Customer.customerID);
        Customer.dateOfBirth = property(ESPMContainerMetadata.EntityTypes.customer, "DateOfBirth", Customer.dateOfBirth);
        Customer.emailAddress = property(ESPMContainerMetadata.EntityTypes.customer, "EmailAddress", Customer.emailAddress);
        Customer.firstName = property(ESPMContainerMetadata.EntityTypes.customer, "FirstName", Customer.firstName);
        Customer.houseNumber = property(ESPMContainerMetadata.EntityTypes.customer, "HouseNumber", Customer.houseNumber);
        Customer.lastName = property(ESPMContainerMetadata.EntityTypes.customer, "LastName", Customer.lastName);
        Customer.phoneNumber = property(ESPMContainerMetadata.EntityTypes.customer, "PhoneNumber", Customer.phoneNumber);
        Customer.postalCode = property(ESPMContainerMetadata.EntityTypes.customer, "PostalCode", Customer.postalCode);
        Customer.street = property(ESPMContainerMetadata.EntityTypes.customer, "Street", Customer.street);
        // Address is a structured property of the entity type and resolves the same way as the
        // scalar ones. The Address complex type handle itself was reassigned separately above.
        Customer.address = property(ESPMContainerMetadata.EntityTypes.customer, "Address", Customer.address);
        Customer.updatedTimestamp = property(ESPMContainerMetadata.EntityTypes.customer, "UpdatedTimestamp", Customer.updatedTimestamp);
        // Navigation properties such as SalesOrders go through the same helper, and only the
        // entity type's property map is consulted.
        Customer.salesOrders = property(ESPMContainerMetadata.EntityTypes.customer, "SalesOrders", Customer.salesOrders);
        Supplier.city = property(ESPMContainerMetadata.EntityTypes.supplier, "City", Supplier.city);
        Supplier.country = property(ESPMContainerMetadata.EntityTypes.supplier, "Country", Supplier.country);
        Supplier.emailAddress = property(ESPMContainerMetadata.EntityTypes.supplier, "EmailAddress", Supplier.emailAddress);
        Supplier.houseNumber = property(ESPMContainerMetadata.EntityTypes.supplier, "HouseNumber", Supplier.houseNumber);
        Supplier.phoneNumber = property(ESPMContainerMetadata.EntityTypes.supplier, "PhoneNumber", Supplier.phoneNumber);
        Supplier.postalCode = property(ESPMContainerMetadata.EntityTypes.supplier, "PostalCode", Supplier.postalCode);
        Supplier.street = property(ESPMContainerMetadata.EntityTypes.supplier, "Street", Supplier.street);
        Supplier.supplierID = property(ESPMContainerMetadata.EntityTypes.supplier, "SupplierId", Supplier.supplierID);
        Supplier.supplierName = property(ESPMContainerMetadata.EntityTypes.supplier, "SupplierName", Supplier.supplierName);
        Supplier.address = property(ESPMContainerMetadata.EntityTypes.supplier, "Address", Supplier.address);
        Supplier.updatedTimestamp = property(ESPMContainerMetadata.EntityTypes.supplier, "UpdatedTimestamp", Supplier.updatedTimestamp);
        Supplier.products = property(ESPMContainerMetadata.EntityTypes.supplier, "Products", Supplier.products);
        Supplier.purchaseOrders = property(ESPMContainerMetadata.EntityTypes.supplier, "PurchaseOrders", Supplier.purchaseOrders);
        // Product has the most properties here, twenty, each refreshed on its own. A partial
        // document can therefore leave the same class with a mix of new and old handles.
        Product.category = property(ESPMContainerMetadata.EntityTypes.product, "Category", Product.category);
        Product.categoryName = property(ESPMContainerMetadata.EntityTypes.product, "CategoryName", Product.categoryName);
        Product.currencyCode = property(ESPMContainerMetadata.EntityTypes.product, "CurrencyCode", Product.currencyCode);
        Product.dimensionDepth = property(ESPMContainerMetadata.EntityTypes.product, "DimensionDepth", Product.dimensionDepth);
        Product.dimensionHeight = property(ESPMContainerMetadata.EntityTypes.product, "DimensionHeight", Product.dimensionHeight);
        Product.dimensionUnit = property(ESPMContainerMetadata.EntityTypes.product, "DimensionUnit", Product.dimensionUnit);
        Product.dimensionWidth = property(ESPMContainerMetadata.EntityTypes.product, "DimensionWidth", Product.dimensionWidth);
        Product.longDescription = property(ESPMContainerMetadata.EntityTypes.product, "LongDescription", Product.longDescription);
        Product.name = property(ESPMContainerMetadata.EntityTypes.product, "Name", Product.name);
        Product.pictureUrl = property(ESPMContainerMetadata.EntityTypes.product, "PictureUrl", Product.pictureUrl);
        Product.price = property(ESPMContainerMetadata.EntityTypes.product, "Price", Product.price);
        Product.productID = property(ESPMContainerMetadata.EntityTypes.product, "ProductId", Product.productID);
        Product.quantityUnit = property(ESPMContainerMetadata.EntityTypes.product, "QuantityUnit", Product.quantityUnit);
        Product.shortDescription = property(ESPMContainerMetadata.EntityTypes.product, "ShortDescription", Product.shortDescription);
        Product.supplierID = property(ESPMContainerMetadata.EntityTypes.product, "SupplierId", Product.supplierID);
        Product.updatedTimestamp = property(ESPMContainerMetadata.EntityTypes.product, "UpdatedTimestamp", Product.updatedTimestamp);
        Product.weight = property(ESPMContainerMetadata.EntityTypes.product, "Weight", Product.weight);
        Product.weightUnit = property(ESPMContainerMetadata.EntityTypes.product, "WeightUnit", Product.weightUnit);
        // StockDetails and SupplierDetails resolve like the plain fields. Only Product's own
        // property map decides the outcome, not whether the target types were refreshed.
        Product.stockDetails = property(ESPMContainerMetadata.EntityTypes.product, "StockDetails", Product.stockDetails);
        Product.supplierDetails = property(ESPMContainerMetadata.EntityTypes.product, "SupplierDetails", Product.supplierDetails);
        // ProductCategory and Product both define Category and CategoryName, and each is looked up
        // in its own type's property map.
        ProductCategory.category = property(ESPMContainerMetadata.EntityTypes.productCategory, "Category", ProductCategory.category);
        ProductCategory.categoryName = property(ESPMContainerMetadata.EntityTypes.productCategory, "CategoryName", ProductCategory.categoryName);
        ProductCategory.mainCategory = property(ESPMContainerMetadata.EntityTypes.productCategory, "MainCategory", ProductCategory.mainCategory);
        ProductCategory.mainCategoryName = property(ESPMContainerMetadata.EntityTypes.productCategory, "MainCategoryName", ProductCategory.mainCategoryName);
        ProductCategory.numberOfProducts = property(ESPMContainerMetadata.EntityTypes.productCategory, "NumberOfProducts", ProductCategory.numberOfProducts);
        ProductCategory.updatedTimestamp = property(ESPMContainerMetadata.EntityTypes.productCategory, "UpdatedTimestamp", ProductCategory.updatedTimestamp);
        // ProductText is keyed by Id within its own type; the same name in another type is not
        // consulted here.
        ProductText.id = property(ESPMContainerMetadata.EntityTypes.productText, "Id", ProductText.id);
        ProductText.language = property(ESPMContainerMetadata.EntityTypes.productText, "Language", ProductText.language);
        ProductText.longDescription = property(ESPMContainerMetadata.EntityTypes.productText, "LongDescription", ProductText.longDescription);
        ProductText.name = property(ESPMContainerMetadata.EntityTypes.productText, "Name", ProductText.name);
        ProductText.productID = property(ESPMContainerMetadata.EntityTypes.productText, "ProductId", ProductText.productID);
        ProductText.shortDescription = property(ESPMContainerMetadata.EntityTypes.productText, "ShortDescription", ProductText.shortDescription);
        // Reads from EntityTypes.stock, the type field, not EntitySets.stock, the set field with
        // the same name reassigned earlier.
        Stock.lotSize = property(ESPMContainerMetadata.EntityTypes.stock, "LotSize", Stock.lotSize);
        Stock.minStock = property(ESPMContainerMetadata.EntityTypes.stock, "MinStock", Stock.minStock);
        Stock.productID = property(ESPMContainerMetadata.EntityTypes.stock, "ProductId", Stock.productID);
        Stock.quantity = property(ESPMContainerMetadata.EntityTypes.stock, "Quantity", Stock.quantity);
        Stock.quantityLessMin = property(ESPMContainerMetadata.EntityTypes.stock, "QuantityLessMin", Stock.quantityLessMin);
        Stock.updatedTimestamp = property(ESPMContainerMetadata.EntityTypes.stock, "UpdatedTimestamp", Stock.updatedTimestamp);
        Stock.productDetails = property(ESPMContainerMetadata.EntityTypes.stock, "ProductDetails", Stock.productDetails);
        // Header types carry the amount fields and an Items navigation. The item types below carry
        // the matching Header navigation back, and each is resolved only within its own type.
        PurchaseOrderHeader.currencyCode = property(ESPMContainerMetadata.EntityTypes.purchaseOrderHeader, "CurrencyCode", PurchaseOrderHeader.currencyCode);
        PurchaseOrderHeader.grossAmount = property(ESPMContainerMetadata.EntityTypes.purchaseOrderHeader, "GrossAmount", PurchaseOrderHeader.grossAmount);
        PurchaseOrderHeader.netAmount = property(ESPMContainerMetadata.EntityTypes.purchaseOrderHeader, "NetAmount", PurchaseOrderHeader.netAmount);
        PurchaseOrderHeader.purchaseOrderID = property(ESPMContainerMetadata.EntityTypes.purchaseOrderHeader, "PurchaseOrderId", PurchaseOrderHeader.purchaseOrderID);
        PurchaseOrderHeader.supplierID = property(ESPMContainerMetadata.EntityTypes.purchaseOrderHeader, "SupplierId", PurchaseOrderHeader.supplierID);
        PurchaseOrderHeader.taxAmount = property(ESPMContainerMetadata.EntityTypes.purchaseOrderHeader, "TaxAmount", PurchaseOrderHeader.taxAmount);
        PurchaseOrderHeader.items = property(ESPMContainerMetadata.EntityTypes.purchaseOrderHeader, "Items", PurchaseOrderHeader.items);
        PurchaseOrderHeader.supplierDetails = property(ESPMContainerMetadata.EntityTypes.purchaseOrderHeader, "SupplierDetails", PurchaseOrderHeader.supplierDetails);
        PurchaseOrderItem.currencyCode = property(ESPMContainerMetadata.EntityTypes.purchaseOrderItem, "CurrencyCode", PurchaseOrderItem.currencyCode);
        PurchaseOrderItem.grossAmount = property(ESPMContainerMetadata.EntityTypes.purchaseOrderItem, "GrossAmount", PurchaseOrderItem.grossAmount);
        PurchaseOrderItem.itemNumber = property(ESPMContainerMetadata.EntityTypes.purchaseOrderItem, "ItemNumber", PurchaseOrderItem.itemNumber);
        PurchaseOrderItem.netAmount = property(ESPMContainerMetadata.EntityTypes.purchaseOrderItem, "NetAmount", PurchaseOrderItem.netAmount);
        PurchaseOrderItem.productID = property(ESPMContainerMetadata.EntityTypes.purchaseOrderItem, "ProductId", PurchaseOrderItem.productID);
        PurchaseOrderItem.purchaseOrderID = property(ESPMContainerMetadata.EntityTypes.purchaseOrderItem, "PurchaseOrderId", PurchaseOrderItem.purchaseOrderID);
        PurchaseOrderItem.quantity = property(ESPMContainerMetadata.EntityTypes.purchaseOrderItem, "Quantity", PurchaseOrderItem.quantity);
        PurchaseOrderItem.quantityUnit = property(ESPMContainerMetadata.EntityTypes.purchaseOrderItem, "QuantityUnit", PurchaseOrderItem.quantityUnit);
        PurchaseOrderItem.taxAmount = property(ESPMContainerMetadata.EntityTypes.purchaseOrderItem, "TaxAmount", PurchaseOrderItem.taxAmount);
        PurchaseOrderItem.header = property(ESPMContainerMetadata.EntityTypes.purchaseOrderItem, "Header", PurchaseOrderItem.header);
        PurchaseOrderItem.productDetails = property(ESPMContainerMetadata.EntityTypes.purchaseOrderItem, "ProductDetails", PurchaseOrderItem.productDetails);
        // Sales order headers add CreatedAt and the life-cycle fields, and the same fallback rule
        // applies to each.
        SalesOrderHeader.createdAt = property(ESPMContainerMetadata.EntityTypes.salesOrderHeader, "CreatedAt", SalesOrderHeader.createdAt);
        SalesOrderHeader.currencyCode = property(ESPMContainerMetadata.EntityTypes.salesOrderHeader, "CurrencyCode", SalesOrderHeader.currencyCode);
        SalesOrderHeader.customerID = property(ESPMContainerMetadata.EntityTypes.salesOrderHeader, "CustomerId", SalesOrderHeader.customerID);
        SalesOrderHeader.grossAmount = property(ESPMContainerMetadata.EntityTypes.salesOrderHeader, "GrossAmount", SalesOrderHeader.grossAmount);
        SalesOrderHeader.lifeCycleStatus = property(ESPMContainerMetadata.EntityTypes.salesOrderHeader, "LifeCycleStatus", SalesOrderHeader.lifeCycleStatus);
        SalesOrderHeader.lifeCycleStatusName = property(ESPMContainerMetadata.EntityTypes.salesOrderHeader, "LifeCycleStatusName", SalesOrderHeader.lifeCycleStatusName);
        SalesOrderHeader.netAmount = property(ESPMContainerMetadata.EntityTypes.salesOrderHeader, "NetAmount", SalesOrderHeader.netAmount);
        SalesOrderHeader.salesOrderID = property(ESPMContainerMetadata.EntityTypes.salesOrderHeader, "SalesOrderId", SalesOrderHeader.salesOrderID);
        SalesOrderHeader.taxAmount = property(ESPMContainerMetadata.EntityTypes.salesOrderHeader, "TaxAmount", SalesOrderHeader.taxAmount);
        SalesOrderHeader.items = property(ESPMContainerMetadata.EntityTypes.salesOrderHeader, "Items", SalesOrderHeader.items);
        SalesOrderHeader.customerDetails = property(ESPMContainerMetadata.EntityTypes.salesOrderHeader, "CustomerDetails", SalesOrderHeader.customerDetails);
        // This is the last block: once it completes, every Property field named in this method has
        // been replaced or kept, and merge moves on to registration.
        SalesOrderItem.currencyCode = property(ESPMContainerMetadata.EntityTypes.salesOrderItem, "CurrencyCode", SalesOrderItem.currencyCode);
        SalesOrderItem.deliveryDate = property(ESPMContainerMetadata.EntityTypes.salesOrderItem, "DeliveryDate", SalesOrderItem.deliveryDate);
        SalesOrderItem.grossAmount = property(ESPMContainerMetadata.EntityTypes.salesOrderItem, "GrossAmount", SalesOrderItem.grossAmount);
        SalesOrderItem.itemNumber = property(ESPMContainerMetadata.EntityTypes.salesOrderItem, "ItemNumber", SalesOrderItem.itemNumber);
        SalesOrderItem.netAmount = property(ESPMContainerMetadata.EntityTypes.salesOrderItem, "NetAmount", SalesOrderItem.netAmount);
        SalesOrderItem.productID = property(ESPMContainerMetadata.EntityTypes.salesOrderItem, "ProductId", SalesOrderItem.productID);
        SalesOrderItem.quantity = property(ESPMContainerMetadata.EntityTypes.salesOrderItem, "Quantity", SalesOrderItem.quantity);
        SalesOrderItem.quantityUnit = property(ESPMContainerMetadata.EntityTypes.salesOrderItem, "QuantityUnit", SalesOrderItem.quantityUnit);
        SalesOrderItem.salesOrderID = property(ESPMContainerMetadata.EntityTypes.salesOrderItem, "SalesOrderId", SalesOrderItem.salesOrderID);
        SalesOrderItem.taxAmount = property(ESPMContainerMetadata.EntityTypes.salesOrderItem, "TaxAmount", SalesOrderItem.taxAmount);
        SalesOrderItem.header = property(ESPMContainerMetadata.EntityTypes.salesOrderItem, "Header", SalesOrderItem.header);
        SalesOrderItem.productDetails = property(ESPMContainerMetadata.EntityTypes.salesOrderItem, "ProductDetails", SalesOrderItem.productDetails);
    }

    /**
     * Chooses between the refreshed and the existing handle. When the type's property map has the
     * name it returns type.getProperty(name), otherwise it returns old unchanged. The getter is
     * reached only after has confirms the key. Example: property(addressType, "Street", oldStreet)
     * returns oldStreet if that map has no Street.
     */
    @NonNull
    @NotNull
    private static Property property(@NonNull @NotNull StructureType type, @NonNull @NotNull String name, @NonNull @NotNull Property old) {
        return type.getPropertyMap().has(name) ? type.getProperty(name) : old;
    }
}
