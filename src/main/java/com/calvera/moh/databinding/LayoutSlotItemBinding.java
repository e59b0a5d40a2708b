/*
 * Typed handle for layout_slot_item. It exposes the one id-bearing view, the TextView text, as a
 * public final field next to the slot variable. The subclass supplies text from its mapped views
 * and implements setSlot. Every inflate and bind overload resolves to R.layout.layout_slot_item,
 * using DataBindingUtil's default component when none is given.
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
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.ScheduleModel;

/**
 * Holds the views of R.layout.layout_slot_item that carry ids and the variable slot.
 */
public abstract class LayoutSlotItemBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped views, so callers reach it directly without a
   * view lookup.
   */
  @NonNull
  public final TextView text;

  @Bindable
  protected ScheduleModel mSlot;

  /**
   * The subclass passes the view found under R.id.text, so this field is non-null only if the
   * layout really has that id.
   */
  protected LayoutSlotItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  public abstract void setSlot(@Nullable ScheduleModel slot);

  @Nullable
  public ScheduleModel getSlot() {
    return mSlot;
  }

  @NonNull
  public static LayoutSlotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSlotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new row is added to root or only takes its layout params.
    return ViewDataBinding.<LayoutSlotItemBinding>inflateInternal(inflater, R.layout.layout_slot_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSlotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSlotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is detached and gets no parent layout params.
    return ViewDataBinding.<LayoutSlotItemBinding>inflateInternal(inflater, R.layout.layout_slot_item, null, false, component);
  }

  public static LayoutSlotItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSlotItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from layout_slot_item.
    return (LayoutSlotItemBinding)bind(component, view, R.layout.layout_slot_item);
  }
}
