/*
 * Exposes typed references to the views of the activity_personal_info layout, along with a
 * bindable PersonalInformationRes variable. These include a back ImageView, the tvAge and tvDob
 * TextViews, three RelativeLayouts and two plain View fields. The inflate and bind overloads all
 * reach the base data-binding helpers with R.layout.activity_personal_info, and those without a
 * component argument pass DataBindingUtil.getDefaultComponent(). A subclass must supply the views
 * to the constructor and implement setPersonalInformationRes, while the getter reads the shared
 * protected field.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.PersonalInformationRes;

public abstract class ActivityPersonalInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout cvApproximaterate;

  @NonNull
  public final RelativeLayout relLayout;

  @NonNull
  public final RelativeLayout rootlayout;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final View topBorder;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvDob;

  /**
   * Null until a subclass's setPersonalInformationRes stores a value, and
   * getPersonalInformationRes returns it as is.
   */
  @Bindable
  protected PersonalInformationRes mPersonalInformationRes;

  /**
   * Takes the views in field name order. _localFieldCount tells the base class how many observable
   * fields to track.
   */
  protected ActivityPersonalInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RelativeLayout cvApproximaterate, RelativeLayout relLayout,
      RelativeLayout rootlayout, View toolbar, View topBorder, TextView tvAge, TextView tvDob) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.cvApproximaterate = cvApproximaterate;
    this.relLayout = relLayout;
    this.rootlayout = rootlayout;
    this.toolbar = toolbar;
    this.topBorder = topBorder;
    this.tvAge = tvAge;
    this.tvDob = tvDob;
  }

  /**
   * Implemented by a subclass, which decides whether a new value schedules a rebind.
   */
  public abstract void setPersonalInformationRes(@Nullable PersonalInformationRes personalInformationRes);

  @Nullable
  public PersonalInformationRes getPersonalInformationRes() {
    return mPersonalInformationRes;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root receives the view only when attachToRoot is true; otherwise
    // it only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityPersonalInfoBinding>inflateInternal(inflater, R.layout.activity_personal_info, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Detached inflation with no parent, so no container layout parameters apply.
    return ViewDataBinding.<ActivityPersonalInfoBinding>inflateInternal(inflater, R.layout.activity_personal_info, null, false, _bindingComponent);
  }

  public static ActivityPersonalInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ActivityPersonalInfoBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Looks up the binding for view through the base helper with this layout id and casts it to
    // this type.
    return (ActivityPersonalInfoBinding)bind(_bindingComponent, view, R.layout.activity_personal_info);
  }
}
