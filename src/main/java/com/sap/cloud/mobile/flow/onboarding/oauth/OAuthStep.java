/*
 * Runs the OAuth part of onboarding as three named step actions, each reporting through a
 * StepActionHandler. Onboarding checks the context and the OAuth configuration, gets a token from
 * the context's authenticator or from a web view processor tied to the context's OkHttpClient, and
 * stores the token under the backend's Connections URL. Restore does the same setup without
 * authenticating, and reset clears cookies. The processor field is replaced by each setup path, so
 * getAuthenticator returns whichever processor was made last.
 */
package com.sap.cloud.mobile.flow.onboarding.oauth;

import com.sap.cloud.mobile.flow.FlowContext;
import com.sap.cloud.mobile.flow.FlowManagerException;
import com.sap.cloud.mobile.flow.Step;
import com.sap.cloud.mobile.flow.StepActionHandler;
import com.sap.cloud.mobile.flow.StepName;
import com.sap.cloud.mobile.flow.onboarding.Authenticator;
import com.sap.cloud.mobile.flow.onboarding.OAuthStepStore;
import com.sap.cloud.mobile.flow.onboarding.OnboardingContext;
import com.sap.cloud.mobile.flow.onboarding.RemoveCookieCallback;
import com.sap.cloud.mobile.foundation.authentication.OAuth2Configuration;
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OAuthStep implements Step {

    OAuthHelper helper = new OAuthHelper();
    /**
     * One instance is given to the context, to the OAuth interceptor built in buildOAuthHttpClient
     * and to storeToken, so setStore must come before those calls for all of them to share the new
     * store.
     */
    private OAuthStepStore store = new OAuthStepStoreImpl();
    OAuth2WebViewProcessorWithOkHttpClient processor;


    @StepName("onboard")
    public void executeOnboard(FlowContext fc, final StepActionHandler sah) {

        try {
            final OnboardingContext context = (OnboardingContext) fc;
            if (context.getContext() == null) {
                sah.onFailure(new IllegalArgumentException("No context"));
                return;
            }

            OAuth2Configuration oAuth2Configuration = context.getOnboardingParameters().getOAuth2Configuration();
            // A null configuration fails here before getTokenUrl is called, because the condition
            // short-circuits.
            if (oAuth2Configuration == null || oAuth2Configuration.getTokenUrl().isEmpty() || oAuth2Configuration.getRedirectUrl().isEmpty()) {
                sah.onFailure(new IllegalArgumentException("Invalid OAuth configuration"));
                return;
            }

            OAuth2Token token;
            if (context.getAuthenticator() == null) {
                // When this path also builds the client, buildOAuthHttpClient replaces processor
                // with its own, so authenticate runs on that newer processor, which is already
                // tied to the client.
                processor = helper.getOAuth2WebViewProcessor(oAuth2Configuration);
                if (context.getOkHttpClient() == null) {
                    context.setOAuthStepStore(store);
                    context.setOkHttpClient(buildOAuthHttpClient(context, null));
                }
                processor.setOkHttpClient(context.getOkHttpClient());
                token = processor.authenticate();
            } else {
                token = context.getAuthenticator().authenticate();
            }
            // Example: a backend URL ending in a slash yields a double slash before odata in the
            // formatted string, and the replacement below reduces it to one.
            String backendUrl = String.format("%s/odata/applications/v4/%s/Connections", context.getOnboardingParameters()
                    .getSettingsParameters().getBackendUrl(), context.getOnboardingParameters().getSettingsParameters().getApplicationId());
            // collapse repeated slashes except the ones after the scheme
            backendUrl = backendUrl.replaceAll("(?<!(http:|https:))[//]+", "/");
            if (token == null || backendUrl == null || backendUrl.isEmpty()) {
                sah.onFailure(new FlowManagerException("Failed to get OAuth token", context));
                return;
            }
            // The default store keys the token by the URL's host, so every URL on that host shares
            // it.
            store.storeToken(token, backendUrl);
            sah.onSuccess(context);
        } catch (ClassCastException cce) {
            sah.onFailure(cce);
        }catch (IOException e) {
            sah.onFailure(e);
        }
    }

    /**
     * Prepares the same processor and client as onboarding but neither authenticates nor stores a
     * token; only a failed cast is caught here.
     */
    @StepName("restore")
    public void unlock(FlowContext fc, final StepActionHandler sah) {
        try {
            final OnboardingContext context = (OnboardingContext) fc;
            if (context.getContext() == null) {
                sah.onFailure(new IllegalArgumentException("No context"));
                return;
            }
            OAuth2Configuration oAuth2Configuration = context.getOnboardingParameters().getOAuth2Configuration();
            if (oAuth2Configuration == null || oAuth2Configuration.getTokenUrl().isEmpty() || oAuth2Configuration.getRedirectUrl().isEmpty()) {
                sah.onFailure(new IllegalArgumentException("Invalid OAuth configuration"));
                return;
            }
            if (context.getAuthenticator() == null) {
                processor = helper.getOAuth2WebViewProcessor(oAuth2Configuration);
                if (context.getOkHttpClient() == null) {
                    context.setOAuthStepStore(store);
                    context.setOkHttpClient(buildOAuthHttpClient(context, null));
                }
                processor.setOkHttpClient(context.getOkHttpClient());
            }
            sah.onSuccess(context);
        } catch (ClassCastException cce) {
            sah.onFailure(cce);
        }
    }

    @StepName("reset")
    public void reset(FlowContext fc, StepActionHandler sah) {
        try {
            final OnboardingContext context = (OnboardingContext) fc;

            // Cookie removal reports back through RemoveCookieCallback, which receives the
            // handler; when there are no cookies the step succeeds at once.
            if (helper.getCookieManager().hasCookies()) {
                helper.getCookieManager().removeAllCookies(new RemoveCookieCallback(sah, context));
            } else
                sah.onSuccess(context);

        } catch (ClassCastException cce) {
            sah.onFailure(cce);
        }

    }

    /**
     * To override the default instance with customized one
     *
     * @param store
     */

    public void setStore(OAuthStepStore store) {
        this.store = store;
    }

    /**
     * Null until onboarding, restore or buildOAuthHttpClient has run.
     */
    public Authenticator getAuthenticator() {
        return processor;
    }

    public OkHttpClient buildOAuthHttpClient(OnboardingContext context, Interceptor interceptor) {
        OAuth2Configuration oAuth2Configuration = context.getOnboardingParameters().getOAuth2Configuration();
        processor = helper.getOAuth2WebViewProcessor(oAuth2Configuration);

        // Interceptors run in the order they are added: OAuth first, then the settings one, then
        // the optional extra; connections time out after 30 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(helper.getInterceptor(processor, this.store))
                .addInterceptor(helper.getInterceptor(context.getOnboardingParameters().getSettingsParameters()))
                .cookieJar(helper.createCookieJar())
                .connectTimeout(30, TimeUnit.SECONDS);

        if(interceptor!=null) builder.addInterceptor(interceptor);

        OkHttpClient okHttpClient = builder.build();
        // Binds the new processor to the client it serves, because the OAuth interceptor above was
        // built with the processor before this client existed.
        processor.setOkHttpClient(okHttpClient);
        return okHttpClient;
    }

}
