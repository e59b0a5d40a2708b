/*
 * Lists ScheduleModel entries, showing each one's English journey segment, English assembly point
 * and departure time in a schedule_new_items row. The list and a day string come in through the
 * constructor. Each ViewHolder looks up its three text views once and reuses them for every later
 * bind.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.ScheduleModel;

import java.util.List;

public class ScheduleNewAdapter extends RecyclerView.Adapter<ScheduleNewAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    List<ScheduleModel> list;
    String day;
    public ScheduleNewAdapter(Context context, List<ScheduleModel> list, String day){
        this.mInflater = LayoutInflater.from(context);
        // Keeps the caller's list, not a copy, so the row count comes from that list's current
        // size.
        this.list = list;
        this.day = day;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.schedule_new_items,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Only the _EN fields are read, so rows always show the English text.
        viewHolder.journeySegment.setText(list.get(i).getJourneySegment_EN());
        viewHolder.assemblyPoint.setText(list.get(i).getAssemblyPoint_EN());
        viewHolder.departureTime.setText(list.get(i).getDepartureTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per holder in the constructor, so a bind only sets text and does no view
         * lookups.
         */
        TextView journeySegment,assemblyPoint,departureTime;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            journeySegment = itemView.findViewById(R.id.journeySegment);
            assemblyPoint = itemView.findViewById(R.id.assemblyPoint);
            departureTime = itemView.findViewById(R.id.departureTime);
        }
    }
}
