/*
 * Declares the typed view holder for the fragment_launch_schedule layout: sixteen public final
 * view references and no bindable variable. The static inflate and bind factories pass the layout
 * id to ViewDataBinding and cast the result to this type. The protected constructor only stores
 * views that a subclass such as FragmentLaunchScheduleBindingImpl has already located.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;

/**
 * With no variable declared, this class only exposes views. Whatever those views show is set by
 * callers through these fields.
 */
public abstract class FragmentLaunchScheduleBinding extends ViewDataBinding {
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
  public final RelativeLayout layoutFive;

  @NonNull
  public final RelativeLayout layoutFour;

  @NonNull
  public final RelativeLayout layoutOne;

  @NonNull
  public final RelativeLayout layoutThree;

  @NonNull
  public final RelativeLayout layoutTwo;

  @NonNull
  public final LinearLayout liIncidentHeder;

  @NonNull
  public final TextView prefslot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relLayout;

  @NonNull
  public final ConstraintLayout rootlayout;

  /**
   * The parameter order is the contract with subclasses. FragmentLaunchScheduleBindingImpl passes
   * its array slots in exactly this order, for example slot 11 for dayFive and slot 0 for
   * rootlayout. Swapping two TextViews would compile but wire the wrong views.
   */
  protected FragmentLaunchScheduleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dayFive, TextView dayFour, TextView dayOne, TextView dayThree,
      TextView dayTwo, FrameLayout flNotification, RelativeLayout layoutFive,
      RelativeLayout layoutFour, RelativeLayout layoutOne, RelativeLayout layoutThree,
      RelativeLayout layoutTwo, LinearLayout liIncidentHeder, TextView prefslot,
      RecyclerView recyclerView, RelativeLayout relLayout, ConstraintLayout rootlayout) {
    // _localFieldCount is forwarded unchanged, and the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.dayFive = dayFive;
    this.dayFour = dayFour;
    this.dayOne = dayOne;
    this.dayThree = dayThree;
    this.dayTwo = dayTwo;
    this.flNotification = flNotification;
    this.layoutFive = layoutFive;
    this.layoutFour = layoutFour;
    this.layoutOne = layoutOne;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
    this.liIncidentHeder = liIncidentHeder;
    this.prefslot = prefslot;
    this.recyclerView = recyclerView;
    this.relLayout = relLayout;
    this.rootlayout = rootlayout;
  }

  @NonNull
  public static FragmentLaunchScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil and otherwise behaves like the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only takes layout
    // parameters from it.
    return ViewDataBinding.<FragmentLaunchScheduleBinding>inflateInternal(inflater, R.layout.fragment_launch_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLaunchScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form below, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container itself.
    return ViewDataBinding.<FragmentLaunchScheduleBinding>inflateInternal(inflater, R.layout.fragment_launch_schedule, null, false, component);
  }

  public static FragmentLaunchScheduleBinding bind(@NonNull View view) {
    // Binds an existing view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLaunchScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_launch_schedule.
    return (FragmentLaunchScheduleBinding)bind(component, view, R.layout.fragment_launch_schedule);
  }
}
