package com.sap.cloud.mobile.flow.onboarding;

import com.sap.cloud.mobile.foundation.authentication.OAuth2Configuration;
import com.sap.cloud.mobile.foundation.common.SettingsParameters;

import java.io.Serializable;
import java.net.MalformedURLException;

/**
 * Class represents parameters used in creating onboarding application. It represents the parameters which can be
 * passed at run time in order to creating an onboarding application.
 *
 */
 public class OnboardingParameters implements Serializable {

	//Serial version for Evolution capability
	private static final long serialVersionUID = 1002;

	/**
	 * These four values feed build(); their setters are locked once build() has run.
	 */
	private String url;
	private String deviceId;
	private String applicationId;
	private String applicationVersion;
	private OAuth2Configuration oAuth2Configuration;

	/**
	 * Transient, so it is null after deserialization; build() must be called again, and until then
	 * the setters accept changes.
	 */
	transient SettingsParameters settingsParameters;

	/**
	 * Create settingsParameters; afterwards the setters throw IllegalStateException
	 * @throws MalformedURLException
	 */
	public void build() throws MalformedURLException {
		// If the constructor throws, the field keeps its previous value; calling build() again
		// replaces the settings with a new instance from the current values.
		settingsParameters = new SettingsParameters(url, applicationId, deviceId, applicationVersion);
	}


	/**
	 * Sets the ServiceURL in the onBoardingoptions
	 * @param url Server url obtained
	 */
	public void setUrl(String url) {
		// Changing a value after build() would leave the settings parameters stale, so it is
		// refused instead.
		if(settingsParameters != null) {
			throw new IllegalStateException("SettingsParameters already created");
		}
		this.url = url;
	}


	/**
	 * Sets the deviceID in the onBoardingoptions
	 * @param deviceId Unique deviceId
	 */
	public void setDeviceId(String deviceId) {
		if(settingsParameters != null) {
			throw new IllegalStateException("SettingsParameters already created");
		}
		this.deviceId = deviceId;
	}

	/**
	 * Sets the AppId in the onBoardingoptions
	 * @param applicationId Unique Identifier for the application(For ex: com.sap.java.my.app)
	 */
	public void setApplicationId(String applicationId) {
		if(settingsParameters != null) {
			throw new IllegalStateException("SettingsParameters already created");
		}
		this.applicationId = applicationId;
	}

	/**
	 * Sets the app version in the onBoardingoptions
	 * @param applicationVersion String representing version of application to be connected to
	 */
	public void setApplicationVersion(String applicationVersion) {
		if(this.settingsParameters != null) {
			throw new IllegalStateException("SettingsParameters already created");
		}
		this.applicationVersion = applicationVersion;
	}

    /**
     * Gets the settings parameters created by build().
     * @return The settings parameters, or null if not built yet.
     */
    public SettingsParameters getSettingsParameters() {
        return settingsParameters;
    }

	/**
	 * Sets the OAuth2Configuration required for OAuth
	 * @param oAuth2Configuration Holder for OAuth settings
	 */
	public void setOAuth2Configuration(OAuth2Configuration oAuth2Configuration) {
		// Not part of the settings parameters, so it has no build() lock and may change at any
		// time.
		this.oAuth2Configuration = oAuth2Configuration;
	}

	/**
	 * Return the OAuth2Configuration required for OAuth
	 * @return Holder for OAuth settings
	 */
	public OAuth2Configuration getOAuth2Configuration() {
		return oAuth2Configuration;
	}

	/**
	 * Gets the applicationId.
	 * @return String representing application id.
	 */
	public String getApplicationId() {
		return applicationId;
	}

}
