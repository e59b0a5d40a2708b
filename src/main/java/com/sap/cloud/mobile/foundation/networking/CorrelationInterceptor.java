package com.sap.cloud.mobile.foundation.networking;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.MDC;

/**
 * An okhttp3 {@link Interceptor} that puts a correlation ID into a custom HTTP header (X-SAP-CorrelationID) and 
 * into the MDC. If the header is already present, it is retained. If not, a UUID is generated and added.
 * The value of the header is put into the MDC under the key X-SAP-CorrelationID so that it can be
 * included in log statements that are issued during processing of the request.
 */
public class CorrelationInterceptor implements Interceptor {

    /**
     * Name of the HTTP header and the MDC property used to store the correlation ID.
     */
    private static final String CORRELATION_ID_HEADER_NAME = "X-SAP-CorrelationID";

    /**
     * okhttp3 {@link Interceptor} callback that adds an X-SAP-CorrelationID header to the HTTP request with a
     * unique UID, unless an X-SAP-CorrelationID has already been added. The value of the ID is also used to
     * set the <code>MDC</code> key X-SAP-CorrelationID.
     *
     * @param chain chain for the transformation and execution of the outgoing request.
     * @return {@link Response} of the chain.
     * @throws IOException on any network error.
     */
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        String correlationId;
        Request request = chain.request();

        // A caller-supplied ID is kept, so one ID can span several requests or services.
        String existingCorrrelationId = request.header(CORRELATION_ID_HEADER_NAME);
        if (existingCorrrelationId == null) {
            // No existing correlation ID so generate our own and add to the header
            correlationId = UUID.randomUUID().toString();
            // The rebuilt request is the one sent, so the generated ID goes out on the wire and
            // into the MDC.
            request = request.newBuilder().header(CORRELATION_ID_HEADER_NAME, correlationId).build();
        } else {
            // Preserve existing correlation ID
            correlationId = existingCorrrelationId;
        }

        // Set the correlation Id in the MDC so that we can use it somewhere else.
        MDC.put(CORRELATION_ID_HEADER_NAME, correlationId);
        // MDC values are per thread. Removing the key in finally, even when proceed throws, keeps
        // a reused thread from logging a stale ID.
        try {
            // Make the original request (or one with our new header)
            return chain.proceed(request);
        } finally {
            // No matter what the result, remove the correlation ID from MDC
            MDC.remove(CORRELATION_ID_HEADER_NAME);
        }
    }

}
