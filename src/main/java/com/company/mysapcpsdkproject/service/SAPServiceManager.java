package com.company.mysapcpsdkproject.service;

import com.company.mysapcpsdkproject.app.ConfigurationData;
import com.sap.cloud.android.odata.demoservice.DemoService;
import com.sap.cloud.android.odata.espmcontainer.ESPMContainer;
import com.sap.cloud.mobile.foundation.common.ClientProvider;
import com.sap.cloud.mobile.odata.OnlineODataProvider;
import com.sap.cloud.mobile.odata.core.Action0;
import com.sap.cloud.mobile.odata.http.OKHttpHandler;

/**
 * This class wraps the interactions with the OData services and internally calls various methods
 * and classes from the SAP Cloud SDK to interact with them.
 */
@SuppressWarnings("unused")
public class SAPServiceManager {

    public static final String CONNECTION_ID_ESPMCONTAINER = "com.sap.edm.sampleservice.v2";
    public static final String CONNECTION_ID_DEMOSERVICE = "sampleOdata";
    private final ConfigurationData configurationData;
    ESPMContainer eSPMContainer;
    DemoService demoService;
    private OnlineODataProvider provider;
    private String serviceRoot;

    public SAPServiceManager(ConfigurationData configurationData) {
        this.configurationData = configurationData;
    }

    /**
     * Creates the OData providers and services for each endpoint,
     * which is referred to internally in the SDK as "Connection ID".
     *
     * @param sapURL the target host address of an OData service including optional port number
     * @param completionCallback the code which is returned to after the OData store is opened
     */
    public void openODataStore(String sapURL, Action0 completionCallback) {
        // WARNING: Use HTTPS for secure connectivity
        if (configurationData.loadData()) { // get URL from settings
            // Saved settings take precedence: when loadData() succeeds, the stored service URL
            // replaces the sapURL argument.
            sapURL = configurationData.getServiceUrl();
        }
        // With a null URL no services are created, but the callback below still runs. The getters
        // then throw IllegalStateException.
        if (sapURL != null) {
            // 1. Pass application level configurations to the OData provider
            // 2. The connection ID is a symbolic link which is used to refer to a
            //          remote endpoint on the Web

            // provider for com.sap.edm.sampleservice.v2
            provider = new OnlineODataProvider("SAPService", concatProviderUrl(sapURL, CONNECTION_ID_ESPMCONTAINER));
            provider.getNetworkOptions().setHttpHandler(new OKHttpHandler(ClientProvider.get())); // use the shared HTTP client

            // configure the provider to accommodate the service
            provider.getServiceOptions().setCheckVersion(false);
            provider.getServiceOptions().setRequiresType(true);
            provider.getServiceOptions().setCacheMetadata(false); // do not cache the metadata
            eSPMContainer = new ESPMContainer(provider); // create the service instance from the provider

            // provider for sampleOdata
            provider = new OnlineODataProvider("SAPService", concatProviderUrl(sapURL, CONNECTION_ID_DEMOSERVICE));
            provider.getNetworkOptions().setHttpHandler(new OKHttpHandler(ClientProvider.get())); // use the shared HTTP client

            // configure the provider to accommodate the service
            provider.getServiceOptions().setCheckVersion(false);
            provider.getServiceOptions().setRequiresType(true);
            provider.getServiceOptions().setCacheMetadata(false); // do not cache the metadata
            demoService = new DemoService(provider); // create the service instance from the provider
        }

        // This runs whether or not the services were created. Callers must not assume the getters
        // will succeed.
        completionCallback.call();
    }

    public ESPMContainer getESPMContainer() {
        // Throws until openODataStore has run with a non-null URL.
        if (eSPMContainer == null) throw new IllegalStateException("SAPServiceManager was not initialized");
        return eSPMContainer;
    }

    public DemoService getDemoService() {
        if (demoService == null) throw new IllegalStateException("SAPServiceManager was not initialized");
        return demoService;
    }

    /**
     * Joins the URL and the path, collapsing repeated slashes except after the scheme.
     */
    private String concatProviderUrl(String url, String path) {
        return String.format("%s/%s", url, path).replaceAll("(?<!(http:|https:))[//]+", "/");
    }
}
