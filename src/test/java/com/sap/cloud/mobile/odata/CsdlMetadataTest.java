/*
 * Parses the ESPM metadata once and checks the parsed CsdlDocument: its version code, one entity
 * set with its type and key, property types and facets, version 2 navigation in both directions,
 * and a function import's HTTP method, parameters and return type. Each assertSame requires the
 * document to hand out one shared object per type or set, so a lookup by name must reach the very
 * instance another lookup reached.
 */
package com.sap.cloud.mobile.odata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.cloud.android.odata.espmcontainer.internal.ESPMContainerMetadataParser;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ESPM service's CSDL (the proxy's own metadata text) parses into its sets, types and properties. */
@RunWith(RobolectricTestRunner.class)
public class CsdlMetadataTest {

    @Test
    public void espmMetadataParsesIntoSetsTypesAndProperties() {
        CsdlDocument document = ESPMContainerMetadataParser.parse();
        // m:DataServiceVersion="1.0": read and written with the version 1/2 conventions.
        assertEquals(DataVersion.ODATA_V1, document.getVersionCode());

        EntitySet customers = document.getEntitySet("Customers");
        EntityType customer = document.getEntityType("ESPM.Customer");
        // The set's type and the lookup by qualified name must be one object, not two equal ones.
        assertSame(customer, customers.getEntityType());
        assertEquals("CustomerId", customer.getKeyProperties().single().getName());

        Property city = customer.getProperty("City");
        assertSame(BasicType.STRING, city.getType());
        assertEquals(Integer.valueOf(40), city.getMaxLength());
        assertTrue(city.isNullable());
        assertFalse(customer.getProperty("CustomerId").isNullable());
        // DateOfBirth must come through as LOCAL_DATE_TIME, a date and time with no offset.
        assertSame(BasicType.LOCAL_DATE_TIME, customer.getProperty("DateOfBirth").getType());
        assertSame(document.getComplexType("ESPM.Address"), customer.getProperty("Address").getType());

        // Version 2 navigation: the association gives the target type and cardinality, the association set the target set.
        Property salesOrders = customer.getProperty("SalesOrders");
        assertTrue(salesOrders.getType().isEntityList());
        assertSame(document.getEntityType("ESPM.SalesOrderHeader"), salesOrders.getType().getItemType());
        assertSame(document.getEntitySet("SalesOrderHeaders"), customers.getBinding("SalesOrders"));
        Property customerDetails = document.getEntityType("ESPM.SalesOrderHeader").getProperty("CustomerDetails");
        // The reverse navigation is single-valued, so its type is the Customer entity type itself,
        // with no list around it.
        assertSame(customer, customerDetails.getType());

        DataMethod update = document.getDataMethod("UpdateSalesOrderStatus");
        assertEquals("POST", update.getHttpMethod());
        // Two parameters, matching the id and newStatus that DataQueryFormatTest passes to this
        // method.
        assertEquals(2, update.getParameters().length());
        assertSame(BasicType.BOOLEAN, update.getReturnType());
    }
}
