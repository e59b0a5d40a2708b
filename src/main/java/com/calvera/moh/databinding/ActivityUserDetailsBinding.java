/*
 * Typed handle for the activity_user_details layout, holding one final field per identified view,
 * among them six text inputs and five spinners, plus a nullable Validations model. Static inflate
 * methods build a new tree from the layout and bind wraps an existing one. The overloads without a
 * component supply DataBindingUtil's default component and delegate to the ones that pass the
 * layout id to ViewDataBinding. A subclass provides the views through the protected constructor
 * and implements setValidations.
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

public abstract class ActivityUserDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RelativeLayout cvApproximaterate;

  @NonNull
  public final TextView dateGender;

  @NonNull
  public final TextView dateOfbirth;

  @NonNull
  public final EditText etDateOfBirth;

  @NonNull
  public final EditText etEmailAddress;

  /**
   * ActivityUserDetailsBindingImpl writes the model's first name into this field when its bindings
   * run; etLastname and etMobileNumber receive the last name and mobile number the same way.
   */
  @NonNull
  public final EditText etGuestname;

  @NonNull
  public final EditText etLastname;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final EditText etNationalId;

  @NonNull
  public final TextView mobilenumber;

  @NonNull
  public final Spinner spBloodGroup;

  @NonNull
  public final Spinner spBp;

  @NonNull
  public final Spinner spGender;

  @NonNull
  public final Spinner spHrt;

  @NonNull
  public final Spinner spSuger;

  @NonNull
  public final View topBorder;

  @NonNull
  public final TextView txtlastname;

  @NonNull
  public final TextView txtname;

  /**
   * Null until a setter assigns it; the Bindable mark lets setValidations announce a change by
   * property id through notifyPropertyChanged.
   */
  @Bindable
  protected Validations mValidations;

  /**
   * Parameters follow the field order. With nineteen views and several sharing a type, a swapped
   * pair still compiles and wires the wrong widget; _localFieldCount is how many observable fields
   * the binding tracks.
   */
  protected ActivityUserDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, RelativeLayout cvApproximaterate, TextView dateGender,
      TextView dateOfbirth, EditText etDateOfBirth, EditText etEmailAddress, EditText etGuestname,
      EditText etLastname, EditText etMobileNumber, EditText etNationalId, TextView mobilenumber,
      Spinner spBloodGroup, Spinner spBp, Spinner spGender, Spinner spHrt, Spinner spSuger,
      View topBorder, TextView txtlastname, TextView txtname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.cvApproximaterate = cvApproximaterate;
    this.dateGender = dateGender;
    this.dateOfbirth = dateOfbirth;
    this.etDateOfBirth = etDateOfBirth;
    this.etEmailAddress = etEmailAddress;
    this.etGuestname = etGuestname;
    this.etLastname = etLastname;
    this.etMobileNumber = etMobileNumber;
    this.etNationalId = etNationalId;
    this.mobilenumber = mobilenumber;
    this.spBloodGroup = spBloodGroup;
    this.spBp = spBp;
    this.spGender = spGender;
    this.spHrt = spHrt;
    this.spSuger = spSuger;
    this.topBorder = topBorder;
    this.txtlastname = txtlastname;
    this.txtname = txtname;
  }

  /**
   * ActivityUserDetailsBindingImpl marks the binding dirty, notifies observers and requests a
   * rebind here.
   */
  public abstract void setValidations(@Nullable Validations validations);

  @Nullable
  public Validations getValidations() {
    return mValidations;
  }

  /**
   * attachToRoot true adds the new tree to root; false uses root only for layout parameters, and
   * root may be null.
   */
  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation itself happens in ViewDataBinding, keyed by this layout's resource id.
    return ViewDataBinding.<ActivityUserDetailsBinding>inflateInternal(inflater, R.layout.activity_user_details, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the tree is returned detached.
   */
  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserDetailsBinding>inflateInternal(inflater, R.layout.activity_user_details, null, false, component);
  }

  /**
   * Wraps views already inflated from this layout rather than creating new ones.
   */
  public static ActivityUserDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ActivityUserDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding built for the view, and the result is cast to this type.
    return (ActivityUserDetailsBinding)bind(component, view, R.layout.activity_user_details);
  }
}
