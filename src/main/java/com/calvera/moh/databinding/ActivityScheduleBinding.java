/*
 * Gives typed access to the views of the activity_schedule layout: a days row with five day text
 * views and five relative layouts, a prefslot text, and a bottomNavigation bar with three nav text
 * views. Instances are made by inflating the layout or by binding a view that already exists. The
 * overloads without a component forward DataBindingUtil's default component. Every one of the
 * sixteen view fields is final and set only by the constructor.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;

/**
 * Holds the views of R.layout.activity_schedule that carry ids.
 */
public abstract class ActivityScheduleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomNavigation;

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
  public final LinearLayout days;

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
  public final TextView navDashboard;

  @NonNull
  public final TextView navProfile;

  @NonNull
  public final TextView navSchedule;

  @NonNull
  public final TextView prefslot;

  /**
   * Parameters come in the fields' alphabetical order, for example dayFive before dayOne and
   * navProfile before navSchedule. Subclasses must pass views in exactly this order, because every
   * TextView parameter takes any TextView without a type error.
   */
  protected ActivityScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomNavigation,
      TextView dayFive,
      TextView dayFour,
      TextView dayOne,
      TextView dayThree,
      TextView dayTwo,
      LinearLayout days,
      RelativeLayout layoutFive,
      RelativeLayout layoutFour,
      RelativeLayout layoutOne,
      RelativeLayout layoutThree,
      RelativeLayout layoutTwo,
      TextView navDashboard,
      TextView navProfile,
      TextView navSchedule,
      TextView prefslot) {
    // The fields are assigned one by one, in the same order as the parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.dayFive = dayFive;
    this.dayFour = dayFour;
    this.dayOne = dayOne;
    this.dayThree = dayThree;
    this.dayTwo = dayTwo;
    this.days = days;
    this.layoutFive = layoutFive;
    this.layoutFour = layoutFour;
    this.layoutOne = layoutOne;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
    this.navDashboard = navDashboard;
    this.navProfile = navProfile;
    this.navSchedule = navSchedule;
    this.prefslot = prefslot;
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_schedule and returns its binding as this type.
    return ViewDataBinding.<ActivityScheduleBinding>inflateInternal(inflater, R.layout.activity_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent container, so the caller attaches the root.
    return ViewDataBinding.<ActivityScheduleBinding>inflateInternal(inflater, R.layout.activity_schedule, null, false, component);
  }

  public static ActivityScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's root was inflated from activity_schedule.
    return (ActivityScheduleBinding)bind(component, view, R.layout.activity_schedule);
  }
}
