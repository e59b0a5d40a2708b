/*
 * Parses one customer entity in the version 2 JSON form through a DataService whose provider has
 * only the metadata, and checks each kind of value it yields. It then writes the entity back with
 * ToJSON and reads that text again. The query from FromJSON carries the JSON text. Its entity set
 * and type are set before executeQuery so that the reader knows which type to read. A second test
 * round-trips a year-month duration through JsonValue with a context that holds no metadata.
 */
package com.sap.cloud.mobile.odata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.cloud.android.odata.espmcontainer.internal.ESPMContainerMetadataParser;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonObject;
import com.sap.cloud.mobile.odata.json.JsonValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An entity's JSON as the (version 2) ESPM service sends it parses into an EntityValue, read as
 * the proxies' Parcelable code reads one (JsonEntityProvider, FromJSON), and ToJSON writes it back.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonEntityTest {

    @Test
    public void serviceJsonParsesIntoEntityAndWritesBack() {
        CsdlDocument document = ESPMContainerMetadataParser.parse();
        EntitySet customers = document.getEntitySet("Customers");
        // The text holds the version 2 extras: __metadata with uri, type and a weak etag, a
        // /Date(ms)/ value, a JSON null, a nested complex value and a __deferred navigation link.
        String json = "{\"__metadata\":{\"uri\":\"https://espm.example/Customers('C-1')\",\"type\":\"ESPM.Customer\",\"etag\":\"W/\\\"7\\\"\"},"
                + "\"CustomerId\":\"C-1\",\"FirstName\":\"Amina\",\"City\":\"Makkah\",\"EmailAddress\":null,"
                + "\"DateOfBirth\":\"/Date(631152000000)/\","
                + "\"Address\":{\"Street\":\"Ibrahim Al Khalil\",\"City\":\"Makkah\",\"Country\":\"SA\",\"HouseNumber\":null,\"PostalCode\":\"24231\"},"
                + "\"SalesOrders\":{\"__deferred\":{\"uri\":\"https://espm.example/Customers('C-1')/SalesOrders\"}}}";

        DataService service = new DataService(JsonEntityProvider.withMetadata(document));
        DataQuery query = FromJSON.entity(json);
        query.setEntitySet(customers);
        query.setEntityType(customers.getEntityType());
        EntityValue customer = service.executeQuery(query).getRequiredEntity();

        EntityType type = customer.getEntityType();
        assertEquals("C-1", customer.getEntityKey().get("CustomerId").toString());
        assertEquals("Makkah", StringValue.unwrap(customer.getDataValue(type.getProperty("City"))));
        // A JSON null reads back as a Java null, not as a wrapped null value.
        assertEquals(null, customer.getDataValue(type.getProperty("EmailAddress")));
        // 631152000000 ms is 7305 days after the epoch (20 years of 365 days plus 5 leap days),
        // which is 1990-01-01T00:00:00.
        assertEquals(LocalDateTime.of(1990, 1, 1, 0, 0, 0), customer.getDataValue(type.getProperty("DateOfBirth")));
        ComplexValue address = (ComplexValue) customer.getDataValue(type.getProperty("Address"));
        assertEquals("SA", StringValue.unwrap(address.getDataValue(address.getStructureType().getProperty("Country"))));
        // A __deferred link carries no data, so the navigation property is left without a value.
        assertFalse(customer.hasDataValue(type.getProperty("SalesOrders")));
        // The JSON escapes are removed, so W/\"7\" in the source text reads as W/"7".
        assertEquals("W/\"7\"", customer.getEntityTag());
        // The edit link is compared from Customers on, so the host part of the uri does not
        // matter.
        assertEquals("Customers('C-1')", customer.getEditLink().substring(customer.getEditLink().indexOf("Customers")));

        // Written back (ToJSON writes the version 4 forms), and read again into an equal entity.
        JsonObject written = JsonElement.parseObject(ToJSON.entity(customer));
        assertEquals("Makkah", written.getString("City"));
        // Written back in ISO form rather than /Date(...)/.
        assertEquals("1990-01-01T00:00:00", written.getString("DateOfBirth"));
        assertEquals("Ibrahim Al Khalil", written.getObject("Address").getString("Street"));
        // The null EmailAddress is still written as a member, not dropped.
        assertTrue(written.has("EmailAddress"));
        DataQuery again = FromJSON.entity(written.toString());
        again.setEntitySet(customers);
        again.setEntityType(type);
        // The same type is set again, so the reader must accept the ISO date form as well as the
        // version 2 one.
        EntityValue reread = service.executeQuery(again).getRequiredEntity();
        assertEquals(customer.getEntityKey(), reread.getEntityKey());
        assertEquals(customer.getDataValue(type.getProperty("DateOfBirth")), reread.getDataValue(type.getProperty("DateOfBirth")));
    }

    @Test
    public void monthsOnlyDurationWrittenToJsonReadsBack() {
        // No metadata is needed to convert a single value whose type is given.
        DataContext context = new DataContext(null);
        YearMonthDuration months = YearMonthDuration.of(1, 0, 5);
        JsonElement json = JsonValue.fromDataValue(months, context);
        // The type is passed in, so the JSON text alone does not have to say that the value is a
        // duration.
        assertEquals(months, JsonValue.toDataValue(json, BasicType.YEAR_MONTH_DURATION, context));
    }
}
