package com.sap.cloud.mobile.odata;

import static org.junit.Assert.assertEquals;

import com.sap.cloud.android.odata.espmcontainer.internal.ESPMContainerMetadataParser;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Queries built as the proxies build them format to the URLs an OData service expects. */
@RunWith(RobolectricTestRunner.class)
public class DataQueryFormatTest {

    @Test
    public void queryOptionsAndCallsFormatToServiceUrls() {
        CsdlDocument document = ESPMContainerMetadataParser.parse();
        DataContext context = new DataContext(document);
        EntityType product = document.getEntityType("ESPM.Product");
        Property price = product.getProperty("Price");
        Property category = product.getProperty("Category");
        Property name = product.getProperty("Name");

        DataQuery query = new DataQuery()
                .filter(price.greaterThan(DecimalValue.of(new java.math.BigDecimal("10.5")))
                        .and(category.equal("Notebooks").or(category.equal("Tablet's"))))
                .select(name, price)
                .expand(product.getProperty("SupplierDetails"))
                .orderBy(price, SortOrder.DESCENDING)
                .top(5)
                .skip(10)
                .fromDefault(document.getEntitySet("Products"));
        assertEquals("Products?$filter=Price%20gt%2010.5M%20and%20(Category%20eq%20'Notebooks'%20or%20Category%20eq%20'Tablet''s')"
                + "&$select=Name,Price&$expand=SupplierDetails&$orderby=Price%20desc&$top=5&$skip=10",
                QueryFormatter.format(query, context));

        // One entity by key, and a version 2 function import with its parameters as query options.
        DataQuery byKey = new DataQuery().withKey(new EntityKey().with("ProductId", StringValue.of("HT-1000")))
                .fromDefault(document.getEntitySet("Products"));
        assertEquals("Products('HT-1000')", QueryFormatter.format(byKey, context));
        DataQuery call = new DataQuery().invoke(document.getDataMethod("UpdateSalesOrderStatus"),
                new ParameterList(2).with("id", StringValue.of("5000")).with("newStatus", StringValue.of("A B")));
        assertEquals("UpdateSalesOrderStatus?id='5000'&newStatus='A%20B'", QueryFormatter.format(call, context));
    }
}
