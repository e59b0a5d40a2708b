/*
 * Shows a list of contacts and entry points to scanning, notifications and the restaurant or
 * organizer lists. onCreateView wires four views to onClick and builds the presenter, which is
 * asked for contacts; showContacts then puts the result into a vertical list. onClick dispatches
 * by view id to the matching handler.
 */
package com.calvera.moh.activities.frags;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.moh.R;
import com.calvera.moh.activities.BarcodeScanActivity;
import com.calvera.moh.activities.LocateAllActivity;
import com.calvera.moh.activities.MOHDashboard;
import com.calvera.moh.adapters.ContactsAdapter;
import com.calvera.moh.contracts.LocateContract;
import com.calvera.moh.models.Contacts;
import com.calvera.moh.presenters.LocatePresenter;

import java.util.List;

public class LocateFrag extends com.calvera.moh.base.BaseFragment implements LocateContract, View.OnClickListener {
    private LocatePresenter presenter;
    private MOHDashboard parentContext;

    private RecyclerView rvContacts;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast to MOHDashboard, so hosting this fragment in another activity throws
        // ClassCastException; showContacts uses it as the adapter's context.
        parentContext = (MOHDashboard) getActivity();
    }

    @Nullable
    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locate, container, false);
        rvContacts = (RecyclerView) view.findViewById(R.id.recycler_view);

        view.findViewById(R.id.flNotifications).setOnClickListener(this);
        view.findViewById(R.id.et_message).setOnClickListener(this);
        view.findViewById(R.id.llOrg).setOnClickListener(this);
        view.findViewById(R.id.rlRes).setOnClickListener(this);

        // Runs after rvContacts is found, so showContacts has a list view to fill even if contacts
        // arrive during this call.
        runFactory();
        return view;
    }

    private void runFactory() {
        this.presenter = new LocatePresenter(this);
        presenter.getContacts();
    }


    /**
     * The locate extra tells the two lists apart: 1 here, 0 in onClickOrgnizer.
     */
    public void onClickRestaurants(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("locate", 1);
        moveToActivity(LocateAllActivity.class, bundle);
    }

    public void onClickOrgnizer(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("locate", 0);
        moveToActivity(LocateAllActivity.class, bundle);
    }


    @Override
    public void showContacts(List<Contacts> contacts) {

        // A new adapter and layout manager are set on each call, replacing any list shown before.
        ContactsAdapter adapter = new ContactsAdapter(parentContext);
        adapter.setList(contacts);

        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(parentContext, LinearLayoutManager.VERTICAL, false);
        rvContacts.setLayoutManager(linearLayoutManager);
        rvContacts.setAdapter(adapter);
    }


    public void onClickAddPeople(View view) {
        moveToActivity(BarcodeScanActivity.class, null);
    }

    @Override
    public void onClick(View view) {
        // Only the four views registered in onCreateView are sent here; any other id does nothing.
        switch (view.getId()) {
            case R.id.flNotifications:
                OnClickNotifications();
                break;
            case R.id.et_message:
                onClickAddPeople(view);
                break;
            case R.id.rlRes:
                onClickRestaurants(view);
                break;
            case R.id.llOrg:
                onClickOrgnizer(view);
                break;
        }
    }
}
