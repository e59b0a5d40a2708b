/*
 * Declares the typed handle for the self-profile fragment layout. It exposes nine views as public
 * final fields that the constructor sets once. The static inflate overloads build a new
 * fragment_self_profile view tree, and bind wraps an existing one. The overloads without a
 * component argument supply DataBindingUtil's default component and delegate to the ones that take
 * it.
 */
package com.calvera.moh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentSelfProfileBinding extends ViewDataBinding {


    @NonNull

    public final CardView cvQR;

    @NonNull

    public final FrameLayout flNotifications;

    /**
     * A CircleImageView from the hdodenhof library rather than a platform view.
     */
    @NonNull

    public final CircleImageView ivProfile;

    @NonNull

    public final LinearLayout ll;

    @NonNull

    public final RelativeLayout rlHajDetails;

    @NonNull

    public final RelativeLayout rlMyOrgs;

    @NonNull

    public final RelativeLayout rlMyPrefs;

    @NonNull

    public final RelativeLayout rlPersonalInfo;

    /**
     * The root is a ConstraintLayout, unlike the LinearLayout roots of the meals and schedule
     * layouts.
     */
    @NonNull

    public final ConstraintLayout rootlayout;

    /**
     * Parameters are in alphabetical field order, so a subclass must pass its views in exactly
     * this sequence.
     */
    protected FragmentSelfProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cvQR, FrameLayout flNotifications, CircleImageView ivProfile
        , LinearLayout ll, RelativeLayout rlHajDetails, RelativeLayout rlMyOrgs
        , RelativeLayout rlMyPrefs, RelativeLayout rlPersonalInfo, ConstraintLayout rootlayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvQR = cvQR;
        this.flNotifications = flNotifications;
        this.ivProfile = ivProfile;
        this.ll = ll;
        this.rlHajDetails = rlHajDetails;
        this.rlMyOrgs = rlMyOrgs;
        this.rlMyPrefs = rlMyPrefs;
        this.rlPersonalInfo = rlPersonalInfo;
        this.rootlayout = rootlayout;
    }






    /**
     * Uses the default component; the new root is added to root only when attachToRoot is true.
     */
    @NonNull
    public static FragmentSelfProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSelfProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on fragment_self_profile producing a binding of this type.
        return (FragmentSelfProfileBinding)ViewDataBinding.inflateInternal(inflater, com.calvera.moh.R.layout.fragment_self_profile, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the root is detached and has no parent layout parameters.
     */
    @NonNull
    public static FragmentSelfProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSelfProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentSelfProfileBinding)ViewDataBinding.inflateInternal(inflater, com.calvera.moh.R.layout.fragment_self_profile, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree already inflated from fragment_self_profile.
     */
    public static FragmentSelfProfileBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSelfProfileBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Passes the layout id so the lookup knows which layout the view came from.
        return (FragmentSelfProfileBinding)bind(bindingComponent, view, com.calvera.moh.R.layout.fragment_self_profile);
    }
}
