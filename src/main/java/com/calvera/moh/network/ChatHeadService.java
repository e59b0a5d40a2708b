/*
 * Foreground service that draws a 56 dp round image in the top-end corner of the screen through
 * the WindowManager. Tapping the image opens ChatHistoryActivity with the extra onLoadPage set to
 * "chat_history". The view is added in onCreate and removed in onDestroy, so it lasts exactly as
 * long as the service.
 */
package com.calvera.moh.network;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvera.moh.R;
import com.calvera.moh.activities.ChatHistoryActivity;

/**
 * The chat head: a round button drawn over other apps (the dashboard starts it only with the
 * overlay permission) that opens the chat history.
 */
public class ChatHeadService extends Service {

    /**
     * Uses 22 rather than LocationEmitService's 21, so both foreground notifications can show at
     * once without one replacing the other.
     */
    private static final int NOTIFICATION_ID = 22;

    private WindowManager windowManager;
    private ImageView chatHead;

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes into the foreground before adding the view, using LocationEmitService's helper and
        // its shared channel.
        startForeground(NOTIFICATION_ID, LocationEmitService.notification(this, getString(R.string.notification)));
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        chatHead = new ImageView(this);
        chatHead.setImageResource(R.drawable.account_default);
        chatHead.setBackgroundResource(R.drawable.circle_primary_background);
        chatHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatHeadService.this, ChatHistoryActivity.class);
                intent.putExtra("onLoadPage", "chat_history");
                // A service is not an activity, so Android requires NEW_TASK to start an activity
                // from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Converts 56 dp to pixels; for example, at a density of 2.0 the image is 112 px square.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        // API 26 and later accept only TYPE_APPLICATION_OVERLAY for windows drawn over other apps,
        // so TYPE_PHONE is used only on older versions. NOT_FOCUSABLE sends key input to the app
        // underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(chatHead, params);
    }

    @Override
    public void onDestroy() {
        // Removes the view that onCreate added.
        windowManager.removeView(chatHead);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }
}
