package com.company.mysapcpsdkproject.logon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calvera.moh.R;
import com.calvera.moh.utils.LocalSharedStorage;
import com.company.mysapcpsdkproject.app.SAPWizardApplication;
import com.sap.cloud.mobile.flow.FlowManagerService;
import com.sap.cloud.mobile.flow.onboarding.OnboardingContext;
import com.sap.cloud.mobile.flow.onboarding.presenter.FlowPresentationActionHandlerImpl;
import com.sap.cloud.mobile.flow.onboarding.storemanager.StoreManagerStep;
import com.sap.cloud.mobile.foundation.common.ClientProvider;
import com.sap.cloud.mobile.foundation.common.SettingsParameters;

/**
 * The launcher: signs the user in through the onboarding flows and then opens the app's entry screen.
 * The first start runs ONBOARD (welcome screen, sign-in, settings, passcode); once the application store exists,
 * RESTORE unlocks it. Started with {@link #EXTRA_RESET} (logout), or when the user resets from the passcode screen,
 * it runs RESET and then onboards again (SAPWizardApplication.resetApp starts it so on logout).
 */
public class LogonActivity extends AppCompatActivity {

    /** The app's entry screen, opened once the user is signed in. */
    static final String ENTRY_ACTIVITY = "com.calvera.moh.activities.SelectorActivity";

    /** Boolean extra: clear the stores (RESET) before signing in again. */
    public static final String EXTRA_RESET = "com.company.mysapcpsdkproject.logon.RESET";

    private OnboardingFlows onboardingFlows;
    private OnboardingFlows.FlowsServiceConnection connection;
    private FlowManagerService flowManagerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language chosen last (the preference screen relaunches this activity) shows from the sign-in on.
        SAPWizardApplication.setLocale(this, new LocalSharedStorage(this).getLanguage());
        setContentView(R.layout.activity_logon);
        onboardingFlows = new OnboardingFlows(this);
        connection = new OnboardingFlows.FlowsServiceConnection(service -> {
            flowManagerService = service;
            if (savedInstanceState == null) {
                if (getIntent().getBooleanExtra(EXTRA_RESET, false)) {
                    reset();
                } else {
                    startFlow(hasApplicationStore() ? OnboardingFlows.Flowtype.RESTORE : OnboardingFlows.Flowtype.ONBOARD);
                }
            }
        });
        bindService(new Intent(this, FlowManagerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }

    /** The application store is created once a passcode was set (or the store opened without one). */
    private boolean hasApplicationStore() {
        return getApplicationContext().getDatabasePath(StoreManagerStep.DATABASE).exists();
    }

    private OnboardingContext newOnboardingContext() {
        OnboardingContext onboardingContext = new OnboardingContext();
        onboardingContext.setContext(getApplicationContext());
        onboardingContext.setFlowPresentationActionHandler(new FlowPresentationActionHandlerImpl(this));
        return onboardingContext;
    }

    private void startFlow(OnboardingFlows.Flowtype flowtype) {
        onboardingFlows.startFlow(flowtype, newOnboardingContext(), flowManagerService,
                (result, onboardingContext, t) -> runOnUiThread(() -> onFlowResult(flowtype, result, onboardingContext, t)));
    }

    private void onFlowResult(OnboardingFlows.Flowtype flowtype, boolean result, OnboardingContext onboardingContext, Throwable t) {
        if (result) {
            if (onboardingContext.getOkHttpClient() != null) {
                ClientProvider.set(onboardingContext.getOkHttpClient());
            }
            // The OData services open under the service root the sign-in gives, before the entry screen.
            SettingsParameters settings = onboardingContext.getOnboardingParameters() == null ? null
                    : onboardingContext.getOnboardingParameters().getSettingsParameters();
            ((SAPWizardApplication) getApplication()).getSAPServiceManager().openODataStore(
                    settings == null ? null : settings.getBackendUrl(), () -> {
                        startActivity(new Intent().setClassName(this, ENTRY_ACTIVITY));
                        finish();
                    });
        } else if (flowtype == OnboardingFlows.Flowtype.RESTORE && t != null && "Reset".equals(t.getMessage())) {
            // The user chose to reset on the passcode screen.
            reset();
        } else {
            finish();
        }
    }

    /** RESET clears the stores; then the user onboards again, starting at the welcome screen. */
    private void reset() {
        onboardingFlows.startFlow(OnboardingFlows.Flowtype.RESET, newOnboardingContext(), flowManagerService,
                (result, onboardingContext, t) -> runOnUiThread(() -> startFlow(OnboardingFlows.Flowtype.ONBOARD)));
    }
}
