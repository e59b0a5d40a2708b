/*
 * Shows a fixed five rows, each inflated from the layout id given at construction, with no data
 * bound into them. When a target Activity class is given, tapping any row asks the BaseActivity to
 * open it with no extras.
 */
package com.calvera.moh.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.moh.base.BaseActivity;

public class CustomAdapter extends RecyclerView.Adapter {

    public int layout;
    BaseActivity baseActivity;
    Class cl;

    public CustomAdapter(BaseActivity baseActivity, int layout, Class cl) {
        this.baseActivity = baseActivity;
        this.layout = layout;
        this.cl = cl;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type, so any recycled view can serve any position.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // A null class leaves rows without a click listener; otherwise each newly created row gets
        // one.
        if (cl != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baseActivity.moveToActivity(cl, null);
                }
            });
        }
        return new TextTypeViewHolder(view);
    }


    /**
     * Rows keep their inflated content as is, because nothing is set per position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    }


    @Override
    public int getItemCount() {
        // The count is fixed at five and does not depend on any data.
        return 5;
    }


    public static class TextTypeViewHolder extends RecyclerView.ViewHolder {

        public TextTypeViewHolder(View v) {
            super(v);
        }
    }
}
