/*
 * Gives typed access to the start button of activity_user_account_confirm and holds one bindable
 * variable, a Validations model. Instances come from inflating the layout or from binding a view
 * that already exists. The overloads without a component forward DataBindingUtil's default
 * component. The subclass implements setValidations to store the model and schedule a rebind, and
 * getValidations returns whatever was last stored.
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
import android.widget.Button;

import com.calvera.moh.R;
import com.calvera.moh.models.Validations;

/**
 * Holds the views of R.layout.activity_user_account_confirm that carry ids and the variable validations.
 */
public abstract class ActivityUserAccountConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStart;

  @Bindable
  protected Validations mValidations;

  /**
   * Only btnStart is passed in. Any other views that display the model are held by the subclass.
   */
  protected ActivityUserAccountConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
  }

  /**
   * The subclass must store the value in mValidations and trigger a rebind, so that the displayed
   * fields follow the model.
   */
  public abstract void setValidations(@Nullable Validations validations);

  @Nullable
  public Validations getValidations() {
    // Returns null until setValidations has stored a model.
    return mValidations;
  }

  @NonNull
  public static ActivityUserAccountConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserAccountConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_user_account_confirm and returns its binding as this type.
    return ViewDataBinding.<ActivityUserAccountConfirmBinding>inflateInternal(inflater, R.layout.activity_user_account_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserAccountConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserAccountConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root comes back detached.
    return ViewDataBinding.<ActivityUserAccountConfirmBinding>inflateInternal(inflater, R.layout.activity_user_account_confirm, null, false, component);
  }

  public static ActivityUserAccountConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserAccountConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_user_account_confirm.
    return (ActivityUserAccountConfirmBinding)bind(component, view, R.layout.activity_user_account_confirm);
  }
}
