/*
 * Exposes the recyclerView of activity_individual_schedule and keeps one bindable Event, whose
 * setter a subclass supplies. Each static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout id. The shorter overloads add
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.calvera.moh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.moh.R;
import com.calvera.moh.models.Event;

/**
 * Holds the views of R.layout.activity_individual_schedule that carry ids and the variable event.
 */
public abstract class ActivityIndividualScheduleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected Event mEvent;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the view is stored as passed.
   */
  protected ActivityIndividualScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * The subclass in this package stores the value, marks it dirty and schedules a rebind.
   */
  public abstract void setEvent(@Nullable Event event);

  @Nullable
  public Event getEvent() {
    return mEvent;
  }

  @NonNull
  public static ActivityIndividualScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIndividualScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when given, supplies layout parameters; the view is added to it only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityIndividualScheduleBinding>inflateInternal(inflater, R.layout.activity_individual_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIndividualScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIndividualScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, as the one-argument overload does.
    return ViewDataBinding.<ActivityIndividualScheduleBinding>inflateInternal(inflater, R.layout.activity_individual_schedule, null, false, component);
  }

  public static ActivityIndividualScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIndividualScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_individual_schedule.
    return (ActivityIndividualScheduleBinding)bind(component, view, R.layout.activity_individual_schedule);
  }
}
