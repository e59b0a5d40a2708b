/*
 * Carries out EULAScreenPresenter's requests on an EULAScreenActivity's widgets: confirm and
 * reject finish it with RESULT_OK or RESULT_CANCELED, and the other calls set text, enabled state,
 * visibility and, on tablets, the WebView width.
 */
package com.sap.cloud.mobile.onboarding.eula;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.sap.cloud.mobile.onboarding.R;

/**
 * Implementation of {@link EULAScreenPresenter.EULAScreenView}.
 */
final class EULAScreenView implements EULAScreenPresenter.EULAScreenView {
    EULAScreenActivity activity;

    EULAScreenView(EULAScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEULAConfirmed() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onEULARejected() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public void loadUrl(String eulaUrl) {
        activity.webView.loadUrl(eulaUrl);
    }

    @Override
    public void setProgressBarHidden(boolean hidden) {
        activity.progressBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        activity.confirmButton.setEnabled(enabled);
    }

    @Override
    public void setRejectButtonEnabled(boolean enabled) {
        activity.rejectButton.setEnabled(enabled);
    }

    @Override
    public void setHeadlineLabel(String title) {
        activity.titleText.setText(title);
    }

    @Override
    public void setHeadlineLabelVisibile(boolean visible) {
        activity.titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setConfirmButtonLabel(String eulaButtonConfirm) {
        activity.confirmButton.setText(eulaButtonConfirm);
    }

    @Override
    public void setRejectButtonLabel(String eulaButtonReject) {
        activity.rejectButton.setText(eulaButtonReject);
    }

    @Override
    public void changeWebViewWidth(String currentUrl, String eulaUrl) {
        if (isTablet()) {
            // currentUrl must be non-null; with the default EULA URL, a followed link to any other
            // page gets the full display width, and returning to the EULA page restores the fixed
            // tablet width, centered.
            if (!currentUrl.equals(eulaUrl)) {
                activity.layoutParams.width = activity.displayMetrics.widthPixels;
            } else {
                activity.layoutParams.width = Math.round(activity.getResources().getDimension(R.dimen.tablet_content_width));
                activity.layoutParams.gravity = Gravity.CENTER;
            }

            // The activity's shared layoutParams object is changed in place and reapplied; on
            // phones the WebView layout is left untouched.
            activity.webView.setLayoutParams(activity.layoutParams);
        }
    }

    @Override
    public boolean isTablet() {
        // Read from a boolean resource on every call rather than cached.
        return activity.getResources().getBoolean(R.bool.isTablet);
    }
}
