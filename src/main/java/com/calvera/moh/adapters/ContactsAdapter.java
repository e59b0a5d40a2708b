/*
 * Feeds a RecyclerView with Contacts rows through data binding. setList copies the caller's items
 * into the adapter's own list and triggers a full redraw. The RecyclerView then reads the row
 * count from getItemCount and creates one binding-backed ViewHolder per visible slot.
 * onBindViewHolder pushes the Contacts at each position into that holder's binding.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvera.moh.R;
import com.calvera.moh.databinding.LayoutContactsBinding;
import com.calvera.moh.models.Contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Starts empty, so no rows show until setList runs. setList refills this same instance, so
     * later edits to the caller's list do not appear until setList is called again.
     */
    private List<Contacts> list = new ArrayList<>();

    public ContactsAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<Contacts> contacts) {
        list.clear();
        list.addAll(contacts);
        // Sends no item positions, so every visible row is rebound; an empty input leaves zero
        // rows.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutContactsBinding itemViewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_contacts, parent, false);
        return new ViewHolder(itemViewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(this.list.get(position));
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LayoutContactsBinding mBinding;

        public ViewHolder(LayoutContactsBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        public void bind(Contacts contact) {
            mBinding.setContacts(contact);
            // Runs the binding now rather than on the next frame, so the row's views hold this
            // contact's values before RecyclerView lays it out.
            mBinding.executePendingBindings();
        }
    }
}
