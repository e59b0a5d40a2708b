/*
 * Shows a list of Organizeers rows through data binding and wires each row's clicks. setList
 * replaces the adapter's own list and redraws every row. onBindViewHolder binds the model and
 * shows only the first word of the first name. It sets a chat click that opens ChatDetailsActivity
 * with a one-message bundle. When a target class is supplied, it also sets a name click that opens
 * that class and a phone click that goes to the host activity through OnEventListener.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.moh.R;
import com.calvera.moh.activities.ChatDetailsActivity;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.databinding.ItemsPilgrimsBinding;
import com.calvera.moh.models.ChatMessageListRes;
import com.calvera.moh.models.Organizeers;

import java.util.ArrayList;
import java.util.List;

public class PiligrimsAdapter extends RecyclerView.Adapter<PiligrimsAdapter.ViewHolder> {
    /**
     * Owned by the adapter; setList copies entries into it, so later changes to the caller's list
     * do not reach the rows until setList is called again.
     */
    private List<Organizeers> list = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Set in the constructor from the host activity, so that activity must implement
     * OnEventListener.
     */
    OnEventListener eventListener;

    public interface OnEventListener {
        void onDialClick(Organizeers organizeerList);
    }

    BaseActivity activity;
    /**
     * When null, the name and phone clicks are never attached, so only the chat click works.
     */
    Class locateOrganizers;

    public PiligrimsAdapter(BaseActivity activity, Class locateOrganizers) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.locateOrganizers = locateOrganizers;
        // This cast throws ClassCastException when the adapter is built if the activity does not
        // implement OnEventListener, rather than later on a phone click.
        eventListener = (OnEventListener) activity;
    }

    public void setList(List<Organizeers> noticeList) {
        // Clearing first makes this a full replace rather than an append, and notifyDataSetChanged
        // rebinds every visible row.
        list.clear();
        list.addAll(noticeList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToParent is false because RecyclerView adds the row view itself.
        ItemsPilgrimsBinding binding = DataBindingUtil.inflate(inflater, R.layout.items_pilgrims, viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int pos) {

        viewHolder.bind(list.get(pos));
        if (list != null) {
            String fullName = list.get(pos).getFirstName();
            // Splits on runs of whitespace, so "Ahmed Ali Khan" gives ["Ahmed", "Ali", "Khan"] and
            // the row shows "Ahmed"; a leading space gives an empty first element and an empty
            // label.
            String firstName[] = fullName.split("\\s+");
            viewHolder.mBinding.tvFirstName.setText(String.valueOf(firstName[0]));

            // The listener keeps the pos from this bind and reads list.get(pos) only when the row
            // is clicked.
            viewHolder.mBinding.liChatDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Builds a one-entry chat record from this row. Receiver is the target Hajj
                    // number and sender is the source one. The Bundle is passed as extras.
                    Intent i = new Intent(activity, ChatDetailsActivity.class);
                    Bundle options = new Bundle();
                    ArrayList<ChatMessageListRes> chatListSelected = new ArrayList<>();
                    ChatMessageListRes chatDetails = new ChatMessageListRes();
                    chatDetails.setReceiverHajjNumber(list.get(pos).getTargetHajjNumber());
                    chatDetails.setSenderHajjNumber(list.get(pos).getSourceHajjNumber());
                    chatDetails.setConversationName(list.get(pos).getFirstName());
                    chatDetails.setFirstname(list.get(pos).getFirstName());
                    chatDetails.setLastName(list.get(pos).getLastName());
                    chatListSelected.clear();
                    chatListSelected.add(chatDetails);
                    // Only the single entry is stored. The extra keys are string literals, so a
                    // receiving screen must use the same spelling.
                    options.putParcelable("chatListSelected", (Parcelable) chatListSelected.get(0));
                    Log.d("SOCKET", chatListSelected.get(0).getSenderHajjNumber() + "**" + chatListSelected.get(0).getReceiverHajjNumber());
                    options.putString("LoadPage", "chat_history");
                    i.putExtras(options);
                    activity.startActivity(i);
                }
            });
            if (locateOrganizers != null) {
                viewHolder.mBinding.liname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The key is spelled as it stands here; the cast throws at click time
                        // unless Organizeers is Parcelable.
                        bundle.putParcelable("OragnizerList", (Parcelable) list.get(pos));
                        bundle.putString("pageLoad", "Pilgrim");
                        activity.moveToActivity(locateOrganizers, bundle);
                    }
                });

                viewHolder.mBinding.phonepiligrim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dialing is left to the host activity, which gets the whole row model.
                        eventListener.onDialClick(list.get(pos));
                    }
                });

            }
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ItemsPilgrimsBinding mBinding;


        public ViewHolder(ItemsPilgrimsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bind(Organizeers organizeerList) {
            mBinding.setOrganizeers(organizeerList);
            mBinding.executePendingBindings();
        }

    }
}
