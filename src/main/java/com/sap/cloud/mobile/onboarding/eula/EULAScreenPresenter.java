package com.sap.cloud.mobile.onboarding.eula;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Objects;

/**
 * Provides a screen for displaying a END USER LICENSE AGREEMENT. It can be initialized using an instance of {@link
 * EULAScreenSettings}. If no url is set, a default url is used: file:///android_asset/eula.html
 */
final class EULAScreenPresenter {
    /**
     * Starts in IN_LOADURL so confirm and reject stay disabled until the first page has finished
     * loading.
     */
    private EULAScreenState state = EULAScreenState.IN_LOADURL;
    private EULAScreenSettings settings;

    @NonNull
    private final EULAScreenView view;

    /**
     * ENABLED means the page has loaded and the buttons are active; IN_LOADURL means the screen is
     * still waiting for the first page load.
     */
    protected enum EULAScreenState {
        ENABLED,
        IN_LOADURL
    }

    interface EULAScreenView {
        boolean isTablet();
        void onEULAConfirmed();
        void onEULARejected();
        void loadUrl(String eulaUrl);
        void setProgressBarHidden(boolean gone);
        void setConfirmButtonLabel(String confirmButtonLabel);
        void setRejectButtonLabel(String rejectButtonLabel);
        void changeWebViewWidth(String currentUrl, String eulaUrl);
        void setHeadlineLabel(String title);
        void setHeadlineLabelVisibile(boolean visible);
        void setConfirmEnabled(boolean enabled);
        void setRejectButtonEnabled(boolean enabled);
    }

    /**
     * EULAScreenPresenter will use the passed in view to interact with the Activity.
     * @param view an {@link EULAScreenView} implementation
     */
    EULAScreenPresenter(@Nullable EULAScreenView view) {
        // The parameter is marked Nullable, but null is rejected here, so a missing view fails at
        // construction instead of on first use.
        Objects.requireNonNull(view, "Invalid null view for EULAScreenPresenter");
        this.view = view;
    }

    /**
     * Gets the state of the screen
     * @return a {@link EULAScreenState} value
     */
    EULAScreenState getState() {
        return state;
    }

    /**
     * Sets the state of the screen
     * @param state the desired state
     */
    void setState(EULAScreenState state) {
        this.state = state;
    }

    /**
     * Sets the configuration settings.
     * @param settings instance of EULAScreenSettings to use.
     */
    void setEULAScreenSettings(EULAScreenSettings settings) {
        this.settings = settings;
    }

    /**
     * Applies the settings that were passed into the Activity.
     */
    void applyConfiguration() {
        // Settings must be set before this call. An empty title is treated like a missing one and
        // hides the headline.
        if (settings.getEULATitle() != null && !settings.getEULATitle().isEmpty()) {
            view.setHeadlineLabelVisibile(true);
            view.setHeadlineLabel(settings.getEULATitle());
        } else {
            view.setHeadlineLabelVisibile(false);
        }

        // A null label leaves the button text from the layout unchanged.
        if (settings.getEULAButtonConfirm() != null) {
            view.setConfirmButtonLabel(settings.getEULAButtonConfirm());
        }

        if (settings.getEULAButtonReject() != null) {
            view.setRejectButtonLabel(settings.getEULAButtonReject());
        }

        // reset the state depending if we have to load url or not
        if (state == EULAScreenState.ENABLED) {
            // The page is already loaded, so nothing is reloaded and only the widget states are
            // reapplied.
            enable();
        } else {
            // The buttons are disabled before loading starts, so an agreement that is not yet
            // shown cannot be confirmed.
            disable();
            loadUrl();
        }
    }

    /**
     * Reports that the End User has accepted the License Agreement.
     */
    void onEULAConfirmed() {
        // Ignored while loading, even if a click arrives.
        if (state == EULAScreenState.ENABLED) {
            view.onEULAConfirmed();
        }
    }

    /**
     * Reports that the End User has rejected or canceled the License Agreement.
     */
    void onEULARejected() {
        if (state == EULAScreenState.ENABLED) {
            view.onEULARejected();
        }
    }

    /**
     * Announces that the WebViewClient has finished loading the URL.
     */
    void onWebViewClientFinished() {
        // Only the first finished page switches the state to ENABLED; later page loads in the same
        // web view change nothing here.
        if (state == EULAScreenState.IN_LOADURL) {
            state = EULAScreenState.ENABLED;
            enable();
        }
    }

    /**
     * Reports that the End User has rejected or canceled the License Agreement.
     */
    void onBackTriggered() {
        // Back rejects in any state, so the user can leave while the page is still loading.
        view.onEULARejected();
    }

    /**
     * Changes the width of the WebView depending on the loaded URL.
     * @param currentUrl is the URL loaded in the webView.
     */
    void changeWebViewWidth(String currentUrl) {
        view.changeWebViewWidth(currentUrl, settings.getEULAUrl());
    }

    /**
     * Loads the URL passed into the Activity.
     */
    private void loadUrl() {
        view.loadUrl(settings.getEULAUrl());
    }

    /**
     * Enables the screen.
     */
    private void enable() {
        view.setProgressBarHidden(true);
        view.setConfirmEnabled(true);
        view.setRejectButtonEnabled(true);
    }

    /**
     * Disables the screen.
     */
    private void disable() {
        view.setProgressBarHidden(false);
        view.setConfirmEnabled(false);
        view.setRejectButtonEnabled(false);
    }
}
