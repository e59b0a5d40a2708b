/*
 * Supplies a spinner with Office objects, showing each one's office id in the tv_value view of an
 * item_spinner row. getItem hands back the whole Office, so the caller can read any field of the
 * selection. The constructor's list is used directly as the data source and must not be null.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.Office;

import java.util.ArrayList;
import java.util.List;

public class OfficeSpinnerAdapter extends BaseAdapter {
    String EstablishmentId;
    private List<Office> resultList = new ArrayList<>();
    private Context mContext;

    public OfficeSpinnerAdapter(Context con, List<Office> resultList) {
        mContext = con;
        this.resultList = resultList;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Office getItem(int position) {
        return resultList.get(position);
    }

    @Override

    public long getItemId(int position) {
        // Row ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates only when no recycled row is offered; otherwise only the text changes.
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_spinner, parent, false);
        }

        ((TextView) convertView.findViewById(R.id.tv_value)).setText(getItem(position).getOfficeId());

        return convertView;
    }

}
