/*
 * Foreground service that posts the device position to location/{hajjNumber}, using the
 * LocationListener callbacks it implements itself. onCreate registers the GPS and network
 * providers and sends each provider's cached fix. Every later fix goes through onLocationChanged,
 * which reads the stored user ID and enqueues the POST. The static notification helper is also
 * used by ChatHeadService.
 */
package com.calvera.moh.network;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.calvera.moh.R;
import com.calvera.moh.models.LocateUserRes;
import com.calvera.moh.models.Response;
import com.calvera.moh.utils.LocalSharedStorage;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Sends the user's position to the backend (location/{hajjNumber}) while the app runs, so that
 * contacts can locate them: the last known position at start, then every update of the GPS and
 * network providers. Started by the dashboard and LaunchConnectFragment, stopped at logout.
 */
public class LocationEmitService extends Service implements LocationListener {

    /**
     * Package-visible so that ChatHeadService's notification, built by the same helper, uses this
     * channel too.
     */
    static final String CHANNEL = "moh_services";
    private static final int NOTIFICATION_ID = 21;
    /**
     * A minimum of 60,000 ms between updates; together with the minimum distance of 0 passed
     * below, updates are limited by time only.
     */
    private static final long INTERVAL = 60 * 1000;

    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(NOTIFICATION_ID, notification(this, getString(R.string.app_name)));
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without fine location permission the service stays in the foreground but registers
        // nothing and sends nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // Providers the device lacks are skipped, because requesting updates from an unknown
            // provider throws.
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, INTERVAL, 0, this);
                // The cached fix is sent at once so the backend has a position before the first
                // update arrives. With both providers present, up to two positions are posted at
                // start.
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it; the start intent is
        // not used, so a null intent on restart does no harm.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // USERID is read again on every fix, so fixes that arrive while no user ID is stored are
        // dropped without a request.
        String hajjNumber = new LocalSharedStorage(this).getUserID();
        if (hajjNumber == null) {
            return;
        }
        LocateUserRes res = new LocateUserRes();
        res.setHajjNumber(hajjNumber);
        // The doubles are turned into text by string concatenation; for example, a latitude of
        // 21.4225 is sent as "21.4225".
        res.setLatitude("" + location.getLatitude());
        res.setLongitude("" + location.getLongitude());
        // Sent asynchronously and only logged, so a failed position is not retried; the next fix
        // is posted on its own.
        NetworkServiceBuilder.buildLocation().postUserLocation(hajjNumber, res).enqueue(new Callback<Response<Object>>() {
            @Override
            public void onResponse(Call<Response<Object>> call, retrofit2.Response<Response<Object>> response) {
                Log.i("LocationEmitService", "location sent: " + response.code());
            }

            @Override
            public void onFailure(Call<Response<Object>> call, Throwable t) {
                Log.e("LocationEmitService", "location not sent", t);
            }
        });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener added in onCreate so no fixes are handled after the service
        // ends.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The notification a service started with startForegroundService shows while it runs.
     */
    static android.app.Notification notification(Context context, String text) {
        // Channels exist only from API 26. Creating a channel whose id already exists keeps that
        // channel, so both services calling this helper leave one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_android_white)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .build();
    }
}
