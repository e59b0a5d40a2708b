package com.sap.cloud.mobile.foundation.configurationprovider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines a ConfigurationProvider implementation that loads configuration through an Online Discovery Service
 * http request.
 */
public class DiscoveryServiceConfigurationProvider implements ConfigurationProvider {

    /**
     * The key to the data containing an email address for performing a discovery service request.
     */
    @NonNull
    public static final String EMAIL_ADDRESS = "email_address";

    /** System property: root URL of a discovery service (a stand-in) to ask instead of the hosts named below. */
    public static final String DISCOVERY_SERVICE_URL_PROPERTY = "moh.discovery.url";

    /** Defines a version suffix appended to the application identifier in requests. */
    private static final String NEO_VERSION_SUFFIX = ":1.0";

    /** The HTTP Client used to contact the discovery service. */
    private OkHttpClient httpClient = null;

    /**
     * The application identifier to be supplied along with the defined identifier for locating
     * configuration data on the server.
     */
    private String applicationId = "";

    /**
     * The Logger.
     */
    private static Logger logger =
            LoggerFactory.getLogger(DiscoveryServiceConfigurationProvider.class);

    /**
     * Constructs a default instance using the context's package name as the
     * defined identifier for locating configuration data on the server.
     *
     * Uses the default HTTP client provided by the OKHTTP library.
     *
     * @param context Used to get the application ID value for the instance.
     */
    public DiscoveryServiceConfigurationProvider(@NonNull Context context) {
        this(context, new OkHttpClient());
    }

    /**
     * Constructs an instance, specifying the defined identifier for locating configuration data on the
     * server and the HTTP client to use.
     *
     * @param applicationId The defined identifier for locating configuration data on the
     * server.
     * @param httpClient The HTTP client to use to contact the discovery service.
     */
    DiscoveryServiceConfigurationProvider(@NonNull String applicationId,
                                         @NonNull OkHttpClient httpClient) {
        // Sent as AppConfigID, first with the ":1.0" suffix and then, if that finds nothing,
        // without it.
        this.applicationId = applicationId;
        this.httpClient = httpClient;
    }

    /**
     * Constructs an instance, specifying the defined identifier for locating configuration data on the
     * server.
     *
     * <p>Uses the default HTTP client provided by the OKHTTP library. </p>
     *
     * @param applicationId The defined identifier for locating configuration data on the
     * server.
     */
    public DiscoveryServiceConfigurationProvider(@NonNull String applicationId) {
        this(applicationId, new OkHttpClient());
    }

    /**
     * Constructs an instance using the context's package name as the application identifier
     * and the supplied HTTP client.
     *
     * @param context Used to get the application ID value for the instance.
     * @param httpClient The HTTP client to use to contact the discovery service.
     */
    DiscoveryServiceConfigurationProvider(@NonNull Context context, @NonNull OkHttpClient httpClient) {
        // The package name becomes the application identifier.
        this(context.getPackageName(), httpClient);
    }

    @Override
    @NonNull
    public ProviderIdentifier getProviderIdentifier() {
        return ProviderIdentifier.DISCOVERY_SERVICE_CONFIGURATION_PROVIDER;
    }

    @Override
    @NonNull
    public ProviderInputs getExpectedInput() {
        ProviderInputs expectedInput = new ProviderInputs();
        // A key with a null value marks an input still to be supplied. If it comes back unfilled,
        // provideConfiguration answers with NULL_INPUT_VALUE.
        expectedInput.put(EMAIL_ADDRESS, null);
        return expectedInput;
    }

    /**
     * Loads configuration data from the discovery service based on the email address supplied
     * in the <code>inputData</code> parameter.
     *
     * @param inputData Contains the required email address (the one supplied by {@link #getExpectedInput()})
     * for retrieving the configuration data. If the email address is invalid or not provided then a
     * resulting error is returned.
     * @return The ProviderConfiguration that should not be null.
     */
    @Override
    @NonNull
    public ProviderConfiguration provideConfiguration(@NonNull ProviderInputs inputData) {
        // A null argument throws NullPointerException rather than producing a NULL_INPUT_DATA
        // result.
        Objects.requireNonNull(inputData);
        ProviderConfiguration providerConfiguration;
        // Checks run in order: missing key gives INVALID_INPUT_KEY, null value gives
        // NULL_INPUT_VALUE, and empty text gives INVALID_EMAIL_ADDRESS. No other format check is
        // made, so text without '@' is still sent.
        if (!inputData.containsKey(EMAIL_ADDRESS)) {
            providerConfiguration = new ProviderConfiguration(ConfigurationProviderError.INVALID_INPUT_KEY);
        } else {
            Object rawEmailAddress = inputData.get(EMAIL_ADDRESS);
            if (rawEmailAddress == null) {
                providerConfiguration = new ProviderConfiguration(ConfigurationProviderError.NULL_INPUT_VALUE);
            } else {
                // toString() lets any non-null value type be used as the address.
                String emailAddress = rawEmailAddress.toString();
                if ("".equals(emailAddress)) {
                    providerConfiguration = new ProviderConfiguration(ConfigurationProviderError.INVALID_EMAIL_ADDRESS);
                } else {
                    String hostname = getServiceHostname(emailAddress);
                    String encodedEmailAddress = encodeEmailAddress(emailAddress);
                    providerConfiguration = executeDiscoveryServiceRequest(String.format(
                            "%s/config-api.svc/ApplicationConfigurations/getApplicationConfiguration"
                                    + "(AppConfigID='%s',EmailAddress='%s')", hostname,
                            (applicationId + NEO_VERSION_SUFFIX), encodedEmailAddress));

                    // Check to see if there was no data and retry without the version suffix.
                    if (!providerConfiguration.getProviderSuccess()) {
                        // Only NO_DATA_FOUND triggers the second request; network and JSON errors
                        // from the first attempt are returned as they are. At most two requests
                        // are made.
                        if (providerConfiguration.getReturnError() == ConfigurationProviderError.NO_DATA_FOUND) {
                            providerConfiguration = executeDiscoveryServiceRequest(String.format(
                                    "%s/config-api.svc/ApplicationConfigurations/getApplicationConfiguration"
                                            + "(AppConfigID='%s',EmailAddress='%s')", hostname,
                                    applicationId, encodedEmailAddress));
                        }
                    }
                }
            }
        }

        return providerConfiguration;
    }

    /**
     * Executes the discovery service request at the specified URL and returns the discovery service configuration
     * returned from the service, or a configuration holding the error if the request failed to generate
     * any data supplied by the service.
     *
     * @param url The discovery service URL to contact.
     * @return The discovery service configuration returned from the service, or a configuration
     * holding the error if the request failed to generate any data supplied by the service.
     */
    @NonNull
    private ProviderConfiguration executeDiscoveryServiceRequest(@NonNull String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        ProviderConfiguration providerConfiguration;
        try {
            // execute() blocks until the response arrives. On Android it must not run on the main
            // thread, or the platform rejects the network call.
            Response response = httpClient.newCall(request).execute();
            final int responseStatusCode = response.code();
            String responseString;
            if (response.body() != null) {
                // string() reads the whole body and closes it, so the body can be read only once.
                responseString = response.body().string();
            } else {
                responseString = "";
            }
            logger.debug("Received Response {} from Server", response.code());
            logger.debug("Response Body: {}", responseString);

            // Any status other than 200, including other 2xx codes, becomes NO_DATA_FOUND and so
            // triggers the retry without the suffix. An empty 200 body does the same.
            if (responseStatusCode == HttpURLConnection.HTTP_OK) {
                if (responseString.isEmpty()) {
                    providerConfiguration = new ProviderConfiguration(ConfigurationProviderError.NO_DATA_FOUND);
                } else {
                    // The body must be a JSON object. An array or non-JSON text ends in
                    // INVALID_INPUT_JSON.
                    final JSONObject data = new JSONObject(responseString);
                    providerConfiguration = new ProviderConfiguration(data);
                }
            } else {
                providerConfiguration = new ProviderConfiguration(ConfigurationProviderError.NO_DATA_FOUND);
            }
        } catch (IOException e) {
            logger.error("Encountered error retrieving data: {}", e);
            // Covers timeouts and unreachable hosts as well as broken connections. None of these
            // are retried.
            providerConfiguration = new ProviderConfiguration(ConfigurationProviderError.NETWORK_ERROR);
        } catch (JSONException jsonException) {
            logger.error("Failed to deserialize response: {}", jsonException);
            providerConfiguration = new ProviderConfiguration(ConfigurationProviderError.INVALID_INPUT_JSON);
        }

        return providerConfiguration;
    }

    /**
     * Returns the appropriate discovery service hostname to use based on the supplied email address.
     *
     * @param emailAddress The email address.
     * @return The appropriate discovery service hostname to use based on the supplied email address.
     */
    @NonNull
    private String getServiceHostname(@Nullable String emailAddress) {
        // Used when the address is empty or its domain matches none of the listed ones.
        String discoveryServiceHostname = "https://discovery.sapmobilesecure.com";
        if ((emailAddress != null) && (!"".equals(emailAddress))) {
            String[] addressComponents = emailAddress.split("@");
            String domain = addressComponents[addressComponents.length - 1];
            // Matching uses contains(), so the first listed domain that appears anywhere in the
            // domain text wins.
            if (domain.contains("next.sapmobileplace.com")) {
                discoveryServiceHostname = "https://discovery.next.sapmobilesecure.com";
            } else if (domain.contains("devtest.sapmobileplace.com")) {
                discoveryServiceHostname = "https://discovery.devtest.sapmobilesecure.com";
            } else if (domain.contains("preprod.sapmobileplace.com")) {
                discoveryServiceHostname = "https://discovery.preprod.sapmobilesecure.com";
            } else if (domain.contains("pilot.sapmobileplace.com")) {
                discoveryServiceHostname = "https://discovery.pilot.sapmobilesecure.com";
            }
        }
        return System.getProperty(DISCOVERY_SERVICE_URL_PROPERTY, discoveryServiceHostname);
    }

    /**
     * Returns the email address as a quoted key literal value, with the characters that would end
     * or split the request path percent-encoded.
     */
    @NonNull
    private static String encodeEmailAddress(@NonNull String emailAddress) {
        return emailAddress.replace("%", "%25").replace("'", "''").replace("/", "%2F")
                .replace("\\", "%5C").replace("?", "%3F").replace("#", "%23");
    }
}
