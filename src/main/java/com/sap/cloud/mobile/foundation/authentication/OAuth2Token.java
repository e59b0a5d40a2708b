/*
 * Holds an OAuth 2 token's access token, optional refresh token, expiry, scope set and type, and
 * these cannot change after construction. Instances come only from the nested Builder. The Builder
 * is filled either through its chained setters or by parsing a JSON token response object, and
 * build() then requires an access token. Equality and hashing look only at the access token, so
 * tokens that differ just in refresh token, expiry or scopes are equal and collide as map keys.
 */
package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Immutable representation of an OAuth 2 token.
 */
public class OAuth2Token implements Serializable
{
    /**
     * A fixed serial version lets serialized tokens be read back while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private final String accessToken;
    private final @Nullable String refreshToken;
    /**
     * Taken from the expires_in response field, or 0 when it was never set; the class applies no
     * unit or clock to it.
     */
    private final int expiry;
    private final Set<String> scopes;
    private final String type;

    private OAuth2Token(@NonNull String accessToken, @Nullable String refreshToken, int expiry, @NonNull Set<String> scopes, @NonNull String type)
    {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiry = expiry;
        // The wrapper is a read-only view over the set passed in, so callers of getScopes cannot
        // add or remove scopes through it.
        this.scopes = Collections.unmodifiableSet(scopes);
        this.type = type;
    }

    /**
     * JSON member names recognised when a token response is parsed; any other member is skipped.
     */
    private static final String TOKEN_RESPONSE_PARAMETER_ACCESS_TOKEN = "access_token";
    private static final String TOKEN_RESPONSE_PARAMETER_REFRESH_TOKEN = "refresh_token";
    private static final String TOKEN_RESPONSE_PARAMETER_EXPIRES_IN = "expires_in";
    private static final String TOKEN_RESPONSE_PARAMETER_TOKEN_TYPE = "token_type";
    private static final String TOKEN_RESPONSE_PARAMETER_SCOPES = "scopes";

    public @NonNull String getAccessToken()
    {
        return accessToken;
    }

    public @Nullable String getRefreshToken() { return refreshToken; }

    public int getExpiry()
    {
        return expiry;
    }

    public @NonNull Set<String> getScopes()
    { return Collections.unmodifiableSet(scopes); }

    public @NonNull String getType()
    { return type; }

    /**
     * Compare this {@code OAuth2Token} to another object to determine equality.
     *
     * @param object the object to compare with this
     * @return true if the object is this or an {@code OAuth2Token} with the same {@code accessToken}
     */
    @Override
    public boolean equals(@Nullable Object object)
    {
        // Identity short-circuits; otherwise only an object of exactly this class, not a subclass,
        // with an equal access token matches.
        boolean result = object == this;
        if (!result && object != null && getClass() == object.getClass())
        {
            OAuth2Token token = (OAuth2Token) object;
            result = Objects.equals(accessToken, token.getAccessToken());
        }
        return result;
    }

    /**
     * Return the hash of an {@code OAuth2Token}.
     *
     * @return the hash of the access token
     */
    @Override
    public int hashCode()
    {
        // Mirrors equals by hashing only the access token, so equal tokens share a hash.
        if (accessToken != null)
        {
            return accessToken.hashCode();
        }
        else
        {
            return 0;
        }
    }

    public static class Builder
    {
        private String builderAccessToken = null;
        private String builderRefreshToken = null;
        /**
         * Stays 0 when neither the expiry setter nor an expires_in field supplies a value.
         */
        private int builderExpiry;
        private Set<String> builderScopes = new HashSet<>();
        /**
         * Type defaults to an empty string and scopes to an empty set, so a token built with only
         * an access token still has non-null values for both.
         */
        private String builderType = "";

        public Builder()
        {
        }

        /**
         * Initialize the Builder from an OAuth 2 token response InputStream.
         *
         * @param tokenResponseStream the token response InputStream to parse
         * @throws IOException if an error occurs reading the InputStream
         */
        public Builder(@NonNull InputStream tokenResponseStream) throws IOException
        {
            // Closing the reader in the finally block also closes the caller's stream, whether
            // parsing succeeds or throws.
            JsonReader reader = new JsonReader(new InputStreamReader(tokenResponseStream, Charset.defaultCharset()));
            try {
                // The response must be a single JSON object; members are read in order, and a
                // later duplicate name overwrites the earlier value.
                reader.beginObject();
                while (reader.hasNext())
                {
                    String name = reader.nextName();
                    switch (name)
                    {
                        case TOKEN_RESPONSE_PARAMETER_ACCESS_TOKEN:
                            this.builderAccessToken = reader.nextString();
                            break;
                        case TOKEN_RESPONSE_PARAMETER_REFRESH_TOKEN:
                            this.builderRefreshToken = reader.nextString();
                            break;
                        case TOKEN_RESPONSE_PARAMETER_EXPIRES_IN:
                            this.builderExpiry = reader.nextInt();
                            break;
                        case TOKEN_RESPONSE_PARAMETER_TOKEN_TYPE:
                            this.builderType = reader.nextString();
                            break;
                        // Scopes arrive as a JSON array of strings; collecting them into a set
                        // drops duplicates, so ["read","read","write"] yields two scopes.
                        case TOKEN_RESPONSE_PARAMETER_SCOPES:
                            reader.beginArray();
                            Set<String> scopeStrings = new HashSet<>();
                            while (reader.hasNext())
                            {
                                scopeStrings.add(reader.nextString());
                            }
                            reader.endArray();
                            this.builderScopes = scopeStrings;
                            break;
                        default:
                            // Unrecognised members are consumed whole so the reader stays
                            // positioned at the next name.
                            reader.skipValue();
                            break;
                    }
                }
            } finally {
                reader.close();
            }
        }

        public @NonNull Builder accessToken(@NonNull String accessToken)
        {
            this.builderAccessToken = accessToken;
            return this;
        }

        public @NonNull Builder refreshToken(@NonNull String refreshToken)
        {
            this.builderRefreshToken = refreshToken;
            return this;
        }

        public @NonNull Builder expiry(int expiry)
        {
            this.builderExpiry = expiry;
            return this;
        }

        public @NonNull Builder scopes(@NonNull Set<String> scopes)
        {
            this.builderScopes = Collections.unmodifiableSet(scopes);
            return this;
        }

        public @NonNull Builder type(@NonNull String type)
        {
            this.builderType = type;
            return this;
        }

        public @NonNull OAuth2Token build()
        {
            // The access token is the only required field; the refresh token may stay null.
            if (builderAccessToken != null)
            {
                return new OAuth2Token(builderAccessToken, builderRefreshToken, builderExpiry, builderScopes, builderType);
            }
            else
            {
                throw new IllegalStateException("builderAccessToken == null");
            }
        }
    }
}
