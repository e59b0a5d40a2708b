/*
 * Gives typed access to the views of activity_user_proceed: a national id field, a proceed image,
 * scanNfc, logout and submit text views, and a topBorder view. Instances come from inflating the
 * layout or from binding an existing view. The overloads without a component forward
 * DataBindingUtil's default component. The six view fields are final and set only by the
 * constructor.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.moh.R;

/**
 * Holds the views of R.layout.activity_user_proceed that carry ids.
 */
public abstract class ActivityUserProceedBinding extends ViewDataBinding {
  @NonNull
  public final EditText etNationalId;

  @NonNull
  public final ImageView imgProceed;

  @NonNull
  public final TextView scanNfc;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topBorder;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Parameters are in the fields' alphabetical order. The subclass maps its slots to this order.
   */
  protected ActivityUserProceedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etNationalId,
      ImageView imgProceed,
      TextView scanNfc,
      View topBorder,
      TextView tvLogout,
      TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etNationalId = etNationalId;
    this.imgProceed = imgProceed;
    this.scanNfc = scanNfc;
    this.topBorder = topBorder;
    this.tvLogout = tvLogout;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static ActivityUserProceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserProceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_user_proceed and returns its binding cast to this type.
    return ViewDataBinding.<ActivityUserProceedBinding>inflateInternal(inflater, R.layout.activity_user_proceed, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserProceedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserProceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent returns the inflated root detached.
    return ViewDataBinding.<ActivityUserProceedBinding>inflateInternal(inflater, R.layout.activity_user_proceed, null, false, component);
  }

  public static ActivityUserProceedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserProceedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's root was inflated from activity_user_proceed.
    return (ActivityUserProceedBinding)bind(component, view, R.layout.activity_user_proceed);
  }
}
