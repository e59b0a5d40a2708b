/*
 * Shows a user's notifications in three tabs, All, Request and Alerts, fed by
 * NotificationPresenter through the showList (pending contacts) and showAlertsList (alerts)
 * callbacks. Both callbacks append entries to the shared allNotifications list. Three flags mark
 * the active tab and so decide which RecyclerView and adapter a callback redraws. The All view is
 * not drawn by the callbacks. startSplashTimer draws it four seconds after the requests, over
 * whatever has arrived by then. Each tab click clears the shared lists before asking again, so
 * entries from an earlier tab do not build up.
 */
package com.calvera.moh.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.adapters.AlertsAdapter;
import com.calvera.moh.adapters.AllnotificationAdapter;
import com.calvera.moh.adapters.CustomAdapter;
import com.calvera.moh.adapters.NotificationAdapter;
import com.calvera.moh.adapters.PendingContactAdapter;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.NotificationContract;
import com.calvera.moh.databinding.ActivityNotificationBinding;
import com.calvera.moh.models.Alerts;
import com.calvera.moh.models.AllNotification;
import com.calvera.moh.models.Notifications;
import com.calvera.moh.models.PendingContact;
import com.calvera.moh.presenters.NotificationPresenter;
import com.calvera.moh.utils.LocalSharedStorage;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity implements NotificationContract {

    @Override
    public void showNotification(ArrayList<Notifications> list) {
        NotificationAdapter notificationAdapter = new NotificationAdapter(this);
        notificationAdapter.setList(list);
        LinearLayoutManager layoutManagerTrending
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.activityRvNotification.setLayoutManager(layoutManagerTrending);
        binding.activityRvNotification.setAdapter(notificationAdapter);
    }

    @Override
    public void showList(List<PendingContact> list) {
        pendingarrayList = new ArrayList<>(list);
        Log.e("Tag", "arrayListData" + arrayList);
        pendingList = new ArrayList<>(list);
        for (int i = 0; i < pendingarrayList.size(); i++) {
            AllNotification allNotification = new AllNotification();
            allNotification.setTargetHajjNumber(list.get(i).getTargetHajjNumber());
            allNotification.setSourceHajjNumber(list.get(i).getSourceHajjNumber());
            allNotification.setFirstName(list.get(i).getFirstName());
            allNotifications.add(allNotification);
        }
        // On the All tab, once the timer has built its adapter, the newly appended contacts are
        // shown by refreshing it in place.
        if (allClickCheck && allnotificationAdapter != null) {
            allnotificationAdapter.notifyDataSetChanged();
        }
        // On the Request tab the combined list is cleared, which drops the entries just appended.
        // activityRvNotification then gets a PendingContactAdapter over the contacts, and the
        // Request click has already hidden the other view.
        if (requestCheck) {
            allNotifications.clear();
            binding.activityRvNotification.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            pendingContactAdapter = new PendingContactAdapter(pendingarrayList, notificationPresenter);
            binding.activityRvNotification.setAdapter(pendingContactAdapter);
            pendingContactAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showAlertsList(List<Alerts> list) {
        List<Alerts> alerts = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAlertReason().equalsIgnoreCase("NOTIFICATION")) {
                    alerts.add(list.get(i));
                }
            }
        }
        // arrayList feeds the Alerts adapter and alertsList builds the combined entries. Only the
        // message is copied into each combined entry.
        arrayList = new ArrayList<>(alerts);
        alertsList = new ArrayList<>(alerts);
        for (int i = 0; i < alertsList.size(); i++) {
            AllNotification allNotification = new AllNotification();
            allNotification.setAlertMessage(alertsList.get(i).getAlertMessage());
            allNotifications.add(allNotification);
        }

        Log.e("Tag", "ArraylistDatalist" + allNotifications.size());

        // The Alerts tab redraws here; on the All tab an already drawn combined list is refreshed.
        if (alertsCheck) {
            binding.activityNotificationRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            alertsAdapter = new AlertsAdapter(arrayList, notificationPresenter);
            binding.activityNotificationRecyclerView.setAdapter(alertsAdapter);
            alertsAdapter.notifyDataSetChanged();
        } else if (allClickCheck && allnotificationAdapter != null) {
            allnotificationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAlertMessage(String message) {

        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moveToActivityFinish(LaunchPadActivity.class, null);
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    LocalSharedStorage sharedStorage;
    ActivityNotificationBinding binding;
    NotificationPresenter notificationPresenter;
    AllnotificationAdapter allnotificationAdapter;
    PendingContactAdapter pendingContactAdapter;
    AlertsAdapter alertsAdapter;
    TextView tvTitle;
    ArrayList<PendingContact> pendingarrayList;
    ArrayList<Alerts> arrayList;
    ArrayList<PendingContact> pendingList;
    ArrayList<Alerts> alertsList;
    /**
     * Both presenter callbacks and the timer add to this list, every tab click clears it, and the
     * All adapter is built over it.
     */
    ArrayList<AllNotification> allNotifications = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so the delayed redraw runs where views may be touched.
     */
    private final Handler handler = new Handler();
    /**
     * Only allClickCheck starts as true, the other two start as false, so the first screen behaves
     * as the All tab.
     */
    public boolean alertsCheck, requestCheck, allClickCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.notification));
        sharedStorage = new LocalSharedStorage(this);
        Constants.userName = sharedStorage.getUserID();
        enableBackNavigation();
        notificationPresenter = new NotificationPresenter(this);
        notificationPresenter.getAlerts(Constants.userName);
        notificationPresenter.getPendingContact(Constants.userName);
        startSplashTimer();

        // Resets every shared list, asks for alerts and pending contacts again, marks All as
        // active, restarts the delayed redraw and shows the alerts RecyclerView.
        binding.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(allNotifications != null){
                    allNotifications.clear();
                }
                if (pendingarrayList != null) {
                    pendingarrayList.clear();
                }
                if (alertsList != null) {
                    alertsList.clear();
                }
                if (arrayList != null) {
                    arrayList.clear();
                }

                notificationPresenter.getAlerts(Constants.userName);
                notificationPresenter.getPendingContact(Constants.userName);
                allClickCheck = true;
                alertsCheck = false;
                requestCheck = false;
                startSplashTimer();
                binding.activityNotificationRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        // Asks only for pending contacts and starts no timer. Hiding
        // activityNotificationRecyclerView leaves showList's PendingContactAdapter on
        // activityRvNotification as the visible list.
        binding.tvRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(allNotifications != null){
                    allNotifications.clear();
                }
                allClickCheck = false;
                alertsCheck = false;
                requestCheck = true;
                if (pendingarrayList != null) {
                    pendingarrayList.clear();
                }
                if (alertsList != null) {
                    alertsList.clear();
                }
                if (arrayList != null) {
                    arrayList.clear();
                }
                notificationPresenter.getPendingContact(Constants.userName);

                binding.activityNotificationRecyclerView.setVisibility(View.GONE);

            }
        });

        // Asks only for alerts. The alerts list is drawn by showAlertsList once the alerts flag is
        // set, not by the timer.
        binding.tvAlerts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(allNotifications != null){
                    allNotifications.clear();
                }
                if (pendingarrayList != null) {
                    pendingarrayList.clear();
                }
                if (alertsList != null) {
                    alertsList.clear();
                }
                if (arrayList != null) {
                    arrayList.clear();
                }
                notificationPresenter.getAlerts(Constants.userName);

                alertsCheck = true;
                allClickCheck = false;
                requestCheck = false;

                binding.activityNotificationRecyclerView.setVisibility(View.VISIBLE);

            }
        });
        // Only restyles the tabs, highlighting Message and greying the other three; no data is
        // requested or shown.
        binding.tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tvMessage.setBackgroundResource(R.drawable.rectangle_primary_background);
                binding.tvMessage.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.tvAll.setBackgroundResource(R.drawable.rect_primary_light_background);
                binding.tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                binding.tvRequest.setBackgroundResource(R.drawable.rect_primary_light_background);
                binding.tvRequest.setTextColor(getResources().getColor(R.color.colorPrimary));
                binding.tvAlerts.setBackgroundResource(R.drawable.rect_primary_light_background);
                binding.tvAlerts.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
    }

    /**
     * Binds a CustomAdapter for the given card layout and class to the given view, scrolling
     * horizontally rather than vertically like the other lists.
     */
    public void showNotificationdapter(RecyclerView recyclerView, @LayoutRes final int cardLayoutResId, final Class protoClass) {
        CustomAdapter customAdapter = new CustomAdapter(this, cardLayoutResId, protoClass);
        LinearLayoutManager layoutManagerTrending = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManagerTrending);
        recyclerView.setAdapter(customAdapter);
    }

    // Shows the combined list after the presenter calls have had time to fill it
    private void startSplashTimer() {

        // Passing null removes every pending run, so repeated All clicks within four seconds give
        // a single redraw, 4000 ms after the last click.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {

            public void run() {
                // An empty entry is appended after whatever has arrived, so the list always has at
                // least one item. For example, two alerts and one contact give four rows.
                AllNotification allNotification = new AllNotification();
                allNotifications.add(allNotification);
                binding.activityNotificationRecyclerView.setLayoutManager(new LinearLayoutManager(NotificationActivity.this, LinearLayoutManager.VERTICAL, false));
                allnotificationAdapter = new AllnotificationAdapter(allNotifications, notificationPresenter);
                binding.activityNotificationRecyclerView.setAdapter(allnotificationAdapter);
                allnotificationAdapter.notifyDataSetChanged();
            }
        }, 4000);
    }
}
