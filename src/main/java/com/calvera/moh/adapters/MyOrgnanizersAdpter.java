/*
 * Lists Organizeers records in a RecyclerView with the item_my_org data-binding layout. setOrgList
 * copies the given records into the adapter's list and requests a full redraw. The RecyclerView
 * then creates one ViewHolder per visible slot, each holding its ItemMyOrgBinding, and binds the
 * record at each position into it. The BaseActivity passed in supplies the inflater through its
 * system service.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.databinding.ItemMyOrgBinding;
import com.calvera.moh.models.Organizeers;

import java.util.ArrayList;
import java.util.List;

public class MyOrgnanizersAdpter extends RecyclerView.Adapter<MyOrgnanizersAdpter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Empty until setOrgList runs, so getItemCount starts at zero.
     */
    private List<Organizeers> list = new ArrayList<>();
    BaseActivity activity;
    Class locateOrganizers;

    public MyOrgnanizersAdpter(BaseActivity baseActivity, Class locateOrganizers) {
        activity = baseActivity;
        inflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.locateOrganizers = locateOrganizers;
    }

    public void setOrgList(List<Organizeers> contacts) {
        list.clear();
        list.addAll(contacts);
        // Redraws every visible row at once; no per-item change is reported.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ItemMyOrgBinding itemViewBinding = DataBindingUtil.inflate(inflater, R.layout.item_my_org, parent, false);
        return new ViewHolder(itemViewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind replaces the holder's previous record with the one at this position.
        holder.bind(this.list.get(position));
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ItemMyOrgBinding mBinding;

        public ViewHolder(ItemMyOrgBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        public void bind(Organizeers organizeers) {
            mBinding.setOrganizeers(organizeers);
            // Runs the binding immediately so the row shows this organizer before it is drawn.
            mBinding.executePendingBindings();
        }
    }
}
