/*
 * Shows bus entries in a RecyclerView using data-bound rows. setList copies the given models into
 * the adapter's own list and redraws everything. Each holder's bind writes the departure time,
 * start location and destination into the row's three text views.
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
import com.calvera.moh.databinding.ItemsBusBinding;
import com.calvera.moh.models.BusModel;
import com.calvera.moh.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BusAdapter extends RecyclerView.Adapter<BusAdapter.ViewHolder> {
    BaseActivity activity;
    private List<BusModel> list = new ArrayList<>();
    private LayoutInflater inflater;


    public BusAdapter(BaseActivity activity, Class locateOrganizers) {
        this.activity = activity;
        // The inflater is taken from the activity, so the activity must be non-null when the
        // adapter is built.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears and then refills the internal list, so later changes to the passed list do not reach
     * the adapter until setList is called again.
     */
    public void setList(List<BusModel> wifiCategoryList) {
        list.clear();
        list.addAll(wifiCategoryList);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BusAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemsBusBinding itemsBusBinding = DataBindingUtil.inflate(inflater, R.layout.items_bus, parent, false);
        return new BusAdapter.ViewHolder(itemsBusBinding);
    }


    @Override
    public void onBindViewHolder(@NonNull BusAdapter.ViewHolder holder, final int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private ItemsBusBinding mBinding;

        public ViewHolder(ItemsBusBinding busBinding) {
            super(busBinding.getRoot());
            this.mBinding = busBinding;

        }

        public void bind(BusModel model)
        {
            // Prefixes the departing_at string to the time text that Utils.getTime derives from
            // the model's departure time.
            mBinding.text1.setText(activity.getResources().getString(R.string.departing_at) +
                    Utils.getTime(model.getDepartureTime()));
            mBinding.text2.setText(model.getStartLocation());
            mBinding.text3.setText(activity.getResources().getString(R.string.departing_at)+
                    model.getDestination());

            // Applies the binding at once, so a recycled row shows this model's text before it is
            // drawn instead of waiting for the next frame.
            mBinding.executePendingBindings();
        }
    }
}
