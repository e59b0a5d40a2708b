/*
 * Declares the typed handle for layout_schedule_item. The slot variable's storage and getter live
 * here, while setSlot is left to the subclass that also holds the views. The inflate overloads and
 * both bind methods end in a ViewDataBinding call with R.layout.layout_schedule_item, and the
 * shorter forms fill in DataBindingUtil's default component.
 */
package com.calvera.moh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.moh.R;
import com.calvera.moh.models.ScheduleModel;

/**
 * Holds no views of R.layout.layout_schedule_item, which has no ids and the variable slot.
 */
public abstract class LayoutScheduleItemBinding extends ViewDataBinding {
  @Bindable
  protected ScheduleModel mSlot;

  /**
   * _localFieldCount is the number of observed fields, and the implementing subclass passes 0.
   */
  protected LayoutScheduleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSlot(@Nullable ScheduleModel slot);

  @Nullable
  public ScheduleModel getSlot() {
    return mSlot;
  }

  @NonNull
  public static LayoutScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params, as in LayoutInflater.
    return ViewDataBinding.<LayoutScheduleItemBinding>inflateInternal(inflater, R.layout.layout_schedule_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated detached and without parent layout params.
    return ViewDataBinding.<LayoutScheduleItemBinding>inflateInternal(inflater, R.layout.layout_schedule_item, null, false, component);
  }

  public static LayoutScheduleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutScheduleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_schedule_item inflation, since the cast relies on bind
    // returning that layout's binding.
    return (LayoutScheduleItemBinding)bind(component, view, R.layout.layout_schedule_item);
  }
}
