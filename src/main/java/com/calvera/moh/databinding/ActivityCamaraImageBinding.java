/*
 * Holds ten views of the activity_camara_image layout as final fields: a RecyclerView, a heading
 * TextView, three Buttons, an ImageView, a LinearLayout, two RelativeLayouts and a
 * ConstraintLayout named rootlayout. The static inflate and bind overloads create or find a
 * binding for R.layout.activity_camara_image. The two-argument forms that take no component use
 * the default component from DataBindingUtil. The subclass supplies the views through the
 * protected constructor, in the order its parameters list them.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;

public abstract class ActivityCamaraImageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView IncidentRecyclerView;

  @NonNull
  public final TextView bottomSheetHeading;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCon;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout liBtn;

  @NonNull
  public final RelativeLayout relIncidentList;

  @NonNull
  public final RelativeLayout relreason;

  @NonNull
  public final ConstraintLayout rootlayout;

  /**
   * The parameter order has to match the argument order used by the subclass, because several
   * parameters share a type and a swap would still compile; for example, btnCancel and btnSubmit
   * are both Buttons.
   */
  protected ActivityCamaraImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView IncidentRecyclerView, TextView bottomSheetHeading, Button btnCancel,
      Button btnCon, Button btnSubmit, ImageView ivPhoto, LinearLayout liBtn,
      RelativeLayout relIncidentList, RelativeLayout relreason, ConstraintLayout rootlayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.IncidentRecyclerView = IncidentRecyclerView;
    this.bottomSheetHeading = bottomSheetHeading;
    this.btnCancel = btnCancel;
    this.btnCon = btnCon;
    this.btnSubmit = btnSubmit;
    this.ivPhoto = ivPhoto;
    this.liBtn = liBtn;
    this.relIncidentList = relIncidentList;
    this.relreason = relreason;
    this.rootlayout = rootlayout;
  }

  @NonNull
  public static ActivityCamaraImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The 3-argument form is the usual one when inflating into a parent; passing attachToRoot as
    // false leaves attaching to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCamaraImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed on to inflateInternal as given, and it may be null.
    return ViewDataBinding.<ActivityCamaraImageBinding>inflateInternal(inflater, R.layout.activity_camara_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCamaraImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCamaraImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is detached and has no layout params from a parent.
    return ViewDataBinding.<ActivityCamaraImageBinding>inflateInternal(inflater, R.layout.activity_camara_image, null, false, component);
  }

  public static ActivityCamaraImageBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from activity_camara_image.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCamaraImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the layout id, and its result is cast to this type.
    return (ActivityCamaraImageBinding)bind(component, view, R.layout.activity_camara_image);
  }
}
