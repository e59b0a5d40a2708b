/*
 * Exposes three views of the activity_bus_schedule layout as final fields: a RecyclerView, the
 * ConstraintLayout named rootlayout and a TextView. It also provides the static entry points that
 * build a binding for that layout. Each inflate or bind overload either supplies the default
 * binding component or forwards the given one, together with R.layout.activity_bus_schedule, to
 * ViewDataBinding. A concrete subclass finds the views and passes them in through the protected
 * constructor.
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
import android.widget.TextView;

import com.calvera.moh.R;

public abstract class ActivityBusScheduleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView activityPilgrimsRecyclerView;

  @NonNull
  public final ConstraintLayout rootlayout;

  @NonNull
  public final TextView txtPiligrimis;

  /**
   * The views arrive already resolved, so this constructor only stores them; the local field count
   * is passed through to ViewDataBinding unchanged.
   */
  protected ActivityBusScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activityPilgrimsRecyclerView, ConstraintLayout rootlayout,
      TextView txtPiligrimis) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityPilgrimsRecyclerView = activityPilgrimsRecyclerView;
    this.rootlayout = rootlayout;
    this.txtPiligrimis = txtPiligrimis;
  }

  @NonNull
  public static ActivityBusScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated root goes under root only when attachToRoot is true; otherwise root can still
    // shape the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBusScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBusScheduleBinding>inflateInternal(inflater, R.layout.activity_bus_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBusScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBusScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated view is never attached, and it gets no layout
    // params from a parent.
    return ViewDataBinding.<ActivityBusScheduleBinding>inflateInternal(inflater, R.layout.activity_bus_schedule, null, false, component);
  }

  public static ActivityBusScheduleBinding bind(@NonNull View view) {
    // Use this for a view that was already inflated from activity_bus_schedule, for example one
    // set as an activity's content view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBusScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under this layout id and casts it to this type.
    return (ActivityBusScheduleBinding)bind(component, view, R.layout.activity_bus_schedule);
  }
}
