/*
 * Exposes the views of the activity_health_info layout that have ids as public final fields, and
 * keeps one bindable value, personalInformationRes, whose setter is left to a subclass. Every
 * static factory ends in ViewDataBinding.inflateInternal or bind with this layout id. The shorter
 * overloads differ only in passing DataBindingUtil.getDefaultComponent() as the component.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.PersonalInformationRes;

/**
 * Holds the views of R.layout.activity_health_info that carry ids and the variable personalInformationRes.
 */
public abstract class ActivityHealthInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final View toolbar;

  @NonNull
  public final View topBorder;

  @NonNull
  public final TextView tvDob;

  @Bindable
  protected PersonalInformationRes mPersonalInformationRes;

  /**
   * Each view argument is stored as passed; which mapped view feeds which parameter is decided by
   * the subclass constructor.
   */
  protected ActivityHealthInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      View toolbar,
      View topBorder,
      TextView tvDob) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.toolbar = toolbar;
    this.topBorder = topBorder;
    this.tvDob = tvDob;
  }

  public abstract void setPersonalInformationRes(@Nullable PersonalInformationRes personalInformationRes);

  @Nullable
  public PersonalInformationRes getPersonalInformationRes() {
    return mPersonalInformationRes;
  }

  @NonNull
  public static ActivityHealthInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHealthInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the new view is not added to root, and root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityHealthInfoBinding>inflateInternal(inflater, R.layout.activity_health_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHealthInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHealthInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout's root view is created without parent layout parameters
    // and stays detached.
    return ViewDataBinding.<ActivityHealthInfoBinding>inflateInternal(inflater, R.layout.activity_health_info, null, false, component);
  }

  public static ActivityHealthInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHealthInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_health_info.
    return (ActivityHealthInfoBinding)bind(component, view, R.layout.activity_health_info);
  }
}
