/*
 * Lays out a chat-style list of Message objects for a ListView. When isSelf() is true a right-hand
 * row is used, otherwise a left-hand row, and the sender name and text are then filled in. The
 * list given to the constructor is used directly as the data source.
 */
package com.calvera.moh.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.Message;

import java.util.List;

public class MessagesListAdapter extends BaseAdapter {

    private Context context;
    private List<Message> messagesItems;

    public MessagesListAdapter(Context context, List<Message> navDrawerItems) {
        this.context = context;
        this.messagesItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return messagesItems.size();
    }

    @Override
    public Object getItem(int position) {
        return messagesItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh row and ignores the recycled convertView. As a result, a
        // recycled row of the other side's layout is never shown for this message.
        View convertView1 = convertView;
        Message m = messagesItems.get(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (messagesItems.get(position).isSelf()) {
            // Inflating with a null parent skips the parent's layout params, which is what the
            // InflateParams lint suppression covers.
            convertView1 = mInflater.inflate(R.layout.list_item_message_right, null);
        } else {
            convertView1 = mInflater.inflate(R.layout.list_item_message_left, null);
        }
        // Both row layouts must contain the lblMsgFrom and txtMsg ids for these lookups to return
        // views.
        TextView from = convertView1.findViewById(R.id.lblMsgFrom);
        TextView txtMsg = convertView1.findViewById(R.id.txtMsg);
        txtMsg.setText(m.getMessage());
        from.setText(m.getFromName());
        return convertView1;
    }

}
