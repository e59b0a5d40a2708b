package com.sap.cloud.mobile.foundation.remotenotification;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The <code>RemoteNotificationParameters</code> class is constructed using a builder pattern with the {@link RemoteNotificationParameters.Builder} class.
 * The context provides optional attributes that define additional context data that can be used for notifications to target specific applications and users.
 * The {@link RemoteNotificationClient#registerDeviceToken(String, RemoteNotificationParameters, RemoteNotificationClient.CallbackListener)} API has RemoteNotificationParameters as an argument.
 */
public class RemoteNotificationParameters {

    /**
     * Used whenever no device type is given, so deviceModel is never null in the payload.
     */
    private static final String DEFAULT_DEVICE_TYPE = "Android";
    private Capability[] capabilities = null;
    private LastKnownLocation lastKnownLocation = null;
    private String deviceType;
    private String pushGroup;
    private String userLocale;
    private String timeZone;
    private String formFactor;

    /**
     * Creates a new <code>RemoteNotificationParameters</code> instance with default values.
     */
    public RemoteNotificationParameters() {

        this.deviceType = DEFAULT_DEVICE_TYPE;
        this.pushGroup = null;
        this.userLocale = null;
        this.timeZone = null;
        this.formFactor = null;
        this.capabilities = null;
        this.lastKnownLocation = null;

    }

    /**
     * Private constructor for {@link Builder} class.
     */
    private RemoteNotificationParameters(@Nullable String deviceType, @Nullable String pushGroup, @Nullable String userLocale, @Nullable String timeZone, @Nullable String formFactor, @Nullable Capability[] capabilities, @Nullable LastKnownLocation lastKnownLocation) {

        // Null is replaced by the default, so getDeviceType never returns null even though it is
        // marked @Nullable.
        this.deviceType = deviceType != null ? deviceType : DEFAULT_DEVICE_TYPE;
        this.pushGroup = pushGroup;
        this.userLocale = userLocale;
        this.timeZone = timeZone;
        this.formFactor = formFactor;
        // The copy keeps later changes to the caller's array from reaching this instance. It is
        // shallow: Capability objects are shared, but they have no setters.
        this.capabilities = capabilities != null ? capabilities.clone() : null;
        // Shared by reference. LastKnownLocation has no setters, so its values cannot change
        // afterwards.
        this.lastKnownLocation = lastKnownLocation;

    }

    /**
     * Returns a copy of the {@link RemoteNotificationParameters.Capability} objects.
     *
     * @return Capability objects, or null if no data is available.
     * @see RemoteNotificationParameters.Capability
     */
    @Nullable
    public Capability[] getCapabilities() {
        // Returns a new array each call, so callers cannot replace elements inside this instance.
        return capabilities != null ? capabilities.clone() : null;
    }

    /**
     * Returns a {@link RemoteNotificationParameters.LastKnownLocation} object.
     */
    @Nullable
    public LastKnownLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    /**
     *  Returns a String representation of the device type.
     */
    @Nullable
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Returns a String representation of the push group.
     */
    @Nullable
    public String getPushGroup() {
        return pushGroup;
    }

    /**
     * Returns a String representation of the user locale.
     */
    @Nullable
    public String getUserLocale() {
        return userLocale;
    }

    /**
     * Returns a String representation of the time zone.
     */
    @Nullable
    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Returns a String representation of the form factor.
     */
    @Nullable
    public String getFormFactor() {
        return formFactor;
    }

    /**
     * The <code>Builder</code> class makes any necessary changes to the <code>RemoteNotificationParameters</code> instance, allowing the customization of the parameters.
     */
    public static class Builder {

        private String builderDeviceType;
        private String builderPushGroup;
        private String builderUserLocale;
        private String builderTimeZone;
        private String builderFormFactor;
        private Capability[] builderCapabilities;
        private LastKnownLocation builderLastKnownLocation;

        /**
         * Sets the device type.
         */
        @NonNull
        public Builder deviceType(@NonNull String deviceType) {
            this.builderDeviceType = deviceType;
            return this;
        }

        /**
         * Sets the push group.
         */
        @NonNull
        public Builder pushGroup(@NonNull String pushGroup) {
            this.builderPushGroup = pushGroup;
            return this;
        }

        /**
         * Sets the user locale.
         */
        @NonNull
        public Builder userLocale(@NonNull String userLocale) {
            this.builderUserLocale = userLocale;
            return this;
        }

        /**
         * Sets the time zone.
         */
        @NonNull
        public Builder timeZone(@NonNull String timeZone) {
            this.builderTimeZone = timeZone;
            return this;
        }

        /**
         * Sets the form factor.
         */
        @NonNull
        public Builder formFactor(@NonNull String formFactor) {
            this.builderFormFactor = formFactor;
            return this;
        }

        /**
         * Sets the device capabilities
         */
        @NonNull
        public Builder capabilities(@NonNull Capability[] aCapabilities) {
            // The array is copied here and again in the constructor. Editing the caller's array
            // after this call has no effect, and passing null throws NullPointerException.
            this.builderCapabilities = aCapabilities.clone();
            return this;
        }

        /**
         * Sets the last known location.
         */
        @NonNull
        public Builder lastKnownLocation(@NonNull LastKnownLocation aLastKnownLocation) {
            this.builderLastKnownLocation = aLastKnownLocation;
            return this;
        }

        /**
         * Builds the <code>RemoteNotificationParameters</code> with all the specified properties.
         */
        @NonNull
        public RemoteNotificationParameters build() {
            return new RemoteNotificationParameters(this.builderDeviceType, this.builderPushGroup, this.builderUserLocale, this.builderTimeZone, this.builderFormFactor, this.builderCapabilities, this.builderLastKnownLocation);
        }
    }

    /**
     * Describes the location details at the last known location of the device.
     */
    public static class LastKnownLocation {
        private String latitude;
        private String longitude;

        /**
         * Returns the longitude value.
         */
        @NonNull
        public String getLongitude() {
            return longitude;
        }

        /**
         * Returns the latitude value.
         */
        @NonNull
        public String getLatitude() {
            return latitude;
        }

        /**
         * Constructs the <code>LastKnownLocation</code> with given latitude and longitude.
         */
        public LastKnownLocation(@NonNull String latitude, @NonNull String longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * Describes the device capabilities.
     */
    public static class Capability {

        private String category;
        private String name;
        private String value;

        /**
         * Returns the category of the <code>Capability</code> object.
         */
        @NonNull
        public String getCategory() {
            return category;
        }

        /**
         * Returns the name for which the value is to be set.
         */
        @NonNull
        public String getName() {
            return name;
        }

        /**
         * Returns the value for the name to be set.
         */
        @NonNull
        public String getValue() {
            return value;
        }

        /**
         * Constructs the <code>Capability</code> with the given category, name and value.
         */
        public Capability(@NonNull String category, @NonNull String name, @NonNull String value) {
            this.category = category;
            this.name = name;
            this.value = value;
        }
    }
}
