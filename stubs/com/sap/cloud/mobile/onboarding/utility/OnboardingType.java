// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.utility.OnboardingType (not served by any registry),
// written from its callers: the kinds of onboarding the welcome and activation screens offer.
package com.sap.cloud.mobile.onboarding.utility;

/**
 * How the welcome screen gets the service configuration: by itself (standard), or by asking the user for an
 * e-mail address (discovery service), a QR code, or either.
 */
public enum OnboardingType {
    STANDARD_ONBOARDING,
    ACTIVATION_MAIL_ONBOARDING,
    DISCOVERY_SERVICE_ONBOARDING,
    BARCODE_ONBOARDING,
    BARCODE_OR_DISCOVERY_SERVICE_ONBOARDING
}
