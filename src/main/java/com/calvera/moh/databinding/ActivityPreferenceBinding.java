/*
 * Declares the typed view fields and the personalInformationRes variable for the preference
 * layout, along with the static ways to get an instance. The inflate overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to their deprecated twins, which inflate
 * R.layout.activity_preference through inflateInternal. bind does the same for a view that is
 * already inflated. The concrete subclass fills the fields and implements the setter, so
 * getPersonalInformationRes returns whatever the last setter call stored, or null before any call.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.PersonalInformationRes;

/**
 * Holds the views of R.layout.activity_preference that carry ids and the variable personalInformationRes.
 */
public abstract class ActivityPreferenceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final TextView navDashboard;

  @NonNull
  public final TextView navProfile;

  @NonNull
  public final TextView navSchedule;

  @Bindable
  protected PersonalInformationRes mPersonalInformationRes;

  /**
   * The int is the number of observable fields the base class tracks; the subclass passes 0.
   */
  protected ActivityPreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      LinearLayout bottomNavigation,
      TextView navDashboard,
      TextView navProfile,
      TextView navSchedule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.bottomNavigation = bottomNavigation;
    this.navDashboard = navDashboard;
    this.navProfile = navProfile;
    this.navSchedule = navSchedule;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind, so the name text updates
   * on the next pass.
   */
  public abstract void setPersonalInformationRes(@Nullable PersonalInformationRes personalInformationRes);

  @Nullable
  public PersonalInformationRes getPersonalInformationRes() {
    return mPersonalInformationRes;
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the inflated
    // tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPreferenceBinding>inflateInternal(inflater, R.layout.activity_preference, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root is detached and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<ActivityPreferenceBinding>inflateInternal(inflater, R.layout.activity_preference, null, false, component);
  }

  public static ActivityPreferenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreferenceBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base class builds the binding for that layout; the cast expects
    // a view inflated from activity_preference.
    return (ActivityPreferenceBinding)bind(component, view, R.layout.activity_preference);
  }
}
