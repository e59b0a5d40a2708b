/*
 * Shows chat messages as bubbles, aligned right when isMine is true and left otherwise. It reads
 * from the list given to the constructor, and add appends to that same list.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.ChatDetailsRes;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {


    Context mContext;
    ArrayList<ChatDetailsRes> mChatList;

    public ChatAdapter(Context mContext, ArrayList<ChatDetailsRes> mChatList) {
        this.mContext = mContext;
        this.mChatList = mChatList;
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatbubble, parent, false);
        ChatViewHolder chatViewHolder = new ChatViewHolder(v);
        return chatViewHolder;
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {

        ChatDetailsRes mChatModel = mChatList.get(position);
        holder.message_text.setText(mChatModel.getMessage());


        // Gravity is set in both branches because holders are recycled; the background is the same
        // drawable either way, so only the alignment tells whose message it is.
        if (mChatModel.isMine()) {
            holder.mBubbleParentLinearLayout.setGravity(Gravity.RIGHT);
            holder.mBubbleLinearLayout.setBackgroundResource(R.drawable.background_gray_white_fill_cornerradius_5dp);

        } else {
            holder.mBubbleLinearLayout.setBackgroundResource(R.drawable.background_gray_white_fill_cornerradius_5dp);
            holder.mBubbleParentLinearLayout.setGravity(Gravity.LEFT);
        }

    }

    @Override
    public int getItemCount() {
        return mChatList.size();
    }


    /**
     * Only appends to the list; the adapter is not notified, so the caller must call a notify
     * method before the new message appears.
     */
    public void add(ChatDetailsRes object) {
        mChatList.add(object);
    }


    class ChatViewHolder extends RecyclerView.ViewHolder{

        TextView message_text;
        LinearLayout mBubbleLinearLayout;
        LinearLayout mBubbleParentLinearLayout;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);

            message_text = itemView.findViewById(R.id.message_text);
            mBubbleParentLinearLayout = itemView.findViewById(R.id.bubble_layout_parent);
            mBubbleLinearLayout = itemView.findViewById(R.id.bubble_layout);
        }
    }
}
