package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Synchronous OkHttp interceptor that invokes an OTP flow if a configurable header is present on the response.
 */
public class OtpInterceptor implements Interceptor {
    public OtpInterceptor(@NonNull OtpConfiguration otpConfiguration) {
        this.otpConfiguration = otpConfiguration;
        otpProcessor = new OtpWebViewProcessor(this.otpConfiguration);
    }

    public OtpInterceptor(@NonNull OtpProcessor otpProcessor, @NonNull OtpConfiguration otpConfiguration) {
        this.otpProcessor = otpProcessor;
        this.otpConfiguration = otpConfiguration;
    }

    @Override
    public @NonNull
    Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // The challenge body is closed before the request is sent again. The retried response is
        // returned as is, so a second challenge does not start another flow.
        if (isChallenge(response)) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                responseBody.close();
            }
            // Reset before the flow so waiting calls can tell whether this round succeeded.
            flowSucceeded = false;
            performFlow(chain.call());
            return chain.proceed(request);
        }

        return response;
    }


    private void performFlow(@NonNull Call call) throws IOException {
        // Try (non-blocking) to acquire the flow lock. If acquired, perform the flow.
        if (flowLock.tryLock()) {
            authenticatingCall = call;
            queuedCalls.remove(authenticatingCall);
            try {
                otpProcessor.authenticate();
                // Set only when authenticate returns normally. An exception leaves it false and
                // propagates to the caller.
                flowSucceeded = true;
            } finally {
                authenticatingCall = null;
                flowLock.unlock();
            }
        }

        // The lock wasn't acquired. Block until the lock can be acquired and then return to the interceptor to retry.
        else {
            queuedCalls.add(call);
            flowLock.lock();
            try {
                // If the flow succeeded or the call was canceled, return and retry. Otherwise this
                // call runs the flow itself. The recursive tryLock succeeds because the lock is
                // reentrant and already held.
                if (flowSucceeded || call.isCanceled()) {
                    queuedCalls.remove(call);
                } else {
                    performFlow(call);
                }
            } finally {
                flowLock.unlock();
            }
        }
    }


    private boolean isChallenge(@NonNull Response response) {
        String challenge = response.header(otpConfiguration.getChallengeHeaderName());

        return null != challenge && challenge.equals(otpConfiguration.getChallengeHeaderValue());
    }

    /**
     * Get the Call being used to perform authentication, if any.
     *
     * @return the authenticating Call, if any
     */
    public @Nullable
    Call getAuthenticatingCall() {
        return authenticatingCall;
    }

    /**
     * Get an unmodifiable collection of Calls waiting on authentication to complete.
     *
     * @return the queued Calls, if any
     */
    public @NonNull
    Collection<Call> getQueuedCalls() {
        return Collections.unmodifiableCollection(queuedCalls);
    }

    private OtpProcessor otpProcessor;
    private ReentrantLock flowLock = new ReentrantLock();
    private boolean flowSucceeded = false;
    private ConcurrentLinkedQueue<Call> queuedCalls = new ConcurrentLinkedQueue<>();

    private volatile Call authenticatingCall;

    private OtpConfiguration otpConfiguration;
}
