/*
 * Checks the text QueryFormatter makes from DataQuery objects built against the parsed ESPM
 * metadata, and what OnlineODataProvider puts on the wire for a batch. The first test compares
 * whole URL strings, so option order, percent-encoding and literal forms are all fixed by it. The
 * second test replaces the network with an OkHttp interceptor. It serves the metadata text for a
 * $metadata path, records the body of a $batch request and answers 200 to every request. The test
 * then searches the recorded body for the version header.
 */
package com.sap.cloud.mobile.odata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.cloud.android.odata.espmcontainer.internal.ESPMContainerMetadataParser;
import com.sap.cloud.android.odata.espmcontainer.internal.ESPMContainerMetadataText;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Queries built as the proxies build them format to the URLs an OData service expects, also as parts of a batch
 * sent online.
 */
@RunWith(RobolectricTestRunner.class)
public class DataQueryFormatTest {

    @Test
    public void queryOptionsAndCallsFormatToServiceUrls() {
        CsdlDocument document = ESPMContainerMetadataParser.parse();
        // The context carries the document and goes to the formatter with each query.
        DataContext context = new DataContext(document);
        EntityType product = document.getEntityType("ESPM.Product");
        Property price = product.getProperty("Price");
        Property category = product.getProperty("Category");
        Property name = product.getProperty("Name");

        // The or nested inside the and is what produces the parentheses in the expected filter.
        DataQuery query = new DataQuery()
                .filter(price.greaterThan(DecimalValue.of(new java.math.BigDecimal("10.5")))
                        .and(category.equal("Notebooks").or(category.equal("Tablet's"))))
                .select(name, price)
                .expand(product.getProperty("SupplierDetails"))
                .orderBy(price, SortOrder.DESCENDING)
                .top(5)
                .skip(10)
                .fromDefault(document.getEntitySet("Products"));
        // Worked through: 10.5 is written with an M suffix as a decimal literal, every space
        // becomes %20, the quote in Tablet's is doubled to '', and $select keeps the order
        // Name,Price in which the properties were passed.
        assertEquals("Products?$filter=Price%20gt%2010.5M%20and%20(Category%20eq%20'Notebooks'%20or%20Category%20eq%20'Tablet''s')"
                + "&$select=Name,Price&$expand=SupplierDetails&$orderby=Price%20desc&$top=5&$skip=10",
                QueryFormatter.format(query, context));

        // One entity by key, and a version 2 function import with its parameters as query options.
        DataQuery byKey = new DataQuery().withKey(new EntityKey().with("ProductId", StringValue.of("HT-1000")))
                .fromDefault(document.getEntitySet("Products"));
        // A single-property key is written as the bare literal in parentheses, without the
        // property name.
        assertEquals("Products('HT-1000')", QueryFormatter.format(byKey, context));
        DataQuery call = new DataQuery().invoke(document.getDataMethod("UpdateSalesOrderStatus"),
                new ParameterList(2).with("id", StringValue.of("5000")).with("newStatus", StringValue.of("A B")));
        // Parameters follow in the order they were added, each as a quoted literal, and the space
        // in A B becomes %20.
        assertEquals("UpdateSalesOrderStatus?id='5000'&newStatus='A%20B'", QueryFormatter.format(call, context));
    }

    @Test
    public void aBatchSentBeforeTheMetadataWritesTheServicesVersionInItsParts() throws Exception {
        // The service answers $metadata with the ESPM metadata (version 1.0); the batch request's body is kept.
        StringBuilder batch = new StringBuilder();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            // Any path other than $metadata, including $batch, gets an empty body.
            String body = request.url().encodedPath().endsWith("$metadata") ? ESPMContainerMetadataText.XML : "";
            if (request.url().encodedPath().endsWith("$batch")) {
                Buffer sent = new Buffer();
                request.body().writeTo(sent);
                batch.append(sent.readUtf8());
            }
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/xml"), body)).build();
        }).build();
        OnlineODataProvider provider = new OnlineODataProvider("espm", "https://espm.example/", client);
        RequestBatch requests = new RequestBatch();
        // One query is enough for the batch body to hold a part with its headers.
        requests.addQuery(new DataQuery().from(ESPMContainerMetadataParser.parse().getEntitySet("Products")));
        try {
            // The assertion below runs whether or not processBatch throws, since only what was
            // sent is checked.
            provider.processBatch(requests, HttpHeaders.empty, RequestOptions.none);
        } catch (RuntimeException emptyAnswer) {
            // This service answers the batch with no parts.
        }
        // The body is also the failure message, so a failure shows it. 1.0 is the
        // DataServiceVersion the ESPM metadata declares, as CsdlMetadataTest checks.
        assertTrue(batch.toString(), batch.toString().contains("DataServiceVersion: 1.0"));
    }
}
