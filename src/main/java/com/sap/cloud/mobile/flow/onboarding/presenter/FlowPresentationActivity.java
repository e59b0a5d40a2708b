/*
 * A transient activity binds to FlowManagerService while it launches the target activity named in
 * its intent, then hands that activity's result to the flow's current step. It reads the request
 * code and class name from its launching intent. It delegates binding, launching, back presses and
 * results to FlowPresentationPresenter, which drives the progress bar and finishing through
 * FlowPresentationView. Service callbacks are reposted onto the main looper so presenter state is
 * touched only on the main thread, and onDestroy unbinds the service.
 */
package com.sap.cloud.mobile.flow.onboarding.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;

import com.sap.cloud.mobile.flow.FlowManagerService;
import com.sap.cloud.mobile.flow.onboarding.R;

/**
 * FlowPresenterActivity is the MVP view part.
 */
public class FlowPresentationActivity extends Activity {

    static final String CODE = "__CODE__";
    static final String CLASS_NAME = "__CLASS_NAME__";

     /**
      * Request code under which FlowPresentationActionHandlerImpl starts this activity.
      */
     static final int FLOW_PRESENTATION_ACTIVITY = 1;

    private FlowPresentationPresenter presenter;

    ProgressBar progressBar;
    protected FlowManagerService flowManagerService;
    int code;
    String cls;

    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The field is set before the presenter is notified, because the presenter
                    // reaches the flow manager through it when replaying a cached result or back
                    // press.
                    flowManagerService = ((FlowManagerService.LocalBinder) service).getService();
                    presenter.onServiceConnected();
                }
            });
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    presenter.onServiceDisconnected();
                    flowManagerService = null;
                }
            });
        }
    };

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
  }

   @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives -1. Android delivers no activity result for a negative request
        // code, so no result would come back from the target.
        code = getIntent().getIntExtra(CODE, -1);
        cls = getIntent().getStringExtra(CLASS_NAME);

        setContentView(R.layout.flow_presentation);

        progressBar = findViewById(R.id.progress_bar);

        presenter = new FlowPresentationPresenter(new FlowPresentationView(this));
        presenter.doCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        presenter.doUnbindService();
        super.onDestroy();
    }

    /**
     * Copying leaves this activity's own intent unchanged while its extras, including any
     * Settings, are forwarded to the target activity.
     */
    Intent copyIntent() {
        return new Intent(getIntent());
    }

    Intent getIntent(Class clazz) {
        return new Intent(this, clazz);
    }
}
