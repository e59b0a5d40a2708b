/*
 * Renders IncidentList items in a RecyclerView through the items_incidents data-binding layout.
 * setList copies the given items into the adapter's own list and redraws all rows. getItemCount
 * reports that list's size. Each created ViewHolder wraps one binding, and onBindViewHolder pushes
 * the item at its position into that binding.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvera.moh.R;
import com.calvera.moh.databinding.ItemsIncidentsBinding;
import com.calvera.moh.models.IncidentList;

import java.util.ArrayList;
import java.util.List;

public class IncidentsAdapter extends RecyclerView.Adapter<IncidentsAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Starts empty; the positions passed to onBindViewHolder index into this list, which only
     * setList changes.
     */
    private List<IncidentList> list = new ArrayList<>();
    Context mContext;

    public IncidentsAdapter(Context context) {

        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<IncidentList> incidentListList) {
        list.clear();
        list.addAll(incidentListList);
        // A full refresh: every visible row is rebound, and an empty input leaves zero rows.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemsIncidentsBinding itemViewBinding = DataBindingUtil.inflate(inflater, R.layout.items_incidents, parent, false);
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

        private ItemsIncidentsBinding mBinding;

        public ViewHolder(ItemsIncidentsBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        public void bind(IncidentList incidentList) {
            mBinding.setIncidentList(incidentList);
            // Forces the binding to run now, so the row's views hold this incident before it is
            // laid out.
            mBinding.executePendingBindings();
        }
    }
}
