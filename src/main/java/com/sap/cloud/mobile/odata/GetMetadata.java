/*
 * Adapts an OnlineODataProvider to the CsdlFetcher contract, so CSDL metadata text for a URI comes
 * from the provider's getMetadata. The provider must be set before fetch is called, because
 * getProvider checks that it is defined.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.csdl.CsdlFetcher;

/**
 * Fetches CSDL metadata through an OnlineODataProvider.
 */
class GetMetadata extends CsdlFetcher {

	@Override
	public @NonNull String fetch(final @NonNull String uri, final @NonNull String softwareVersion) {
		/*ignore softwareVersion*/Ignore.valueOf_string(softwareVersion);
		// Only the URI reaches the provider, so the softwareVersion argument has no effect on the
		// text returned.
		return getProvider().getMetadata(uri);
	}
	public @NonNull OnlineODataProvider getProvider() {
		return (OnlineODataProvider) CheckProperty.isDefined(this, "GetMetadata.provider", provider_);
	}
	private @NonNull OnlineODataProvider provider_;
	public void setProvider(final @NonNull OnlineODataProvider newValue) {
		provider_ = newValue;
	}
}
