/*
 * Lists pending contact requests from a PendingContact list, showing each first name with accept
 * and decline icons. A tap on either icon sends the row's target and source Hajj numbers to the
 * NotificationPresenter's approve or decline call. The class also implements NotificationContract
 * with methods that do nothing and a network check that returns false, so calls through that
 * interface have no effect. The list passed to the constructor is the live data source for
 * getItemCount and onBindViewHolder.
 */
package com.calvera.moh.adapters;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.NotificationContract;
import com.calvera.moh.models.Alerts;
import com.calvera.moh.models.Notifications;
import com.calvera.moh.models.PendingContact;
import com.calvera.moh.presenters.NotificationPresenter;

import java.util.ArrayList;
import java.util.List;

public class PendingContactAdapter extends RecyclerView.Adapter<PendingContactAdapter.ViewHolder> implements NotificationContract {

    /**
     * Shared with the caller by reference; positions index into it, so it must not be null.
     */
    public ArrayList<PendingContact> pendingContacts;
    NotificationPresenter notificationPresenter;
    BaseActivity activity;
    Class locateOrganizers;
    private LayoutInflater inflater;
    private List<PendingContact> list;

    /**
     * The presenter must be non-null before any icon is tapped, because both click handlers call
     * it.
     */
    public PendingContactAdapter(ArrayList<PendingContact> pendingContacts, NotificationPresenter notificationPresenter) {
        this.pendingContacts = pendingContacts;
        this.notificationPresenter = notificationPresenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // item_pendingcontact must contain tv_data, iv_accept and iv_decline, which the ViewHolder
        // looks up once.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pendingcontact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_data.setText(pendingContacts.get(position).getFirstName());
        // Logs the target number at error level on every bind.
        Log.e("Tag", "NameData" + pendingContacts.get(position).getTargetHajjNumber());
        // Each bind replaces the row's earlier listeners. Each listener captures this bind's
        // position and reads the list entry only when tapped. For example, a row bound at position
        // 2 approves whatever entry sits at index 2 at tap time.
        holder.iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Target number first, then source; the decline call uses the same order.
                notificationPresenter.getAproveContact(pendingContacts.get(position).getTargetHajjNumber(), pendingContacts.get(position).getSourceHajjNumber());
            }
        });

        holder.iv_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationPresenter.getDeclineContact(pendingContacts.get(position).getTargetHajjNumber(), pendingContacts.get(position).getSourceHajjNumber());
            }
        });

    }

    @Override
    public int getItemCount() {
        return pendingContacts.size();
    }

    @Override
    public boolean isNetworkConnected() {
        // Reports no network on every call.
        return false;
    }

    /**
     * This and the following NotificationContract callbacks have empty bodies, so messages,
     * loading states, alerts and errors sent to this adapter are dropped.
     */
    @Override
    public void showMessage(String str) {

    }

    @Override
    public void showMessage(int resId) {

    }

    @Override
    public void showAlertsList(List<Alerts> list) {

    }

    @Override
    public void showLoadingDefault() {

    }

    @Override
    public void showAlert(String message, DialogInterface.OnClickListener listener) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showLoading(String message, DialogInterface.OnCancelListener listener) {

    }

    @Override
    public void showLoading(String message, boolean Cancellable) {

    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(int resId) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void showAlertMessage(String text) {

    }

    @Override
    public void showNotification(ArrayList<Notifications> list) {

    }

    /**
     * The list delivered here is not stored; the displayed rows come only from the constructor's
     * list.
     */
    @Override
    public void showList(List<PendingContact> pendingContacts) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_data;
        ImageView iv_accept, iv_decline;

        /**
         * The views are looked up once per holder and reused across binds, so each bind only sets
         * text and listeners.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_data = itemView.findViewById(R.id.tv_data);
            iv_accept = itemView.findViewById(R.id.iv_accept);
            iv_decline = itemView.findViewById(R.id.iv_decline);
        }
    }

}
