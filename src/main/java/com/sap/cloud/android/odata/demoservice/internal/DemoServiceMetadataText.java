/*
 * Holds the service's metadata as a single EDMX document (Edmx Version 1.0, DataServiceVersion
 * 2.0), joined by StringConstant.concat from one string per XML line, each ending in a newline.
 * The schema, in namespace ODataDemo, declares the entity types Product, Category and Supplier,
 * each keyed by a non-nullable Edm.Int32 ID. It also declares the complex type Address used by
 * Supplier, two associations linking Product to Category and to Supplier, and the default
 * container DemoService with three entity sets and the function import GetProductsByRating.
 * DemoServiceMetadataParser reads this constant with the namespace ODataDemo.
 */
package com.sap.cloud.android.odata.demoservice.internal;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.StringConstant;

import org.jetbrains.annotations.NotNull;

/**
 * The service metadata as text, read by DemoServiceMetadataParser.
 */
public abstract class DemoServiceMetadataText {

    /**
     * The qualified names and property names here are the same literals that
     * DemoServiceMetadataChanges looks up, such as ODataDemo.Address, Products and ZipCode, so the
     * two must be kept matching. Both associations put multiplicity 0..1 on the Category or
     * Supplier end and * on the Product end: a Product has at most one Category and one Supplier,
     * while Category.Products and Supplier.Products are collections. Supplier.Concurrency is
     * marked ConcurrencyMode Fixed, which in OData makes it an optimistic-concurrency value. Price
     * is Edm.Decimal with precision 15 and scale 0, so it holds whole numbers of up to 15 digits.
     * ReleaseDate, Rating, Price and Supplier.Address are non-nullable, while Name, Description
     * and DiscontinuedDate may be null. GetProductsByRating is called with HTTP GET, takes one
     * Edm.Int32 input named rating and returns a collection of Product from the Products set.
     */
    @NonNull
    @NotNull
    public static final String XML = StringConstant.concat(new String[]{
            "<?xml version=\"1.0\" ?>\n",
            "<edmx:Edmx Version=\"1.0\" xmlns:edmx=\"http://schemas.microsoft.com/ado/2007/06/edmx\">\n",
            "<edmx:DataServices m:DataServiceVersion=\"2.0\" xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\">\n",
            "<Schema Namespace=\"ODataDemo\" xmlns=\"http://schemas.microsoft.com/ado/2008/09/edm\">\n",
            "<EntityType Name=\"Product\">\n",
            "<Key>\n",
            "<PropertyRef Name=\"ID\"/>\n",
            "</Key>\n",
            "<Property Name=\"ID\" Type=\"Edm.Int32\" Nullable=\"false\"/>\n",
            "<Property Name=\"Name\" Type=\"Edm.String\" Nullable=\"true\"/>\n",
            "<Property Name=\"Description\" Type=\"Edm.String\" Nullable=\"true\"/>\n",
            "<Property Name=\"ReleaseDate\" Type=\"Edm.DateTime\" Nullable=\"false\"/>\n",
            "<Property Name=\"DiscontinuedDate\" Type=\"Edm.DateTime\" Nullable=\"true\"/>\n",
            "<Property Name=\"Rating\" Type=\"Edm.Int32\" Nullable=\"false\"/>\n",
            "<Property Name=\"Price\" Type=\"Edm.Decimal\" Nullable=\"false\" Precision=\"15\" Scale=\"0\"/>\n",
            "<NavigationProperty Name=\"Category\" Relationship=\"ODataDemo.Product_Category_Category_Products\" FromRole=\"Product_Category\" ToRole=\"Category_Products\"/>\n",
            "<NavigationProperty Name=\"Supplier\" Relationship=\"ODataDemo.Product_Supplier_Supplier_Products\" FromRole=\"Product_Supplier\" ToRole=\"Supplier_Products\"/>\n",
            "</EntityType>\n",
            "<EntityType Name=\"Category\">\n",
            "<Key>\n",
            "<PropertyRef Name=\"ID\"/>\n",
            "</Key>\n",
            "<Property Name=\"ID\" Type=\"Edm.Int32\" Nullable=\"false\"/>\n",
            "<Property Name=\"Name\" Type=\"Edm.String\" Nullable=\"true\"/>\n",
            "<NavigationProperty Name=\"Products\" Relationship=\"ODataDemo.Product_Category_Category_Products\" FromRole=\"Category_Products\" ToRole=\"Product_Category\"/>\n",
            "</EntityType>\n",
            "<EntityType Name=\"Supplier\">\n",
            "<Key>\n",
            "<PropertyRef Name=\"ID\"/>\n",
            "</Key>\n",
            "<Property Name=\"ID\" Type=\"Edm.Int32\" Nullable=\"false\"/>\n",
            "<Property Name=\"Name\" Type=\"Edm.String\" Nullable=\"true\"/>\n",
            "<Property Name=\"Address\" Type=\"ODataDemo.Address\" Nullable=\"false\"/>\n",
            "<Property Name=\"Concurrency\" Type=\"Edm.Int32\" Nullable=\"false\" ConcurrencyMode=\"Fixed\"/>\n",
            "<NavigationProperty Name=\"Products\" Relationship=\"ODataDemo.Product_Supplier_Supplier_Products\" FromRole=\"Supplier_Products\" ToRole=\"Product_Supplier\"/>\n",
            "</EntityType>\n",
            "<ComplexType Name=\"Address\">\n",
            "<Property Name=\"Street\" Type=\"Edm.String\" Nullable=\"true\"/>\n",
            "<Property Name=\"City\" Type=\"Edm.String\" Nullable=\"true\"/>\n",
            "<Property Name=\"State\" Type=\"Edm.String\" Nullable=\"true\"/>\n",
            "<Property Name=\"ZipCode\" Type=\"Edm.String\" Nullable=\"true\"/>\n",
            "<Property Name=\"Country\" Type=\"Edm.String\" Nullable=\"true\"/>\n",
            "</ComplexType>\n",
            "<Association Name=\"Product_Category_Category_Products\">\n",
            "<End Type=\"ODataDemo.Category\" Role=\"Category_Products\" Multiplicity=\"0..1\"/>\n",
            "<End Type=\"ODataDemo.Product\" Role=\"Product_Category\" Multiplicity=\"*\"/>\n",
            "</Association>\n",
            "<Association Name=\"Product_Supplier_Supplier_Products\">\n",
            "<End Type=\"ODataDemo.Supplier\" Role=\"Supplier_Products\" Multiplicity=\"0..1\"/>\n",
            "<End Type=\"ODataDemo.Product\" Role=\"Product_Supplier\" Multiplicity=\"*\"/>\n",
            "</Association>\n",
            "<EntityContainer Name=\"DemoService\" m:IsDefaultEntityContainer=\"true\">\n",
            "<EntitySet Name=\"Products\" EntityType=\"ODataDemo.Product\"/>\n",
            "<EntitySet Name=\"Categories\" EntityType=\"ODataDemo.Category\"/>\n",
            "<EntitySet Name=\"Suppliers\" EntityType=\"ODataDemo.Supplier\"/>\n",
            "<AssociationSet Name=\"Products_Category_Categories\" Association=\"ODataDemo.Product_Category_Category_Products\">\n",
            "<End Role=\"Product_Category\" EntitySet=\"Products\"/>\n",
            "<End Role=\"Category_Products\" EntitySet=\"Categories\"/>\n",
            "</AssociationSet>\n",
            "<AssociationSet Name=\"Products_Supplier_Suppliers\" Association=\"ODataDemo.Product_Supplier_Supplier_Products\">\n",
            "<End Role=\"Product_Supplier\" EntitySet=\"Products\"/>\n",
            "<End Role=\"Supplier_Products\" EntitySet=\"Suppliers\"/>\n",
            "</AssociationSet>\n",
            "<FunctionImport Name=\"GetProductsByRating\" EntitySet=\"Products\" ReturnType=\"Collection(ODataDemo.Product)\" m:HttpMethod=\"GET\">\n",
            "<Parameter Name=\"rating\" Type=\"Edm.Int32\" Mode=\"In\"/>\n",
            "</FunctionImport>\n",
            "</EntityContainer>\n",
            "</Schema>\n",
            "</edmx:DataServices>\n",
            "</edmx:Edmx>\n"
    });
}
