package com.sap.cloud.mobile.foundation.authentication;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Activity used handles callbacks from the authentication server.  Generally, this activity is in the
 * AndroidManifest.xml with an intent filter for the callback URL coming back from the authorization server.
 * <p>
 * <activity
 * Android:name="com.sap.cloud.mobile.foundation.authentication.OAuth2RedirectActivity"
 * Android:launchMode="singleTask">
 * <intent-filter>
 * <action Android:name="Android.intent.action.VIEW" />
 * <category Android:name="Android.intent.category.DEFAULT" />
 * <category Android:name="Android.intent.category.BROWSABLE" />
 * <data Android:host="auth" Android:scheme="smpstore" />
 * </intent-filter>
 * </activity>
 */
public class OAuth2RedirectActivity extends Activity {

    /**
     * Handles activity for auth callback.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes the callback URI from the launching intent to OAuth2AuthorizationActivity.
        // finish() then closes this activity at once, so it does not stay in the back stack.
        startActivity(OAuth2AuthorizationActivity.createResponseIntent(this, getIntent().getData()));
        finish();
    }
}
