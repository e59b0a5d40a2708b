/*
 * Shows stoning time slots as tappable labels where only one is highlighted at a time. A tap
 * reports the slot to IndividualScheduleActivity, records its time in selectedId and restyles both
 * the new and the previous label. During binding a row is tapped in code to restore the selection.
 * The tapped row is the one whose text equals selectedId, or row 0 when nothing is selected.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.activities.IndividualScheduleActivity;
import com.calvera.moh.databinding.LayoutSlotItemBinding;
import com.calvera.moh.models.ScheduleModel;

import java.util.ArrayList;
import java.util.List;

public class SlotAdapter extends RecyclerView.Adapter<SlotAdapter.ViewHolder> {
    private List<ScheduleModel> list = new ArrayList<>();
    private LayoutInflater inflater;
    IndividualScheduleActivity individualScheduleActivity;
    /**
     * The label currently styled as selected, so the next tap can restore its unselected style.
     */
    TextView previous;
    /**
     * Holds the selected slot's stoning time text; null or "" means nothing is selected yet.
     */
    String selectedId = "";

    public SlotAdapter(IndividualScheduleActivity context, String  selectedId) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        individualScheduleActivity = context;
        this.selectedId = selectedId;
    }

    public void setList(List<ScheduleModel> noticeList) {
        list.clear();
        list.addAll(noticeList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutSlotItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_slot_item, viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        viewHolder.bind(list.get(position));
        viewHolder.mBinding.text.setText(list.get(position).getStoningTime());
        // Every bind resets the unselected style first, because a recycled row may still carry the
        // selected style.
        viewHolder.mBinding.text.setBackground(individualScheduleActivity.getDrawable(R.drawable.rect_primary_light_background));
        viewHolder.mBinding.text.setTextColor(individualScheduleActivity.getResources().getColor(R.color.colorPrimary));
        viewHolder.mBinding.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is told before the styling changes, and this also happens for the
                // code-driven clicks made during binding.
                individualScheduleActivity.onClick(list.get(position));
                selectedId = list.get(position).getStoningTime();
                viewHolder.mBinding.text.setBackground(individualScheduleActivity.getDrawable(R.drawable.rect_primary_background));
                viewHolder.mBinding.text.setTextColor(individualScheduleActivity.getResources().getColor(R.color.colorWhite));
                // The reset is skipped when the same label is tapped again, so it keeps the
                // selected style.
                if(previous != null && previous != viewHolder.mBinding.text) {
                    previous.setBackground(individualScheduleActivity.getDrawable(R.drawable.rect_primary_light_background));
                    previous.setTextColor(individualScheduleActivity.getResources().getColor(R.color.colorPrimary));
                }
                previous = viewHolder.mBinding.text;
            }
        });
        // A code tap runs the listener above, so binding can select a row and notify the activity.
        // With selectedId "10:30", the row showing "10:30" is tapped when it binds.
        if(selectedId != null  && !selectedId.equals("")) {
            if (viewHolder.mBinding.text.getText().equals(selectedId)) {
                viewHolder.mBinding.text.performClick();
            }
        } else {
          // With no saved selection the first row is tapped. That tap sets selectedId, so later
          // binds use the text-matching branch instead.
          if(position == 0) {
              viewHolder.mBinding.text.performClick();
          }
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LayoutSlotItemBinding mBinding;

        public ViewHolder(LayoutSlotItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bind(ScheduleModel slot) {
            mBinding.setSlot(slot);
            mBinding.executePendingBindings();
        }
    }
}
