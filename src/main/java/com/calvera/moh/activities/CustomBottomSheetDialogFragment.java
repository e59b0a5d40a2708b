/*
 * Bottom sheet listing five incident categories taken from string resources in a RecyclerView.
 * Pressing Continue opens ChatDetailsActivity in incident mode and passes along the adapter's
 * current list of chosen reasons.
 */
package com.calvera.moh.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calvera.moh.R;
import com.calvera.moh.adapters.BottomSheetAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    RecyclerView IncidentRecyclerView;
    BottomSheetAdapter bottomSheetAdapter;
    Button btnContinue;

    public CustomBottomSheetDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bottom_sheet, container, false);
        IncidentRecyclerView = view.findViewById(R.id.IncidentRecyclerView);
        btnContinue = view.findViewById(R.id.btnContinue);
        // The fragment is the click listener, and Continue is the only view it is registered on.
        btnContinue.setOnClickListener(this);
        bindAdapter();
        return view;
    }

    public void bindAdapter() {
        ArrayList<String> stringList = new ArrayList<>();
        List<Boolean> isSelected = new ArrayList<>();
        stringList.add(getResources().getString(R.string.accident));
        stringList.add(getResources().getString(R.string.lbl_conges));
        stringList.add(getResources().getString(R.string.lbl_missing));
        stringList.add(getResources().getString(R.string.lbl_lost));
        stringList.add(getResources().getString(R.string.labl_medical));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // The same category list is passed as both the third and fifth arguments, with a new empty
        // list as the fourth.
        bottomSheetAdapter = new BottomSheetAdapter(getActivity(), R.layout.item_botomsheet, stringList, new ArrayList<String>(), stringList);
        IncidentRecyclerView.setLayoutManager(layoutManager);
        IncidentRecyclerView.setAdapter(bottomSheetAdapter);

    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), ChatDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LoadPage", "Incidents");
        // The adapter is set in onCreateView before the button can be clicked; the fallback still
        // guarantees that "reasonList" is always present, possibly empty.
        ArrayList<String> arrayList = bottomSheetAdapter != null ? bottomSheetAdapter.getArrayList() : new ArrayList<String>();
        bundle.putStringArrayList("reasonList", arrayList);
        intent.putExtras(bundle);
        startActivity(intent);

    }
}
