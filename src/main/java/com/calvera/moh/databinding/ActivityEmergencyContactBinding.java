/*
 * Binding type for the emergency contact layout, exposing back and four TextViews as public final
 * fields. The Impl passes in the views it found through the protected constructor, in alphabetical
 * field order. The static inflate and bind factories call inflateInternal or bind with
 * activity_emergency_contact. They fill in DataBindingUtil's default component when none is given.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.moh.R;

/**
 * Holds the views of R.layout.activity_emergency_contact that carry ids.
 */
public abstract class ActivityEmergencyContactBinding extends ViewDataBinding {
  /**
   * Non-null as long as the layout keeps this id; set once in the constructor.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView emEmail;

  @NonNull
  public final TextView emName;

  @NonNull
  public final TextView emPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order is back, emEmail, emName, emPhone, tvTitle; the Impl passes its slots in
   * exactly this order.
   */
  protected ActivityEmergencyContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      TextView emEmail,
      TextView emName,
      TextView emPhone,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.emEmail = emEmail;
    this.emName = emName;
    this.emPhone = emPhone;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; the binding is returned
    // either way.
    return ViewDataBinding.<ActivityEmergencyContactBinding>inflateInternal(inflater, R.layout.activity_emergency_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmergencyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEmergencyContactBinding>inflateInternal(inflater, R.layout.activity_emergency_contact, null, false, component);
  }

  public static ActivityEmergencyContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmergencyContactBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already on view, or makes one if view is the root of
    // activity_emergency_contact.
    return (ActivityEmergencyContactBinding)bind(component, view, R.layout.activity_emergency_contact);
  }
}
