/*
 * Shows Restaurants rows through data binding. setList replaces the adapter's own list and redraws
 * it, onCreateViewHolder inflates items_restaurants, and each ViewHolder pushes its row's model
 * into the binding. The layout's binding expressions draw the row.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvera.moh.R;
import com.calvera.moh.databinding.ItemsRestaurantsBinding;
import com.calvera.moh.models.Restaurants;

import java.util.ArrayList;
import java.util.List;

public class RestaurantsAdapter extends RecyclerView.Adapter<RestaurantsAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount is zero until setList is first called.
     */
    private List<Restaurants> list = new ArrayList<>();
    private LayoutInflater inflater;
    public RestaurantsAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setList(List<Restaurants> noticeList) {
        // Clear then addAll makes each call a full replace; notifyDataSetChanged rebinds all
        // visible rows.
        list.clear();
        list.addAll(noticeList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToParent is false because RecyclerView attaches the row itself.
        ItemsRestaurantsBinding binding = DataBindingUtil.inflate(inflater, R.layout.items_restaurants, viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        viewHolder.bind(list.get(i));

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ItemsRestaurantsBinding mBinding;

        public ViewHolder(ItemsRestaurantsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bind(Restaurants restaurants) {
            // executePendingBindings applies the new model at once, so a recycled row never shows
            // the previous restaurant for a frame.
            mBinding.setRestaurants(restaurants);
            mBinding.executePendingBindings();
        }


    }
}
