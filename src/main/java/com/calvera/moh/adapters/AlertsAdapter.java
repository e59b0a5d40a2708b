/*
 * Binds a list of alerts to rows built in code, each a vertical pair of text views for message and
 * reason. The list is held as given, so changes to it show only after the owner notifies the
 * adapter.
 */
package com.calvera.moh.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.models.Alerts;
import com.calvera.moh.presenters.NotificationPresenter;

import java.util.ArrayList;

/**
 * The alerts tab of the notifications: one row per alert with its message and reason.
 */
public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.ViewHolder> {

    private final ArrayList<Alerts> alerts;
    private final NotificationPresenter notificationPresenter;

    public AlertsAdapter(ArrayList<Alerts> alerts, NotificationPresenter notificationPresenter) {
        this.alerts = alerts;
        this.notificationPresenter = notificationPresenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView layout params at full width make each row span the list.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 12 dp to pixels: at density 2.0 the padding is 24 px on each side.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(parent.getContext());
        TextView reason = new TextView(parent.getContext());
        row.addView(message);
        row.addView(reason);
        return new ViewHolder(row, message, reason);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Alerts alert = alerts.get(position);
        holder.tvMessage.setText(alert.getAlertMessage());
        holder.tvReason.setText(alert.getAlertReason());
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvMessage;
        final TextView tvReason;

        /**
         * The row has no view ids, so the holder keeps the two text views and binding never looks
         * them up.
         */
        ViewHolder(LinearLayout row, TextView tvMessage, TextView tvReason) {
            super(row);
            this.tvMessage = tvMessage;
            this.tvReason = tvReason;
        }
    }
}
