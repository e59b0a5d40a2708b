/*
 * Exposes typed references to the back button, header text, organizer list and root container of
 * the activity_my_orgnizers layout, together with a bindable PersonalInformationRes variable. The
 * static inflate and bind overloads all end in the base data-binding helpers with
 * R.layout.activity_my_orgnizers, and those without a component argument pass
 * DataBindingUtil.getDefaultComponent(). ActivityMyOrgnizersBindingImpl supplies the located views
 * to the constructor and implements the variable setter. The getter here reads the shared
 * mPersonalInformationRes field.
 */
package com.calvera.moh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.PersonalInformationRes;

public abstract class ActivityMyOrgnizersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvMyOrgnanizers;

  @NonNull
  public final TextView txtHeader;

  /**
   * Written only through setPersonalInformationRes in the subclass. It stays null until a value is
   * set, and getPersonalInformationRes returns it unchanged.
   */
  @Bindable
  protected PersonalInformationRes mPersonalInformationRes;

  /**
   * Views arrive in the order back, rootLayout, rvMyOrgnanizers, txtHeader, which does not follow
   * their slot numbers in the bindings array.
   */
  protected ActivityMyOrgnizersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ConstraintLayout rootLayout, RecyclerView rvMyOrgnanizers,
      TextView txtHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.rootLayout = rootLayout;
    this.rvMyOrgnanizers = rvMyOrgnanizers;
    this.txtHeader = txtHeader;
  }

  /**
   * Left abstract so the subclass decides how a new value affects pending bindings. setVariable
   * forwards here when it receives this variable's id.
   */
  public abstract void setPersonalInformationRes(@Nullable PersonalInformationRes personalInformationRes);

  @Nullable
  public PersonalInformationRes getPersonalInformationRes() {
    return mPersonalInformationRes;
  }

  @NonNull
  public static ActivityMyOrgnizersBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityMyOrgnizersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityMyOrgnizersBinding>inflateInternal(inflater, R.layout.activity_my_orgnizers, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ActivityMyOrgnizersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityMyOrgnizersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates detached with no parent, so no container layout parameters are applied.
    return ViewDataBinding.<ActivityMyOrgnizersBinding>inflateInternal(inflater, R.layout.activity_my_orgnizers, null, false, _bindingComponent);
  }

  public static ActivityMyOrgnizersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ActivityMyOrgnizersBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The base bind resolves a binding for view from this layout id, and the cast assumes that id
    // maps to this class.
    return (ActivityMyOrgnizersBinding)bind(_bindingComponent, view, R.layout.activity_my_orgnizers);
  }
}
