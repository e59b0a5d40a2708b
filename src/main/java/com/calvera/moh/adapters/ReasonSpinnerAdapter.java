/*
 * Feeds a Spinner or list widget with Establishment entries, showing each entry's name in an
 * item_spinner row. getView reuses a recycled row when one is given and inflates one only when
 * there is none.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.Establishment;

import java.util.ArrayList;
import java.util.List;

public class ReasonSpinnerAdapter extends BaseAdapter {
    private List<Establishment> resultList = new ArrayList<>();
    private Context mContext;
    String EstablishmentId;

    public ReasonSpinnerAdapter(Context mContext, List<Establishment> resultList) {
        this.mContext = mContext;
        // Holds the caller's list itself, not a copy, so count and items follow whatever that list
        // contains.
        this.resultList = resultList;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Establishment getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only without a recycled view; the text is reset on every call, so
        // reused rows never keep an old name.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_spinner, parent, false);
        }

        TextView tvValue = convertView.findViewById(R.id.tv_value);
        tvValue.setText((getItem(position)).getEstablishmentName());
        return convertView;
    }
}
