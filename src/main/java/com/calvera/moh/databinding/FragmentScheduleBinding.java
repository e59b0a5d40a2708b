/*
 * Declares the typed handle for the schedule fragment layout, with one public final view field per
 * id, each set once by the constructor. Callers get an instance from the static inflate overloads,
 * which build a new view tree from fragment_schedule, or from bind, which wraps a tree that
 * already exists. A subclass finds the views and runs the rebind cycle. The overloads without a
 * component argument fetch DataBindingUtil's default component and delegate to the overload that
 * takes one.
 */
package com.calvera.moh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class FragmentScheduleBinding extends ViewDataBinding {


    @NonNull

    public final TextView bus;

    @NonNull

    public final TextView busTxt;

    @NonNull

    public final TextView dayFive;

    @NonNull

    public final TextView dayFour;

    @NonNull

    public final TextView dayOne;

    @NonNull

    public final TextView dayThree;

    @NonNull

    public final TextView dayTwo;

    @NonNull

    public final FrameLayout flNotification;

    @NonNull

    public final TextView group;

    @NonNull

    public final TextView groupTxt;

    @NonNull

    public final LinearLayout layoutBus;

    @NonNull

    public final RelativeLayout layoutFive;

    @NonNull

    public final RelativeLayout layoutFour;

    @NonNull

    public final LinearLayout layoutGroup;

    @NonNull

    public final RelativeLayout layoutOne;

    @NonNull

    public final LinearLayout layoutProgram;

    @NonNull

    public final RelativeLayout layoutThree;

    @NonNull

    public final RelativeLayout layoutTwo;

    @NonNull

    public final TextView program;

    @NonNull

    public final TextView programTxt;

    /**
     * The layout's root view; the subclass takes it from slot 0 of its bindings array.
     */
    @NonNull

    public final LinearLayout rootlayout;

    /**
     * The list view for schedule entries; it is the only field of RecyclerView type, so its
     * adapter has to be attached by the caller.
     */
    @NonNull

    public final RecyclerView scheduleRecycle;

    /**
     * Parameters come in alphabetical field order rather than layout order, so a subclass must
     * line its arguments up with this list. _localFieldCount is the number of observed fields the
     * base class tracks.
     */
    protected FragmentScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bus, TextView busTxt, TextView dayFive, TextView dayFour
        , TextView dayOne, TextView dayThree, TextView dayTwo, FrameLayout flNotification
        , TextView group, TextView groupTxt, LinearLayout layoutBus, RelativeLayout layoutFive
        , RelativeLayout layoutFour, LinearLayout layoutGroup, RelativeLayout layoutOne
        , LinearLayout layoutProgram, RelativeLayout layoutThree, RelativeLayout layoutTwo
        , TextView program, TextView programTxt, LinearLayout rootlayout, RecyclerView scheduleRecycle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bus = bus;
        this.busTxt = busTxt;
        this.dayFive = dayFive;
        this.dayFour = dayFour;
        this.dayOne = dayOne;
        this.dayThree = dayThree;
        this.dayTwo = dayTwo;
        this.flNotification = flNotification;
        this.group = group;
        this.groupTxt = groupTxt;
        this.layoutBus = layoutBus;
        this.layoutFive = layoutFive;
        this.layoutFour = layoutFour;
        this.layoutGroup = layoutGroup;
        this.layoutOne = layoutOne;
        this.layoutProgram = layoutProgram;
        this.layoutThree = layoutThree;
        this.layoutTwo = layoutTwo;
        this.program = program;
        this.programTxt = programTxt;
        this.rootlayout = rootlayout;
        this.scheduleRecycle = scheduleRecycle;
    }






    /**
     * Inflates fragment_schedule with the default component; root supplies layout parameters, and
     * the new view is added to it only when attachToRoot is true.
     */
    @NonNull
    public static FragmentScheduleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentScheduleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal returns the base binding type, so the cast depends on the
        // fragment_schedule resource producing this class.
        return (FragmentScheduleBinding)ViewDataBinding.inflateInternal(inflater, com.calvera.moh.R.layout.fragment_schedule, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and no attachment, so the returned root carries no parent layout
     * parameters yet.
     */
    @NonNull
    public static FragmentScheduleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentScheduleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentScheduleBinding)ViewDataBinding.inflateInternal(inflater, com.calvera.moh.R.layout.fragment_schedule, null, false, bindingComponent);
    }
    /**
     * Wraps views already inflated from fragment_schedule instead of creating new ones.
     */
    public static FragmentScheduleBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentScheduleBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The layout id tells the lookup which layout the view came from, and the cast expects the
        // resulting binding to be this type.
        return (FragmentScheduleBinding)bind(bindingComponent, view, com.calvera.moh.R.layout.fragment_schedule);
    }
}
