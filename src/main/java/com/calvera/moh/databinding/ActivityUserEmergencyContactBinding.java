/*
 * Typed handle for the activity_user_emergency_contact layout, with final fields for its three
 * text inputs, confirm button, go-back label, a RelativeLayout and a plain View, plus a nullable
 * Validations model. inflate builds a new tree from the layout and bind wraps an existing one. The
 * overloads without a component pass DataBindingUtil's default component to the overloads that
 * hand the layout id to ViewDataBinding. A subclass supplies the views through the protected
 * constructor.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.Validations;

public abstract class ActivityUserEmergencyContactBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RelativeLayout cvApproximaterate;

  @NonNull
  public final EditText etEmailAddress;

  @NonNull
  public final EditText etGuestname;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final View topBorder;

  @NonNull
  public final TextView tvGoBack;

  /**
   * Null until set; ActivityUserEmergencyContactBindingImpl stores it without updating any view.
   */
  @Bindable
  protected Validations mValidations;

  /**
   * The three EditText parameters share a type, so passing them in the wrong order still compiles
   * and wires the wrong inputs.
   */
  protected ActivityUserEmergencyContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, RelativeLayout cvApproximaterate,
      EditText etEmailAddress, EditText etGuestname, EditText etMobileNumber, View topBorder,
      TextView tvGoBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.cvApproximaterate = cvApproximaterate;
    this.etEmailAddress = etEmailAddress;
    this.etGuestname = etGuestname;
    this.etMobileNumber = etMobileNumber;
    this.topBorder = topBorder;
    this.tvGoBack = tvGoBack;
  }

  public abstract void setValidations(@Nullable Validations validations);

  @Nullable
  public Validations getValidations() {
    return mValidations;
  }

  /**
   * attachToRoot true adds the tree to root; false uses root only for layout parameters.
   */
  @NonNull
  public static ActivityUserEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityUserEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding does the inflation, keyed by this layout's resource id.
    return ViewDataBinding.<ActivityUserEmergencyContactBinding>inflateInternal(inflater, R.layout.activity_user_emergency_contact, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, leaving the tree detached.
   */
  @NonNull
  public static ActivityUserEmergencyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityUserEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserEmergencyContactBinding>inflateInternal(inflater, R.layout.activity_user_emergency_contact, null, false, component);
  }

  /**
   * Wraps an already inflated tree of this layout.
   */
  public static ActivityUserEmergencyContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ActivityUserEmergencyContactBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding to build; the result is cast to this type.
    return (ActivityUserEmergencyContactBinding)bind(component, view, R.layout.activity_user_emergency_contact);
  }
}
