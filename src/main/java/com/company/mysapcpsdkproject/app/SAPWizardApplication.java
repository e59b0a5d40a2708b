package com.company.mysapcpsdkproject.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.calvera.moh.constants.Constants;
import com.calvera.moh.utils.LocalSharedStorage;
import com.company.mysapcpsdkproject.logon.LogonActivity;
import com.company.mysapcpsdkproject.service.SAPServiceManager;
import com.sap.cloud.mobile.foundation.authentication.AppLifecycleCallbackHandler;

import java.util.Locale;

/**
 * The application: keeps the app's language, applying the stored one at start, and resets the app to its start.
 */
public class SAPWizardApplication extends Application {

    /**
     * The screen the app starts with: the sign-in, which opens the app's entry screen once signed in.
     */
    static final String START_ACTIVITY = "com.company.mysapcpsdkproject.logon.LogonActivity";

    private static SAPWizardApplication app;

    /**
     * The OData services; the sign-in opens them (openODataStore) before the app's entry screen.
     */
    private SAPServiceManager sapServiceManager;

    public static SAPWizardApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        setLocale(this, new LocalSharedStorage(this).getLanguage());
        // The sign-in's OAuth2 processor shows its page over the activity in front.
        registerActivityLifecycleCallbacks(AppLifecycleCallbackHandler.getInstance());
        sapServiceManager = new SAPServiceManager(new ConfigurationData(this));
    }

    public SAPServiceManager getSAPServiceManager() {
        return sapServiceManager;
    }

    /**
     * Stores the language and applies it to the given context and to the application.
     */
    public static void setLocale(Context context, String language) {
        new LocalSharedStorage(context).setLanguage(language);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        applyLocale(context, locale);
        applyLocale(context.getApplicationContext(), locale);
    }

    private static void applyLocale(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Clears everything the app stored and returns to the start screen, closing the others; the sign-in then
     * runs the RESET flow (stores and sign-in cleared) and starts again at its welcome screen.
     */
    public void resetApp(Context context) {
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
        Constants.userName = null;
        Intent intent = new Intent().setClassName(context, START_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(LogonActivity.EXTRA_RESET, true);
        context.startActivity(intent);
    }
}
