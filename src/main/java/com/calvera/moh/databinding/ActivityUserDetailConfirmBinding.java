/*
 * Typed handle for the activity_user_detail_confirm layout: one final field per identified view,
 * among them three spinners, two text inputs and a button, plus a nullable Validations model.
 * Static inflate methods build a new view tree from the layout, and bind wraps a tree that already
 * exists. The overloads without a component supply DataBindingUtil's default component and
 * delegate to the component overloads, which hand the layout id to ViewDataBinding. A subclass
 * supplies the views through the protected constructor and decides how setValidations behaves.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.Validations;

public abstract class ActivityUserDetailConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Spinner atNationality;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RelativeLayout cvApproximaterate;

  @NonNull
  public final EditText etHajjID;

  @NonNull
  public final EditText etPassportNumber;

  @NonNull
  public final TextView idEstblishment;

  @NonNull
  public final TextView officeId;

  @NonNull
  public final Spinner spEstablishment;

  @NonNull
  public final Spinner spOfficeId;

  @NonNull
  public final View topBorder;

  @NonNull
  public final TextView tvGoBack;

  @NonNull
  public final TextView tvNationality;

  @NonNull
  public final TextView txtResgisterUser;

  /**
   * Null until a setter assigns it, so getValidations can return null; the Bindable mark lets a
   * subclass announce changes to it by property id.
   */
  @Bindable
  protected Validations mValidations;

  /**
   * Each view lands in the field of the same name, so argument order matters; the three Spinner
   * and several TextView parameters share types, so swapping two of them still compiles and wires
   * the wrong widget. _localFieldCount is the number of observable fields the binding tracks.
   */
  protected ActivityUserDetailConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Spinner atNationality, Button btnConfirm,
      RelativeLayout cvApproximaterate, EditText etHajjID, EditText etPassportNumber,
      TextView idEstblishment, TextView officeId, Spinner spEstablishment, Spinner spOfficeId,
      View topBorder, TextView tvGoBack, TextView tvNationality, TextView txtResgisterUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atNationality = atNationality;
    this.btnConfirm = btnConfirm;
    this.cvApproximaterate = cvApproximaterate;
    this.etHajjID = etHajjID;
    this.etPassportNumber = etPassportNumber;
    this.idEstblishment = idEstblishment;
    this.officeId = officeId;
    this.spEstablishment = spEstablishment;
    this.spOfficeId = spOfficeId;
    this.topBorder = topBorder;
    this.tvGoBack = tvGoBack;
    this.tvNationality = tvNationality;
    this.txtResgisterUser = txtResgisterUser;
  }

  /**
   * The subclass decides whether storing the model also marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setValidations(@Nullable Validations validations);

  @Nullable
  public Validations getValidations() {
    return mValidations;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  public static ActivityUserDetailConfirmBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityUserDetailConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation happens in ViewDataBinding, keyed by this layout's resource id, and the result is
    // typed by the explicit type argument.
    return ViewDataBinding.<ActivityUserDetailConfirmBinding>inflateInternal(inflater, R.layout.activity_user_detail_confirm, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the tree comes back detached.
   */
  @NonNull
  public static ActivityUserDetailConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityUserDetailConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserDetailConfirmBinding>inflateInternal(inflater, R.layout.activity_user_detail_confirm, null, false, component);
  }

  /**
   * Wraps views already inflated from this layout instead of creating new ones.
   */
  public static ActivityUserDetailConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ActivityUserDetailConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding is built for the view; the result is cast to this type.
    return (ActivityUserDetailConfirmBinding)bind(component, view, R.layout.activity_user_detail_confirm);
  }
}
