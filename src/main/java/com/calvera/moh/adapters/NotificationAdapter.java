/*
 * Turns Notifications objects into RecyclerView rows built from the items_notification_message
 * data-binding layout. setList refills the adapter's own list and redraws everything.
 * onCreateViewHolder inflates one binding per ViewHolder, and onBindViewHolder hands the item at
 * the given position to that binding.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvera.moh.R;
import com.calvera.moh.databinding.ItemsNotificationMessageBinding;
import com.calvera.moh.models.Notifications;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The adapter's own list, initially empty. setList copies the caller's items in, so later
     * edits to the caller's list show only after setList is called again.
     */
    private List<Notifications> list = new ArrayList<>();

    public NotificationAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<Notifications> notificationsList) {
        list.clear();
        list.addAll(notificationsList);
        // Without position info every visible row is rebound; an empty input leaves the list
        // blank.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemsNotificationMessageBinding itemViewBinding = DataBindingUtil.inflate(inflater, R.layout.items_notification_message, parent, false);
        return new ViewHolder(itemViewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is bounded by getItemCount, which reports this list's size.
        holder.bind(this.list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ItemsNotificationMessageBinding mBinding;

        public ViewHolder(ItemsNotificationMessageBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        public void bind(Notifications notifications) {
            mBinding.setNotifications(notifications);
            // Executes the bindings now rather than at the next frame, so the row is complete
            // before layout.
            mBinding.executePendingBindings();
        }
    }
}
