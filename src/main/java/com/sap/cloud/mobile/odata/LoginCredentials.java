/*
 * Holds a username and password pair, both mutable through setters and both starting as empty
 * strings. getBasic is the only factory and fills both fields through create.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

class LoginCredentials {
    // Static methods

    public static @NonNull LoginCredentials getBasic(final @NonNull String username, final @NonNull String password) {
        // The arguments are swapped on purpose, because create takes the password first and the
        // username second.
        return LoginCredentials.create(password, username);
    }

    // Public methods

    public @NonNull String getPassword() {
        return password_;
    }

    public @NonNull String getUsername() {
        return username_;
    }

    public void setPassword(final @NonNull String password) {
        password_ = password;
    }

    public void setUsername(final @NonNull String username) {
        username_ = username;
    }

    // Private

    private static @NonNull LoginCredentials create(final @NonNull String password,
                                                    final @NonNull String username) {
        LoginCredentials credentials = new LoginCredentials();

        credentials.setPassword(password);
        credentials.setUsername(username);

        return credentials;
    }

    private @NonNull String username_ = "";
    private @NonNull String password_ = "";
}
