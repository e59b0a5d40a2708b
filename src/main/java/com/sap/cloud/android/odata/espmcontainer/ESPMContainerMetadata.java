package com.sap.cloud.android.odata.espmcontainer;

import android.support.annotation.NonNull;

import com.sap.cloud.android.odata.espmcontainer.internal.ESPMContainerFactory;
import com.sap.cloud.android.odata.espmcontainer.internal.ESPMContainerMetadataParser;
import com.sap.cloud.mobile.odata.ComplexType;
import com.sap.cloud.mobile.odata.DataMethod;
import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

import org.jetbrains.annotations.NotNull;

/**
 * Access to the metadata properties as objects.
 * Loading this class registers the generated proxies and prepares the parsed document.
 */
public abstract class ESPMContainerMetadata {

	/**
	 * The parsed metadata document.
	 */
	@NonNull
	@NotNull
	public static volatile CsdlDocument document = resolve();

	/**
	 * Runs once, during class initialization, because the static document field calls it. An
	 * exception thrown here surfaces as an initializer error and leaves the class unusable.
	 */
	@NonNull
	@NotNull
	private static CsdlDocument resolve() {
		// Proxy registration happens before the document is handed out, so anyone reading document
		// after class load finds the generated proxies already registered.
		ESPMContainerFactory.registerAll();
		// Both settings change the shared parsed instance itself, so they also apply to the
		// lookups in the nested classes below.
		ESPMContainerMetadataParser.parsed.setGeneratedProxies(true);
		ESPMContainerMetadataParser.parsed.setOpenEnumerations(true);
		// document and ESPMContainerMetadataParser.parsed start as the same object. Reassigning
		// document later does not affect the nested classes, which read parsed directly.
		return ESPMContainerMetadataParser.parsed;
	}

	/**
	 * Java does not initialize an outer class when a nested class loads, so using only these
	 * nested fields never runs resolve(). Each lookup runs once, when its class is first used. Set
	 * names are unqualified.
	 */
	public static abstract class EntitySets {

		/**
		 * The customers entity set.
		 */
		@NonNull
		@NotNull
		public static volatile EntitySet customers = ESPMContainerMetadataParser.parsed.getEntitySet("Customers");

		/**
		 * The stock entity set.
		 */
		@NonNull
		@NotNull
		public static volatile EntitySet stock = ESPMContainerMetadataParser.parsed.getEntitySet("Stock");

		/**
		 * The products entity set.
		 */
		@NonNull
		@NotNull
		public static volatile EntitySet products = ESPMContainerMetadataParser.parsed.getEntitySet("Products");

		/**
		 * The productCategories entity set.
		 */
		@NonNull
		@NotNull
		public static volatile EntitySet productCategories = ESPMContainerMetadataParser.parsed.getEntitySet("ProductCategories");

		/**
		 * The productTexts entity set.
		 */
		@NonNull
		@NotNull
		public static volatile EntitySet productTexts = ESPMContainerMetadataParser.parsed.getEntitySet("ProductTexts");

		/**
		 * The salesOrderHeaders entity set.
		 */
		@NonNull
		@NotNull
		public static volatile EntitySet salesOrderHeaders = ESPMContainerMetadataParser.parsed.getEntitySet("SalesOrderHeaders");

		/**
		 * The salesOrderItems entity set.
		 */
		@NonNull
		@NotNull
		public static volatile EntitySet salesOrderItems = ESPMContainerMetadataParser.parsed.getEntitySet("SalesOrderItems");

		/**
		 * The purchaseOrderHeaders entity set.
		 */
		@NonNull
		@NotNull
		public static volatile EntitySet purchaseOrderHeaders = ESPMContainerMetadataParser.parsed.getEntitySet("PurchaseOrderHeaders");

		/**
		 * The purchaseOrderItems entity set.
		 */
		@NonNull
		@NotNull
		public static volatile EntitySet purchaseOrderItems = ESPMContainerMetadataParser.parsed.getEntitySet("PurchaseOrderItems");

		/**
		 * The suppliers entity set.
		 */
		@NonNull
		@NotNull
		public static volatile EntitySet suppliers = ESPMContainerMetadataParser.parsed.getEntitySet("Suppliers");

	}


	/**
	 * Type names carry the "ESPM." namespace prefix, unlike the entity set names.
	 */
	public static abstract class EntityTypes {


		/**
		 * The Customer entity type.
		 */
		@NonNull
		@NotNull
		public static volatile EntityType customer = ESPMContainerMetadataParser.parsed.getEntityType("ESPM.Customer");

		/**
		 * The Stock entity type.
		 */
		@NonNull
		@NotNull
		public static volatile EntityType stock = ESPMContainerMetadataParser.parsed.getEntityType("ESPM.Stock");

		/**
		 * The Product entity type.
		 */
		@NonNull
		@NotNull
		public static volatile EntityType product = ESPMContainerMetadataParser.parsed.getEntityType("ESPM.Product");

		/**
		 * The ProductCategory entity type.
		 */
		@NonNull
		@NotNull
		public static volatile EntityType productCategory = ESPMContainerMetadataParser.parsed.getEntityType("ESPM.ProductCategory");

		/**
		 * The ProductText entity type.
		 */
		@NonNull
		@NotNull
		public static volatile EntityType productText = ESPMContainerMetadataParser.parsed.getEntityType("ESPM.ProductText");

		/**
		 * The SalesOrderHeader entity type.
		 */
		@NonNull
		@NotNull
		public static volatile EntityType salesOrderHeader = ESPMContainerMetadataParser.parsed.getEntityType("ESPM.SalesOrderHeader");

		/**
		 * The SalesOrderItem entity type.
		 */
		@NonNull
		@NotNull
		public static volatile EntityType salesOrderItem = ESPMContainerMetadataParser.parsed.getEntityType("ESPM.SalesOrderItem");

		/**
		 * The PurchaseOrderHeader entity type.
		 */
		@NonNull
		@NotNull
		public static volatile EntityType purchaseOrderHeader = ESPMContainerMetadataParser.parsed.getEntityType("ESPM.PurchaseOrderHeader");

		/**
		 * The PurchaseOrderItem entity type.
		 */
		@NonNull
		@NotNull
		public static volatile EntityType purchaseOrderItem = ESPMContainerMetadataParser.parsed.getEntityType("ESPM.PurchaseOrderItem");

		/**
		 * The Supplier entity type.
		 */
		@NonNull
		@NotNull
		public static volatile EntityType supplier = ESPMContainerMetadataParser.parsed.getEntityType("ESPM.Supplier");

	}


	/**
	 * Looked up by namespace-qualified name, like the entity types.
	 */
	public static abstract class ComplexTypes {


		/**
		 * The Address complex type.
		 */
		@NonNull
		@NotNull
		public static volatile ComplexType address = ESPMContainerMetadataParser.parsed.getComplexType("ESPM.Address");

	}


	/**
	 * Actions are looked up by unqualified name, and the names are case-sensitive:
	 * updateSalesOrderStatus uses "UpdateSalesOrderStatus".
	 */
	public static abstract class ActionImports {


		/**
		 * The ResetSampleData action.
		 */
		@NonNull
		@NotNull
		public static volatile DataMethod resetSampleData = ESPMContainerMetadataParser.parsed.getDataMethod("ResetSampleData");

		/**
		 * The GenerateSampleSalesOrders action.
		 */
		@NonNull
		@NotNull
		public static volatile DataMethod generateSampleSalesOrders = ESPMContainerMetadataParser.parsed.getDataMethod("GenerateSampleSalesOrders");

		/**
		 * The GenerateSamplePurchaseOrders action.
		 */
		@NonNull
		@NotNull
		public static volatile DataMethod generateSamplePurchaseOrders = ESPMContainerMetadataParser.parsed.getDataMethod("GenerateSamplePurchaseOrders");

		/**
		 * The updateSalesOrderStatus action.
		 */
		@NonNull
		@NotNull
		public static volatile DataMethod updateSalesOrderStatus = ESPMContainerMetadataParser.parsed.getDataMethod("UpdateSalesOrderStatus");

	}

}
