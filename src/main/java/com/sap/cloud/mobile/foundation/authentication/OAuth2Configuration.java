package com.sap.cloud.mobile.foundation.authentication;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.URLUtil;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.HttpUrl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Configuration for an OAuth2 server.
 *
 */
public class OAuth2Configuration implements Serializable  {

    /**
     * Authorization code response type.
     */
    @NonNull
    public static final String CODE_RESPONSE_TYPE = "code";

    /**
     * Authorization grant response type.
     */
    @NonNull
    public static final String GRANT_RESPONSE_TYPE = "grant";

    /**
     * Changing this value makes previously serialized configurations fail to deserialize.
     */
    private static final long serialVersionUID = 1001L;

    @NonNull
    private final String authUrl;

    @NonNull
    private final String tokenUrl;

    @NonNull
    private final String clientId;

    @NonNull
    private final String responseType;

    @NonNull
    private final String state;

    @NonNull
    private final String scope;

    @NonNull
    private final String redirectUrl;

    @NonNull
    private final String secret;

    /**
     * Used to configure aspects of the OAuth2 request to the server.
     */

    private OAuth2Configuration(@NonNull String authUrl, @NonNull String tokenUrl, @NonNull String clientId,
                               @NonNull String responseType, @NonNull String state, @NonNull String scope,
                               @NonNull String redirectUrl, @NonNull String secret) {
        // The constructor is private, so every instance has passed the checks in Builder.build().
        this.authUrl = authUrl;
        this.tokenUrl = tokenUrl;
        this.clientId = clientId;
        this.responseType = responseType;
        this.state = state;
        this.scope = scope;
        this.redirectUrl = redirectUrl;
        this.secret = secret;
    }

    @NonNull
    public String getAuthUrl() {
        return authUrl;
    }

    @NonNull
    public String getTokenUrl() {
        return tokenUrl;
    }

    @NonNull
    public String getClientId() {
        return clientId;
    }

    @NonNull
    public String getResponseType() {
        return responseType;
    }

    @NonNull
    public String getState() {
        return state;
    }

    @NonNull
    public String getScope() {
        return scope;
    }

    @NonNull
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @NonNull
    public String getSecret() {
        return secret;
    }


    /**
     * Builds an OAuth 2 configuration.
     */
    public static class Builder {

        private static Logger sLogger = LoggerFactory.getLogger(Builder.class);
        
        @NonNull
        private String builderAuthUrl = "";

        @NonNull
        private String builderTokenUrl = "";

        @NonNull
        private String builderClientId = "";

        /**
         * Defaults to the code type, so an auth URL and a redirect URL are required unless the
         * type is switched to grant.
         */
        @NonNull
        private String builderResponseType = CODE_RESPONSE_TYPE;

        @NonNull
        private String builderState = "";

        @NonNull
        private String builderScope = "";

        @NonNull
        private String builderRedirectUrl = "";

        @NonNull
        private String builderSecret = "";

        // Context is only necessary for determining the custom scheme
        @Nullable
        private Context builderContext;

        // Cached scheme read from the manifest, so that build() only reads it once.
        // Volatile because builders may be used from several threads.
        @Nullable
        private static volatile String sDefaultCustomScheme = null;

        /**
         * Assists in building a OAuth2 configuration.
         */
        public Builder() {
        }
        
        /**
         * Assists in building a OAuth2 configuration for web flow.
         * @param context The context needed to determine custom scheme for web flow
         */
        public Builder(@Nullable Context context){
            this.builderContext = context;
        }

        /**
         * Set the location of the auth server.
         * @param url location of the auth server
         * @return this
         */
        @NonNull
        public Builder authUrl(@NonNull String url) {
            builderAuthUrl = url;
            return this;
        }

        /**
         * Set the location of the token endpoint.
         * @param url location of the token endpoint
         * @return this
         */
        @NonNull
        public Builder tokenUrl(@NonNull String url) {
            builderTokenUrl = url;
            return this;
        }

        /**
         * Sets the client ID needed to initiate OAuth2 requests.
         *
         * @param clientId client ID.
         * @return this
         */
        @NonNull
        public Builder clientId(@NonNull String clientId) {
            builderClientId = clientId;
            return this;
        }

        /**
         * Sets the response type for initializing the OAuth2 configuration.
         *
         * @param responseType OAuth2 response type
         * @return this
         */
        @NonNull
        public Builder responseType(@NonNull String responseType) {
            builderResponseType = responseType;
            return this;
        }

        /**
         * Sets a state parameter for the authentication url.
         *
         * @param state uniquely identifying state.
         * @return this
         */
        @NonNull
        public Builder state(@NonNull String state) {
            builderState = state;
            return this;
        }

        /**
         * Sets the scope for the token request.  Some servers do not require a
         * scope parameter and will only return one token type.
         *
         * @param scope request scope.
         * @return this
         */
        @NonNull
        public Builder scope(@NonNull String scope) {
            builderScope = scope;
            return this;
        }

        /**
         * Sets the redirect URL on on the OAuth2 configuration.  This value must match a value that
         * has been configured as a valid return URL for the OAuth2 service. This method is required when
         * the response type is CODE_RESPONSE_TYPE.
         *
         * @param redirectUrl valid redirect URL for the OAuth2 server.
         * @return this
         */
        @NonNull
        public Builder redirectUrl(@NonNull String redirectUrl) {
            builderRedirectUrl = redirectUrl;
            return this;
        }

        /**
         * Sets the secret key for this OAuth2 client.
         *
         * @param secret secret key for this client ID.
         * @return this
         */
        @NonNull
        public Builder secret(@NonNull String secret) {
            builderSecret = secret;
            return this;
        }

        /**
         * Builds an OAuth2Configuration from the builder values.
         *
         * @return the configuration
         * @throws IllegalArgumentException Exceptions are thrown for the following
         * conditions:
         * - The response type is not valid
         * - The client ID is missing
         * - The token URL is missing
         * - The token URL is invalid
         * - The secret is missing whn using authorization grant
         * - The auth URL is missing when using authorization code
         * - The redirect URL is missing when using authorization code
         * - An auth URL is invalid
         * - A redirect URL is invalid
         *
         * A missing redirect URL is derived from the scheme in AndroidManifest.xml
         * and the host of the auth URL.
         */
        @NonNull
        public OAuth2Configuration build() {

            String redirect = builderRedirectUrl;
            if (redirect.isEmpty()) {
                // Only null triggers a read. A result read without a context is not cached, so
                // later builders that do have one still read the manifest.
                String scheme = sDefaultCustomScheme;
                if (scheme == null) {
                    scheme = getSchemeFromAndroidManifest();
                    sLogger.debug("OAuth2Configuration builder got scheme from manifest: {}", scheme);
                    if (builderContext != null) {
                        sDefaultCustomScheme = scheme;
                    }
                }
                if (!scheme.isEmpty()) {
                    HttpUrl url = HttpUrl.parse(builderAuthUrl);
                    // HttpUrl.parse returns null for anything other than a well-formed http or
                    // https URL. In that case the redirect stays empty, and a code-type build then
                    // fails on the redirect check.
                    if (url != null) {
                        redirect = scheme + "://" + url.host();
                    }
                }
            }
            // Always check valid response type.
            if (!(builderResponseType.equalsIgnoreCase(CODE_RESPONSE_TYPE) || builderResponseType.equalsIgnoreCase(GRANT_RESPONSE_TYPE))) {
                throw new IllegalArgumentException("Invalid response type.");
            }

            // Always check builderClientID not empty.
            if (builderClientId.isEmpty()) {
                throw new IllegalArgumentException("Client ID is required.");
            }

            // Always check badly formed token url and token url not empty
            if (builderTokenUrl.isEmpty()) {
                throw new IllegalArgumentException("Token URL is required.");
            }
            if (!URLUtil.isNetworkUrl(builderTokenUrl)) {
                throw new IllegalArgumentException("Invalid token URL.");
            }

            // Parameter requird for grant response type.
            if (builderResponseType.equalsIgnoreCase(GRANT_RESPONSE_TYPE) && builderSecret.isEmpty()) {
                throw new IllegalArgumentException("Secret required for grant response type.");
            }

            // Parameter required for code response type.
            if (builderResponseType.equalsIgnoreCase(CODE_RESPONSE_TYPE)) {
                if (builderAuthUrl.isEmpty()) {
                    throw new IllegalArgumentException("Auth URL required for code response type.");
                }
                if (redirect.isEmpty()) {
                    throw new IllegalArgumentException("Redirect URL required for code response type.");
                }
            }

            // Checks for bad formed auth url.  Empty auth is OK
            if (!builderAuthUrl.isEmpty() && !URLUtil.isNetworkUrl(builderAuthUrl)) {
                throw new IllegalArgumentException("Invalid auth URL.");
            }

            if (!redirect.isEmpty() && Uri.parse(redirect).getScheme() == null) {
                throw new IllegalArgumentException("Invalid redirect URL.");
            }
            sLogger.debug("OAuth2Configuration builder using redirect URI {}", redirect);
            // A derived redirect is not written back into the builder, so a later build() on the
            // same builder derives it again from the current auth URL.
            return new OAuth2Configuration(builderAuthUrl, builderTokenUrl, builderClientId, builderResponseType,
                    builderState, builderScope, redirect, builderSecret);
        }

        /**
         * Returns the custom scheme declared in the app's AndroidManifest.xml.
         *
         * @return The custom scheme from the AndroidManifest.xml, or an empty string
         */
        @NonNull
        private String getSchemeFromAndroidManifest() {
            // Without a context the result is "", and build() does not cache that.
            if (builderContext == null) {
                sLogger.warn("OAuth2Configuration builder returning empty scheme because builderContext is null.");
                return "";
            }
            AssetManager am = null;
            try {
                // Creates a context for this app's own package to reach its assets.
                am = builderContext.createPackageContext(builderContext.getPackageName(), 0).getAssets();
            } catch (PackageManager.NameNotFoundException e) {
                sLogger.error("getSchemeFromAndroidManifest encountered NameNotFoundException: " + e.getMessage(), e);
            }

            if (am == null) {
                sLogger.warn("OAuth2Configuration builder returning empty scheme");
                return "";
            } else {
                return getSchemeFromAssetManager(am);
            }
        }

        /**
         * Parses the Android Manifest and returns the scheme of the first
         * "data" element that has one.
         *
         * @return The custom scheme from the AndroidManifest.xml, or an empty
         * string when it can't find a scheme.
         */
        @NonNull
        private String getSchemeFromAssetManager(@NonNull AssetManager am) {

            // try-with-resources closes the parser on every path, including the early return.
            try (XmlResourceParser res = am.openXmlResourceParser(0, "AndroidManifest.xml")) {

                for (int eventType = res.getEventType(); eventType != XmlResourceParser.END_DOCUMENT; eventType = res.next()) {

                    // contains() matches any tag whose name includes "data", not only <data>. The
                    // first such tag with a scheme, in document order, wins, whichever activity it
                    // belongs to.
                    if (eventType == XmlResourceParser.START_TAG
                            && res.getName().contains("data")) {
                        for (int i = 0, atribCount = res.getAttributeCount(); i < atribCount; i++) {
                            // Compares the attribute name with no namespace prefix.
                            if (res.getAttributeName(i).equals("scheme")) {
                                return res.getAttributeValue(i);
                            }

                        }
                    }
                }
                // At this point we didn't find a "data" element with a "scheme" attribute
                sLogger.error("OAuth2Configuration builder failed to find scheme tag.");
            } catch (IOException e) {
                sLogger.error("getSchemeFromAndroidManifest encountered IOException: " + e.getMessage(), e);
            } catch (XmlPullParserException e) {
                sLogger.error("getSchemeFromAndroidManifest encountered XmlPullParserException: " + e.getMessage(), e);
            }
            sLogger.warn("OAuth2Configuration builder did not find scheme with asset manager");
            return "";
        }
    }
}
