/*
 * Shows Organizeers records in a RecyclerView through the layout_organizer data-binding layout.
 * setList copies records in and redraws all rows. onBindViewHolder binds the record and, when a
 * target Activity class was supplied, attaches a click listener. That listener packs the record
 * into a Bundle and passes it to BaseActivity.moveToActivity. Without a target class, rows are
 * display-only.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.databinding.LayoutOrganizerBinding;
import com.calvera.moh.models.Organizeers;

import java.util.ArrayList;
import java.util.List;

public class OrganizeersAdapter extends RecyclerView.Adapter<OrganizeersAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<Organizeers> list = new ArrayList<>();
    BaseActivity activity;
    /**
     * Activity class to open on a row tap; null turns row clicks off.
     */
    Class locateOrganizers;

    public OrganizeersAdapter(BaseActivity baseActivity, Class locateOrganizers) {
        activity = baseActivity;
        inflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.locateOrganizers = locateOrganizers;
    }

    public void setList(List<Organizeers> contacts) {
        list.clear();
        list.addAll(contacts);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutOrganizerBinding itemViewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_organizer, parent, false);
        return new ViewHolder(itemViewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Binding happens before the listener is set, so the row shows its data whether or not it
        // is clickable.
        holder.bind(this.list.get(position));

        // The target class is fixed per adapter, so either every row is clickable or none is. Each
        // rebind replaces the listener with one for the new position, which is read from the list
        // at tap time.
        if (locateOrganizers != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle oragnizerArgs = new Bundle();
                    // Organizeers must implement Parcelable for this cast to succeed; the record
                    // is stored under the key OragnizerList.
                    oragnizerArgs.putParcelable("OragnizerList", (Parcelable) list.get(position));
                    // Adds a pageLoad entry with the value Dashboard next to the record, and
                    // moveToActivity receives both.
                    oragnizerArgs.putString("pageLoad", "Dashboard");
                    activity.moveToActivity(locateOrganizers, oragnizerArgs);
                }
            });

    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LayoutOrganizerBinding mBinding;

        public ViewHolder(LayoutOrganizerBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        public void bind(Organizeers organizeers) {
            mBinding.setOrganizeers(organizeers);
            mBinding.executePendingBindings();
        }
    }
}
