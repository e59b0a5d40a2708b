// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataService (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Action1;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of generated service proxies: runs queries through its provider, and runs a proxy call
 * in the background with its result or error handed to callbacks on the main thread.
 */
public class DataService {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    @NonNull private final DataServiceProvider provider_;

    public DataService(@NonNull DataServiceProvider provider) {
        provider_ = provider;
    }

    @NonNull
    public DataServiceProvider getProvider() {
        return provider_;
    }

    @NonNull
    public CsdlDocument getMetadata() {
        return provider_.getMetadata();
    }

    @NonNull
    public QueryResult executeQuery(@NonNull DataQuery query) {
        return executeQuery(query, HttpHeaders.empty, RequestOptions.none);
    }

    @NonNull
    public QueryResult executeQuery(@NonNull DataQuery query, @Nullable HttpHeaders headers, @Nullable RequestOptions options) {
        return provider_.executeQuery(query, HttpHeaders.emptyIfNull(headers), RequestOptions.noneIfNull(options));
    }

    /** Loads the service's current metadata through the provider. */
    public void refreshMetadata() {
        synchronized (this) {
            ProxyInternal.refreshMetadata(this, null, 0);
        }
    }

    /** Runs {@code function} in the background; its result goes to {@code success}, a failure to {@code error}. */
    protected <T> void asyncFunction(@NonNull Callable<T> function, @NonNull Action1<T> success,
            @NonNull Action1<RuntimeException> error) {
        asyncFunction(function, success, error, null, false);
    }

    /**
     * As asyncFunction(function, success, error); a call cancelled through the options' CancelToken
     * before it ends reports RequestCancelledException. {@code changesData} marks calls that
     * change data (actions); they are run the same way.
     */
    protected <T> void asyncFunction(@NonNull final Callable<T> function, @NonNull final Action1<T> success,
            @NonNull final Action1<RuntimeException> error, @Nullable final RequestOptions options, boolean changesData) {
        Ignore.valueOf_boolean(changesData);
        final Handler main = new Handler(Looper.getMainLooper());
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = function.call();
                    CancelToken token = options == null ? null : options.getCancelToken();
                    if (token != null && token.isCancelled()) {
                        throw new RequestCancelledException();
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            success.call(result);
                        }
                    });
                } catch (final Exception e) {
                    final RuntimeException failure = e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            error.call(failure);
                        }
                    });
                }
            }
        });
    }
}
