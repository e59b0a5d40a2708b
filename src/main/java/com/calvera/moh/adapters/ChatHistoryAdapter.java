/*
 * Lists chat conversations and opens ChatDetailsActivity for the tapped one. setList copies the
 * given items into the adapter's own list. Each bound row gets its item through data binding, then
 * has its time and name text overwritten. It also gets a click listener that passes the item along
 * as a Parcelable.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.moh.R;
import com.calvera.moh.activities.ChatDetailsActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.databinding.ItemsChatHistoryBinding;
import com.calvera.moh.models.ChatMessageListRes;
import com.calvera.moh.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryAdapter.ViewHolder> {

    private List<ChatMessageListRes> list = new ArrayList<>();
    Context mContext;
    private LayoutInflater inflater;

    public ChatHistoryAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<ChatMessageListRes> wifiCategoryList) {
        list.clear();
        list.addAll(wifiCategoryList);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChatHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemsChatHistoryBinding itemsChatHistoryBinding = DataBindingUtil.inflate(inflater, R.layout.items_chat_history, parent, false);

        String dateTimeFormat = Constants.SERVER_DATE_TIME_FORMAT;
        String defaulDateTimeFormat = Constants.DATE_FORMAT;
        String date = "";

        // Any time text set here is overwritten for every row in onBindViewHolder.
        String date1 = list.get(viewType).getReceivedTime().replace("T", " ").substring(0,16);
        String date2 =   Utils.getCustomDateConvertion(list.get(viewType).getReceivedTime().replace("T", " "), Constants.SERVER_DATE_TIME_FORMAT, Constants.DATE_FORMAT);
        date = Utils.getFormattedDate(dateTimeFormat, defaulDateTimeFormat, list.get(viewType).getReceivedTime().replace("T", ""));

        itemsChatHistoryBinding.tvTime.setText(date1);

        return new ChatHistoryAdapter.ViewHolder(itemsChatHistoryBinding);
    }


    @Override
    public void onBindViewHolder(@NonNull ChatHistoryAdapter.ViewHolder holder, final int position) {
        holder.bind(list.get(position));
        // Replacing T with a space and keeping 16 characters turns yyyy-MM-ddTHH:mm:ss into
        // yyyy-MM-dd HH:mm; the received time must be at least 16 characters long or substring
        // throws.
        String date1 = list.get(position).getReceivedTime().replace("T", " ").substring(0,16);
        holder.mBinding.tvTime.setText(date1);

        // Shows at most the first two whitespace-separated words, so A B C becomes A B; with a
        // single word, reading index 1 throws and the catch shows just A.
        String[]nameParts = list.get(position).getConversationName().split("\\s+");
        try{
            holder.mBinding.tvFirstName.setText(nameParts[0] +" "+nameParts[1]);
        }catch (Exception e){
            holder.mBinding.tvFirstName.setText(nameParts[0]);
        }

        holder.mBinding.relLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,ChatDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The cast needs ChatMessageListRes to implement Parcelable; the item goes under
                // chatListSelected, with LoadPage set to chat_history.
                bundle.putParcelable("chatListSelected", (Parcelable) list.get(position));
                bundle.putString("LoadPage","chat_history");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }




    @Override
    public int getItemCount() {

        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemsChatHistoryBinding mBinding;

        public ViewHolder(ItemsChatHistoryBinding chatHistoryBinding) {
            super(chatHistoryBinding.getRoot());
            this.mBinding = chatHistoryBinding;

        }

        /**
         * Applies the binding immediately, so the setText calls that onBindViewHolder makes
         * afterwards on the time and name views are the ones that stay.
         */
        public void bind(ChatMessageListRes obj) {
            mBinding.setChatMessageListRes(obj);
            mBinding.executePendingBindings();
        }
    }
    /**
     * Parses and reformats with the same pattern, so valid input comes back unchanged;
     * SimpleDateFormat is lenient by default, so a time of 10:61:00 comes back as 11:01:00, and
     * input not matching the pattern throws ParseException.
     */
    public String showDateFormateTime(String date_Time) throws ParseException {


        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date_Time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

}
