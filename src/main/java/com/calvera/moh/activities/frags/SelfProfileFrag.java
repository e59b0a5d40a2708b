/*
 * Shows the user's own profile screen inside the dashboard activity and turns taps on its rows
 * into navigation. onCreateView inflates the data-bound layout and registers the fragment as click
 * listener on five views. It then creates the presenter, with the fragment as its contract.
 * onClick dispatches on the view id: personal info, Haj details and organizers all open
 * ProfileDetailActivity, and preferences opens PreferenceActivity, each through moveToActivity
 * with null extras.
 */
package com.calvera.moh.activities.frags;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.moh.R;
import com.calvera.moh.activities.MOHDashboard;
import com.calvera.moh.activities.PreferenceActivity;
import com.calvera.moh.activities.ProfileDetailActivity;
import com.calvera.moh.base.BaseFragment;
import com.calvera.moh.contracts.SelfProfileContract;
import com.calvera.moh.databinding.FragmentSelfProfileBinding;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.presenters.SelfProfilePresenter;

public class SelfProfileFrag extends BaseFragment implements SelfProfileContract, View.OnClickListener {

    private SelfProfilePresenter presenter;
    private FragmentSelfProfileBinding binding;

    /**
     * Host activity, cast once in onCreate; the cast throws ClassCastException if this fragment is
     * attached to any activity other than MOHDashboard.
     */
    private MOHDashboard parentContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentContext = (MOHDashboard) getActivity();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_self_profile, container, false);
        View view = binding.getRoot();

        // Each listener goes on the child found by id in the inflated root, so every one of these
        // ids must exist in fragment_self_profile or findViewById returns null and the call
        // throws.
        view.findViewById(R.id.flNotifications).setOnClickListener(this);
        view.findViewById(R.id.rlPersonalInfo).setOnClickListener(this);
        view.findViewById(R.id.rlHajDetails).setOnClickListener(this);
        view.findViewById(R.id.rlMyOrgs).setOnClickListener(this);
        view.findViewById(R.id.rlMyPrefs).setOnClickListener(this);

        // Runs after the listeners are set and before the view is returned, so the presenter
        // exists by the time the view reaches the screen.
        runFactory();

        return view;
    }

    private void runFactory(){
        presenter = new SelfProfilePresenter(this);
    }


    /**
     * The three profile rows open the same activity with no extras, so the opened screen receives
     * nothing telling it which row was tapped.
     */
    public void onClickPersonalInfo(View vw){
        moveToActivity(ProfileDetailActivity.class, null);
    }

    public void onClickHajDetails(View vw){
        moveToActivity(ProfileDetailActivity.class, null);
    }

    public void onClickMyOrganizers(View vw){
        moveToActivity(ProfileDetailActivity.class, null);
    }

    public void onClickMyPreference(View vw){
        moveToActivity(PreferenceActivity.class, null);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views whose id is not one of these five cases do nothing.
        switch (v.getId()) {
            case R.id.flNotifications :
                OnClickNotifications();
                break;
            case R.id.rlPersonalInfo:
                onClickPersonalInfo(v);
                break;
            case R.id.rlHajDetails:
                onClickHajDetails(v);
                break;
            case R.id.rlMyOrgs:
                onClickMyOrganizers(v);
                break;

            case R.id.rlMyPrefs:
                onClickMyPreference(v);
                break;
        }
    }

    @Override
    public void logout() {

    }

    @Override
    public void ShowInfo(PersonalInformationRes res) {

    }

    @Override
    public void getInfo() {

    }

    @Override
    public void savePersonalInfo(String profileImage) {

    }
}
