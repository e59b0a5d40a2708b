/*
 * Shows one conversation's messages, telling the user's own messages from others by comparing each
 * sender Hajj number with the hajjNo given at construction. Both view types inflate the same
 * layout, which holds a sender section and a receiver section. onBindViewHolder writes the text
 * into both and shows only the matching one. setData and add append a message and scroll the given
 * RecyclerView to the last position.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.ChatDetailsRes;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailsAdapter extends RecyclerView.Adapter<ChatDetailsAdapter.MessageHolder> {
    private Context mContext;
    private List<ChatDetailsRes> mMessages;
    private static final int OTHER_MESSAGE = 1 ;
    private static final int MY_MESSAGE = 0 ;
    private final String TAG  = "ChatMessageAdapter";
    RecyclerView recyclerView;
    String hajjNo;
    /**
     * recyclerView is used only to scroll to the newest message after an append.
     */
    public ChatDetailsAdapter(Context context, List<ChatDetailsRes> messages, RecyclerView recyclerView, String hajjNo) {
        mContext = context;
        mMessages = messages;
        this.recyclerView = recyclerView;
        this.hajjNo = hajjNo;
    }

    /**
     * Creates the list when it is null, appends, redraws all rows and scrolls to the new last
     * index; with three messages already present, the new message lands at index 3 and that is the
     * scroll target.
     */
    public void setData(ChatDetailsRes myDataset)
    {
        if (mMessages!=null){
            mMessages.add(myDataset);
        }else{
            mMessages = new ArrayList<>();
            mMessages.add(myDataset);
        }
        notifyDataSetChanged();
        recyclerView.scrollToPosition(mMessages.size()-1);
    }

    @Override
    public int getItemViewType(int position) {
        // Each message needs a non-null sender number, since equals is called on it; a null one
        // throws NullPointerException here and in onBindViewHolder.
        if (mMessages.get(position).getSenderHajjNumber().equals(hajjNo)) {
            return MY_MESSAGE;

        } else {
            return OTHER_MESSAGE;
        }
    }

    @Override
    public int getItemCount() {
        return mMessages == null ? 0 : mMessages.size();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType == OTHER_MESSAGE)
        {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_othermessage2, parent, false);
        }
        else
        {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_othermessage2, parent, false);
        }

        return new MessageHolder(view);
    }

    /**
     * Unlike setData, this assumes the list is non-null and notifies only the inserted row, so
     * existing rows are not rebound.
     */
    public void add(ChatDetailsRes object)
    {
        mMessages.add(object);
        notifyItemInserted(mMessages.size() - 1);
        recyclerView.scrollToPosition(mMessages.size()-1);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        ChatDetailsRes message = mMessages.get(position);
        holder.tvChatMessage1.setText(message.getMessage());
        holder.tvChatMessage.setText(message.getMessage());
        Log.e("tag","HajjjDetaillsssjkjkk"+message.getSenderHajjNumber());
        Log.e("tag","HajjjDetaillsssjhhjhj"+hajjNo);
        // Both sections are set on every bind because holders are recycled; a sender number that
        // equals the user's shows the sender section and hides the receiver one.
        if (message.getSenderHajjNumber().equals(hajjNo)){
            holder.l2Receiver.setVisibility(View.GONE);
            holder.l1Sender.setVisibility(View.VISIBLE);
        }
        else{
            holder.l2Receiver.setVisibility(View.VISIBLE);
            holder.l1Sender.setVisibility(View.GONE);
        }

    }

    class MessageHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvTime1;
        TextView tvChatMessage;
        TextView tvChatMessage1;
        LinearLayout l1Sender;
        LinearLayout l2Receiver;
        ImageView ivChat;
        ImageView ivProfile;

        MessageHolder(View itemView) {
            super(itemView);

            tvChatMessage = (itemView.findViewById(R.id.tvChatMessage));
            tvChatMessage1 = (itemView.findViewById(R.id.tvChatMessage1));
            tvTime = (itemView.findViewById(R.id.ivtime));
            tvTime1 = (itemView.findViewById(R.id.ivtime1));

            l1Sender = (itemView.findViewById(R.id.l1Sender));
            l2Receiver = (itemView.findViewById(R.id.l2Receiver));
        }
    }
}
