/*
 * A runnable action that asks an online data provider to close one HTTP request. The getters pass
 * each field through CheckProperty.isDefined, so both setDataService and setHttpRequest have to be
 * called before run.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.RunAction;
import com.sap.cloud.mobile.odata.http.HttpRequest;

import org.jetbrains.annotations.NotNull;

class CloseRequest extends RunAction {
    public @NonNull @NotNull
    OnlineODataProvider getDataService() {
        return (OnlineODataProvider) CheckProperty.isDefined(this, "CloseRequest.dataService",
            dataService_);
    }
    public @NonNull @NotNull
    HttpRequest getHttpRequest() {
        return (HttpRequest) CheckProperty.isDefined(this, "CloseRequest.httpRequest",
            httpRequest_);
    }
    @Override public void run() {
        // The closing itself is left to the provider; this action only carries the two values to
        // it.
        getDataService().closeHttpRequest(getHttpRequest());
    }
    public void setDataService(@NonNull @NotNull OnlineODataProvider dataService) {
        dataService_ = dataService;
    }
    public void setHttpRequest(@NonNull @NotNull HttpRequest httpRequest) {
        httpRequest_ = httpRequest;
    }
    private @NonNull @NotNull
    OnlineODataProvider dataService_;
    private @NonNull @NotNull
    HttpRequest httpRequest_;
}
