package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.foundation.common.SettingsParameters;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@code SamlInterceptor} class defines the SAML authentication flow. It detects a HTTP response header indicating that
 * a SAML authentication flow is required. Using provide {@link SamlProcessor} specific authentication data can be
 * retrieved.
 */
public class SamlInterceptor implements Interceptor {

    private static Logger sLogger = LoggerFactory.getLogger(SamlInterceptor.class);

    private SamlProcessor processor;
    private String challengeHeaderName = "com.sap.cloud.security.login";
    private String challengeHeaderValue = "login-request";
    /**
     * Lets only one thread run the authentication flow at a time. Other calls meeting a challenge
     * wait on it.
     */
    private final ReentrantLock flowLock = new ReentrantLock();
    /**
     * Non-null only while a flow is running. It is exposed through getAuthenticatingCall.
     */
    private volatile Call authenticatingCall;
    /**
     * Written by the thread running the flow and read by waiting threads once they hold the lock.
     */
    private volatile boolean validSession = false;
    /**
     * Calls that are waiting for another thread's flow to end.
     */
    private ConcurrentLinkedQueue<Call> queuedCalls = new ConcurrentLinkedQueue<>();

    /**
     * Create instance of class with custom configuration.
     * @param samlConfiguration Configuration used to perform SAML flow.
     */
    public SamlInterceptor(@NonNull SamlConfiguration samlConfiguration) {
        processor = new SamlWebViewProcessor(samlConfiguration);
        challengeHeaderName = samlConfiguration.getChallengeHeaderName();
        challengeHeaderValue = samlConfiguration.getChallengeHeaderValue();
    }

    /**
     * Create instance of class with custom SAML processor instance.
     * @param processor SAML authentication processor to use.
     */
    public SamlInterceptor(@NonNull SamlProcessor processor) {
        // This constructor and the settings one keep the default challenge header name and value.
        this.processor = processor;
    }

    /**
     * Create instance of class with custom SAML processor instance.  Unlike the previous {@code SamlInterceptor}
     * constructor, the SAML challenge header name and value are specified.
     * @param processor SAML authentication processor to use.
     * @param challengeHeaderName The name of the response header which designates that a SAML challenge response is being provided.
     * @param challengeHeaderValue The value (content) of the response header which designates that a SAML challenge response is being provided.
     */
    public SamlInterceptor(@NonNull SamlProcessor processor,
                           @NonNull String challengeHeaderName, @NonNull String challengeHeaderValue) {
        this.processor = processor;
        this.challengeHeaderName = challengeHeaderName;
        this.challengeHeaderValue = challengeHeaderValue;
    }


    /**
     * Create default instance of class
     * @param settingsParameters Parameters configuring backend connection.
     */
    public SamlInterceptor(@NonNull SettingsParameters settingsParameters) {
        this(new SamlWebViewProcessor(settingsParameters));
    }

    /**
     * Attempt to execute the given service call. If the response indicates that a SAML login is required,
     * perform the required authentication and retry the request.
     * @param chain the Call object to execute.
     *
     * @return final {@link Response} instance.
     *
     * @throws IOException an I/O error occurred during call execution.
     */
    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        // The first attempt. On a challenge, the request is sent a second time after
        // authenticating. That second response is returned as it is, even if it is another
        // challenge.
        Response response = chain.proceed(chain.request());

        if (isChallenge(response)) {
            //Close existing response to free up the connection pool resource for the httpClient
            if(response.body() != null)
                response.body().close();

            sLogger.debug("SAML challenge detected");
            // Throws IOException when authentication fails, so the request is not retried.
            performFlow(chain.call());
            return chain.proceed(chain.request());
        } else {
            return response;
        }
    }

    /**
     * The first call to arrive runs the flow. Others block until it ends, then skip if the session
     * became valid or the call was canceled, and otherwise run the flow themselves. The lock is
     * reentrant, so that nested call gets tryLock while already holding it.
     */
    private void performFlow(@NonNull Call requestor) throws IOException {
        if (flowLock.tryLock()) {
            // We got the lock. perform authenticating flow
            authenticatingCall = requestor;
            // When reached through the nested call in the else branch, this call was queued
            // earlier and is now the authenticating one.
            queuedCalls.remove(authenticatingCall); // we are the authenticating call, albeit with another thread. Do not clean up.

            // Reset before authenticating so waiters see false if authenticate throws.
            validSession = false;
            try {
                processor.authenticate();
                validSession = true;
            } finally {
                authenticatingCall = null;
                flowLock.unlock();
            }
        } else {
            // Some other thread is authenticating. Wait until finished.
            queuedCalls.add(requestor);
            // Await authenticating thread.
            flowLock.lock(); // Block until current recursive execution unlocks (finishes).
            try {
                // Checked only after lock() returns, which happens once the running flow has
                // released the lock.
                if (validSession || requestor.isCanceled()) {
                    // Nothing to do for this call or canceled
                    queuedCalls.remove(requestor);
                } else {
                    // This shouldn't happen, but the actual flow failed, but recursive call did not.
                    performFlow(requestor); // Run through flow
                }
            } finally {
                // Release lock: return to whatever thread was running flow before.
                flowLock.unlock();
            }
        }
    }


    /**
     * Case-sensitive exact match on the header value. A missing header is no challenge.
     */
    private boolean isChallenge(@NonNull Response response) {
        String wwwAuth = response.header(challengeHeaderName);
        return wwwAuth != null && wwwAuth.equals(challengeHeaderValue);
    }

    @Nullable
    public Call getAuthenticatingCall() {
        return authenticatingCall;
    }

    @NonNull
    public Collection<Call> getQueuedCalls() {
        // A read-only view of the live queue, not a snapshot.
        return Collections.unmodifiableCollection(queuedCalls);
    }
}
