/*
 * Forces the service metadata and the per-type property fields to be loaded by reading them from
 * one static entry point. resolve() delegates to resolve1(), which reads each listed static field
 * and hands it to Ignore.valueOf_any. This class keeps no result and no state of its own. Reading
 * a static field that is not a compile-time constant makes the JVM initialize the class that
 * declares it. A single call therefore brings the ESPMContainerMetadata nested holders and the
 * entity classes into their initialized state. The class is abstract and has only static members,
 * so it is used without creating an instance.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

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
import com.sap.cloud.mobile.odata.core.Ignore;

/*
 * GENERATED STATIC METADATA RESOLVER
 * References every metadata element of the service model once so that it is resolved statically.
 */
public abstract class ESPMContainerStaticResolver {

    /**
     * Can be called more than once: a class is initialized at most once, so later calls only
     * repeat the reads, and this class keeps nothing between calls.
     */
    public static void resolve() {
        resolve1();
    }

    /**
     * Reads the metadata holders first. It then reads the fields of each type in this order:
     * Address, Customer, Product, ProductCategory, ProductText, the purchase order types, the
     * sales order types, Stock and Supplier. A field left out of this list is never touched by
     * resolve().
     */
    private static void resolve1() {
        // A bare field access is not a valid Java statement, so passing the value to
        // Ignore.valueOf_any is what lets the read stand on its own line; any returned value is
        // discarded.
        Ignore.valueOf_any(ESPMContainerMetadata.ComplexTypes.address);
        // Entity type descriptors from the EntityTypes holder follow the single complex type, one
        // for each of the ten entity classes imported above.
        Ignore.valueOf_any(ESPMContainerMetadata.EntityTypes.customer);
        Ignore.valueOf_any(ESPMContainerMetadata.EntityTypes.product);
        Ignore.valueOf_any(ESPMContainerMetadata.EntityTypes.productCategory);
        Ignore.valueOf_any(ESPMContainerMetadata.EntityTypes.productText);
        Ignore.valueOf_any(ESPMContainerMetadata.EntityTypes.purchaseOrderHeader);
        Ignore.valueOf_any(ESPMContainerMetadata.EntityTypes.purchaseOrderItem);
        Ignore.valueOf_any(ESPMContainerMetadata.EntityTypes.salesOrderHeader);
        Ignore.valueOf_any(ESPMContainerMetadata.EntityTypes.salesOrderItem);
        Ignore.valueOf_any(ESPMContainerMetadata.EntityTypes.stock);
        Ignore.valueOf_any(ESPMContainerMetadata.EntityTypes.supplier);
        // Entity set descriptors come from a separate holder, EntitySets; stock here has the same
        // name as the entity type descriptor but is a different field on another holder.
        Ignore.valueOf_any(ESPMContainerMetadata.EntitySets.customers);
        Ignore.valueOf_any(ESPMContainerMetadata.EntitySets.productCategories);
        Ignore.valueOf_any(ESPMContainerMetadata.EntitySets.productTexts);
        Ignore.valueOf_any(ESPMContainerMetadata.EntitySets.products);
        Ignore.valueOf_any(ESPMContainerMetadata.EntitySets.purchaseOrderHeaders);
        Ignore.valueOf_any(ESPMContainerMetadata.EntitySets.purchaseOrderItems);
        Ignore.valueOf_any(ESPMContainerMetadata.EntitySets.salesOrderHeaders);
        Ignore.valueOf_any(ESPMContainerMetadata.EntitySets.salesOrderItems);
        Ignore.valueOf_any(ESPMContainerMetadata.EntitySets.stock);
        Ignore.valueOf_any(ESPMContainerMetadata.EntitySets.suppliers);
        // Four action import descriptors close the metadata group, so ActionImports is initialized
        // after EntitySets unless either was already initialized earlier.
        Ignore.valueOf_any(ESPMContainerMetadata.ActionImports.generateSamplePurchaseOrders);
        Ignore.valueOf_any(ESPMContainerMetadata.ActionImports.generateSampleSalesOrders);
        Ignore.valueOf_any(ESPMContainerMetadata.ActionImports.resetSampleData);
        Ignore.valueOf_any(ESPMContainerMetadata.ActionImports.updateSalesOrderStatus);
        // Address fields start the per-type section; Address is listed under ComplexTypes above
        // rather than EntityTypes.
        Ignore.valueOf_any(Address.houseNumber);
        Ignore.valueOf_any(Address.street);
        Ignore.valueOf_any(Address.city);
        Ignore.valueOf_any(Address.country);
        Ignore.valueOf_any(Address.postalCode);
        // Customer carries city, country, houseNumber, postalCode and street directly, besides the
        // separate address field read below.
        Ignore.valueOf_any(Customer.city);
        Ignore.valueOf_any(Customer.country);
        Ignore.valueOf_any(Customer.customerID);
        Ignore.valueOf_any(Customer.dateOfBirth);
        Ignore.valueOf_any(Customer.emailAddress);
        Ignore.valueOf_any(Customer.firstName);
        Ignore.valueOf_any(Customer.houseNumber);
        Ignore.valueOf_any(Customer.lastName);
        Ignore.valueOf_any(Customer.phoneNumber);
        Ignore.valueOf_any(Customer.postalCode);
        Ignore.valueOf_any(Customer.street);
        Ignore.valueOf_any(Customer.address);
        Ignore.valueOf_any(Customer.updatedTimestamp);
        Ignore.valueOf_any(Customer.salesOrders);
        // Product.category and ProductCategory.category are distinct static fields on different
        // classes, so both are read.
        Ignore.valueOf_any(Product.category);
        Ignore.valueOf_any(Product.categoryName);
        Ignore.valueOf_any(Product.currencyCode);
        Ignore.valueOf_any(Product.dimensionDepth);
        Ignore.valueOf_any(Product.dimensionHeight);
        Ignore.valueOf_any(Product.dimensionUnit);
        Ignore.valueOf_any(Product.dimensionWidth);
        Ignore.valueOf_any(Product.longDescription);
        Ignore.valueOf_any(Product.name);
        Ignore.valueOf_any(Product.pictureUrl);
        Ignore.valueOf_any(Product.price);
        Ignore.valueOf_any(Product.productID);
        Ignore.valueOf_any(Product.quantityUnit);
        Ignore.valueOf_any(Product.shortDescription);
        Ignore.valueOf_any(Product.supplierID);
        Ignore.valueOf_any(Product.updatedTimestamp);
        Ignore.valueOf_any(Product.weight);
        Ignore.valueOf_any(Product.weightUnit);
        Ignore.valueOf_any(Product.stockDetails);
        Ignore.valueOf_any(Product.supplierDetails);
        Ignore.valueOf_any(ProductCategory.category);
        Ignore.valueOf_any(ProductCategory.categoryName);
        Ignore.valueOf_any(ProductCategory.mainCategory);
        Ignore.valueOf_any(ProductCategory.mainCategoryName);
        Ignore.valueOf_any(ProductCategory.numberOfProducts);
        Ignore.valueOf_any(ProductCategory.updatedTimestamp);
        // ProductText is the only type here with a field named id and a language field.
        Ignore.valueOf_any(ProductText.id);
        Ignore.valueOf_any(ProductText.language);
        Ignore.valueOf_any(ProductText.longDescription);
        Ignore.valueOf_any(ProductText.name);
        Ignore.valueOf_any(ProductText.productID);
        Ignore.valueOf_any(ProductText.shortDescription);
        // PurchaseOrderHeader reads its amounts and IDs, then items and supplierDetails; the item
        // type that follows has its own header field.
        Ignore.valueOf_any(PurchaseOrderHeader.currencyCode);
        Ignore.valueOf_any(PurchaseOrderHeader.grossAmount);
        Ignore.valueOf_any(PurchaseOrderHeader.netAmount);
        Ignore.valueOf_any(PurchaseOrderHeader.purchaseOrderID);
        Ignore.valueOf_any(PurchaseOrderHeader.supplierID);
        Ignore.valueOf_any(PurchaseOrderHeader.taxAmount);
        Ignore.valueOf_any(PurchaseOrderHeader.items);
        Ignore.valueOf_any(PurchaseOrderHeader.supplierDetails);
        Ignore.valueOf_any(PurchaseOrderItem.currencyCode);
        Ignore.valueOf_any(PurchaseOrderItem.grossAmount);
        Ignore.valueOf_any(PurchaseOrderItem.itemNumber);
        Ignore.valueOf_any(PurchaseOrderItem.netAmount);
        Ignore.valueOf_any(PurchaseOrderItem.productID);
        Ignore.valueOf_any(PurchaseOrderItem.purchaseOrderID);
        Ignore.valueOf_any(PurchaseOrderItem.quantity);
        Ignore.valueOf_any(PurchaseOrderItem.quantityUnit);
        Ignore.valueOf_any(PurchaseOrderItem.taxAmount);
        Ignore.valueOf_any(PurchaseOrderItem.header);
        Ignore.valueOf_any(PurchaseOrderItem.productDetails);
        // SalesOrderHeader follows the purchase header's layout, adding createdAt and the two
        // lifeCycleStatus fields, with customerDetails in place of supplierDetails.
        Ignore.valueOf_any(SalesOrderHeader.createdAt);
        Ignore.valueOf_any(SalesOrderHeader.currencyCode);
        Ignore.valueOf_any(SalesOrderHeader.customerID);
        Ignore.valueOf_any(SalesOrderHeader.grossAmount);
        Ignore.valueOf_any(SalesOrderHeader.lifeCycleStatus);
        Ignore.valueOf_any(SalesOrderHeader.lifeCycleStatusName);
        Ignore.valueOf_any(SalesOrderHeader.netAmount);
        Ignore.valueOf_any(SalesOrderHeader.salesOrderID);
        Ignore.valueOf_any(SalesOrderHeader.taxAmount);
        Ignore.valueOf_any(SalesOrderHeader.items);
        Ignore.valueOf_any(SalesOrderHeader.customerDetails);
        // SalesOrderItem differs from PurchaseOrderItem by the added deliveryDate field and by
        // salesOrderID in place of purchaseOrderID.
        Ignore.valueOf_any(SalesOrderItem.currencyCode);
        Ignore.valueOf_any(SalesOrderItem.deliveryDate);
        Ignore.valueOf_any(SalesOrderItem.grossAmount);
        Ignore.valueOf_any(SalesOrderItem.itemNumber);
        Ignore.valueOf_any(SalesOrderItem.netAmount);
        Ignore.valueOf_any(SalesOrderItem.productID);
        Ignore.valueOf_any(SalesOrderItem.quantity);
        Ignore.valueOf_any(SalesOrderItem.quantityUnit);
        Ignore.valueOf_any(SalesOrderItem.salesOrderID);
        Ignore.valueOf_any(SalesOrderItem.taxAmount);
        Ignore.valueOf_any(SalesOrderItem.header);
        Ignore.valueOf_any(SalesOrderItem.productDetails);
        // Stock has seven fields read here, ending with productDetails.
        Ignore.valueOf_any(Stock.lotSize);
        Ignore.valueOf_any(Stock.minStock);
        Ignore.valueOf_any(Stock.productID);
        Ignore.valueOf_any(Stock.quantity);
        Ignore.valueOf_any(Stock.quantityLessMin);
        Ignore.valueOf_any(Stock.updatedTimestamp);
        Ignore.valueOf_any(Stock.productDetails);
        // Supplier is read last; like Customer, it has both separate address parts and an address
        // field, plus products and purchaseOrders.
        Ignore.valueOf_any(Supplier.city);
        Ignore.valueOf_any(Supplier.country);
        Ignore.valueOf_any(Supplier.emailAddress);
        Ignore.valueOf_any(Supplier.houseNumber);
        Ignore.valueOf_any(Supplier.phoneNumber);
        Ignore.valueOf_any(Supplier.postalCode);
        Ignore.valueOf_any(Supplier.street);
        Ignore.valueOf_any(Supplier.supplierID);
        Ignore.valueOf_any(Supplier.supplierName);
        Ignore.valueOf_any(Supplier.address);
        Ignore.valueOf_any(Supplier.updatedTimestamp);
        Ignore.valueOf_any(Supplier.products);
        Ignore.valueOf_any(Supplier.purchaseOrders);
    }

}
