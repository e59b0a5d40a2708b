/*
 * Binding type for the activity_haj_info layout. It exposes back and tvDob as fields and holds one
 * bindable variable, a PersonalInformationRes. Setting that variable through the abstract setter
 * lets the Impl copy its fields into the layout's text views on the next rebind. The getter
 * returns whatever was set last. The static inflate and bind factories use DataBindingUtil's
 * default component when none is given.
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
 * Holds the views of R.layout.activity_haj_info that carry ids and the variable personalInformationRes.
 */
public abstract class ActivityHajInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView tvDob;

  @Bindable
  protected PersonalInformationRes mPersonalInformationRes;

  /**
   * The variable is not passed here; it stays null until setPersonalInformationRes is called.
   */
  protected ActivityHajInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      TextView tvDob) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.tvDob = tvDob;
  }

  /**
   * A null value is allowed and blanks the bound text views at the next rebind.
   */
  public abstract void setPersonalInformationRes(@Nullable PersonalInformationRes personalInformationRes);

  @Nullable
  public PersonalInformationRes getPersonalInformationRes() {
    return mPersonalInformationRes;
  }

  @NonNull
  public static ActivityHajInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHajInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the inflated layout, which is added to root only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityHajInfoBinding>inflateInternal(inflater, R.layout.activity_haj_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHajInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHajInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHajInfoBinding>inflateInternal(inflater, R.layout.activity_haj_info, null, false, component);
  }

  public static ActivityHajInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHajInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHajInfoBinding)bind(component, view, R.layout.activity_haj_info);
  }
}
