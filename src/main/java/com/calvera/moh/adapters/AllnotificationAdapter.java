/*
 * Lists notifications in a RecyclerView where each row can hold an alert message, a contact
 * request with accept and decline buttons, or both. The adapter reads straight from the list
 * passed to its constructor, so getItemCount follows that list's current size. Accept and decline
 * taps go to the NotificationPresenter with the row's target and source Hajj numbers.
 */
package com.calvera.moh.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.models.AllNotification;
import com.calvera.moh.presenters.NotificationPresenter;

import java.util.ArrayList;
import java.util.List;

public class AllnotificationAdapter extends RecyclerView.Adapter<AllnotificationAdapter.ViewHolder> {

    private List<AllNotification> list;
    BaseActivity activity;
    private LayoutInflater inflater;
    Class locateOrganizers;
    /**
     * Kept by reference from the constructor rather than copied, so the caller's later changes
     * show only after the caller notifies the adapter.
     */
    public ArrayList<AllNotification> pendingContacts;
    NotificationPresenter notificationPresenter;

    public AllnotificationAdapter(ArrayList<AllNotification> pendingContacts,NotificationPresenter notificationPresenter) {
        this.pendingContacts = pendingContacts;
        this.notificationPresenter = notificationPresenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_notification, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        // Visibility is set in both branches because holders are recycled; a row without an alert
        // must hide a section that a previous row may have shown.
        if (pendingContacts.get(position).getAlertMessage()==null)
        {
            holder.ll_alerts.setVisibility(View.GONE);
        } else {
            holder.ll_alerts.setVisibility(View.VISIBLE);
        }
        // A null first name hides the request section, and with it the accept and decline buttons.
        if (pendingContacts.get(position).getFirstName() == null){
            holder.ll_request.setVisibility(View.GONE);

        } else {
            holder.ll_request.setVisibility(View.VISIBLE);
        }
        holder.tv_data.setText(pendingContacts.get(position).getAlertMessage());
        Log.e("Tag", "NameData"+pendingContacts.get(position).getTargetHajjNumber());

        holder.iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the target number first and the source number second, the same order the
                // decline call below uses.
                notificationPresenter.getAproveContact(pendingContacts.get(position).getTargetHajjNumber(),pendingContacts.get(position).getSourceHajjNumber());

            }
        });

        holder.iv_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationPresenter.getDeclineContact(pendingContacts.get(position).getTargetHajjNumber(),pendingContacts.get(position).getSourceHajjNumber());
            }
        });

        // The request name is filled from the first name, but only when the target Hajj number is
        // present.
        if (pendingContacts.get(position).getTargetHajjNumber() !=null){
                holder.tv_requestName.setText(pendingContacts.get(position).getFirstName());
            }

    }

    @Override
    public int getItemCount() {
        return pendingContacts.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_data, tv_requestName;
        ImageView iv_accept, iv_decline;
        LinearLayout ll_alerts, ll_request;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_data = itemView.findViewById(R.id.tv_data);
            tv_requestName = itemView.findViewById(R.id.tv_requestName);
            iv_accept = itemView.findViewById(R.id.iv_accept);
            iv_decline = itemView.findViewById(R.id.iv_decline);
            ll_alerts = itemView.findViewById(R.id.ll_alerts);
            ll_request = itemView.findViewById(R.id.ll_request);
        }
    }
}
