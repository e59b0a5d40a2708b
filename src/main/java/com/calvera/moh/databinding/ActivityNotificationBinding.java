/*
 * Exposes typed references to the views of the activity_notification layout: two RecyclerViews,
 * four TextViews, a RelativeLayout and the root ConstraintLayout. Every static inflate and bind
 * overload ends in the base data-binding helpers with R.layout.activity_notification. Those
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 * ActivityNotificationBindingImpl locates the views and hands them to the constructor, which
 * stores them in final fields; this binding declares no bindable variable.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;

public abstract class ActivityNotificationBinding extends ViewDataBinding {
  /**
   * There are two RecyclerView fields, one per id (activityNotificationRecyclerView and
   * activityRvNotification). Because they share a type, callers must pick the field matching the
   * intended id.
   */
  @NonNull
  public final RecyclerView activityNotificationRecyclerView;

  @NonNull
  public final RecyclerView activityRvNotification;

  @NonNull
  public final RelativeLayout relNotificationtype;

  @NonNull
  public final ConstraintLayout rootlayout;

  @NonNull
  public final TextView tvAlerts;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvRequest;

  /**
   * Arguments follow field name order, not slot order. ActivityNotificationBindingImpl passes slot
   * 7 first and slot 0 fourth, as rootlayout.
   */
  protected ActivityNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activityNotificationRecyclerView, RecyclerView activityRvNotification,
      RelativeLayout relNotificationtype, ConstraintLayout rootlayout, TextView tvAlerts,
      TextView tvAll, TextView tvMessage, TextView tvRequest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityNotificationRecyclerView = activityNotificationRecyclerView;
    this.activityRvNotification = activityRvNotification;
    this.relNotificationtype = relNotificationtype;
    this.rootlayout = rootlayout;
    this.tvAlerts = tvAlerts;
    this.tvAll = tvAll;
    this.tvMessage = tvMessage;
    this.tvRequest = tvRequest;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root receives the view only when attachToRoot is true; otherwise
    // it just supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityNotificationBinding>inflateInternal(inflater, R.layout.activity_notification, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // No parent and no attachment, so no container layout parameters apply until the caller adds
    // the view.
    return ViewDataBinding.<ActivityNotificationBinding>inflateInternal(inflater, R.layout.activity_notification, null, false, _bindingComponent);
  }

  public static ActivityNotificationBinding bind(@NonNull View view) {
    // Delegates with the default component to the deprecated overload, which does the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ActivityNotificationBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Resolves the binding for view through the base helper using this layout id, and the cast
    // relies on that id belonging to this class.
    return (ActivityNotificationBinding)bind(_bindingComponent, view, R.layout.activity_notification);
  }
}
