/*
 * Declares the typed view holder for the fragment_launch_profile layout: thirteen public final
 * view references plus one bindable PersonalInformationRes value. Callers get an instance from the
 * static inflate or bind factories, which pass the layout id to ViewDataBinding and cast the
 * result to this type. FragmentLaunchProfileBindingImpl supplies the abstract
 * setPersonalInformationRes: it stores the value in mPersonalInformationRes and later copies its
 * fields into the layout's text views. getPersonalInformationRes reads that same field back.
 */
package com.calvera.moh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.PersonalInformationRes;

/**
 * Every view field is final and set once in the constructor, so code holding a binding reads views
 * directly with no id lookups.
 */
public abstract class FragmentLaunchProfileBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flNotification;

  @NonNull
  public final ImageView ivBarCode;

  @NonNull
  public final ImageView ivProfileimg;

  @NonNull
  public final RelativeLayout onClcikHealthProfile;

  @NonNull
  public final RelativeLayout onClickHajDetails;

  @NonNull
  public final RelativeLayout onClickMyOrganizers;

  @NonNull
  public final RelativeLayout onClickPersonalInfo;

  @NonNull
  public final RelativeLayout onClickShare;

  @NonNull
  public final CardView relSOS;

  @NonNull
  public final CardView rellogout;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvImageText;

  @NonNull
  public final TextView tvMyQRCode;

  /**
   * Holds the last object passed to setPersonalInformationRes. It stays null until that call, and
   * it is read each time bindings execute.
   */
  @Bindable
  protected PersonalInformationRes mPersonalInformationRes;

  /**
   * Receives views the subclass has already located, in this exact parameter order.
   * _localFieldCount goes to the base class, and FragmentLaunchProfileBindingImpl passes 0 for it.
   */
  protected FragmentLaunchProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flNotification, ImageView ivBarCode, ImageView ivProfileimg,
      RelativeLayout onClcikHealthProfile, RelativeLayout onClickHajDetails,
      RelativeLayout onClickMyOrganizers, RelativeLayout onClickPersonalInfo,
      RelativeLayout onClickShare, CardView relSOS, CardView rellogout, TextView tvCountryName,
      TextView tvImageText, TextView tvMyQRCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flNotification = flNotification;
    this.ivBarCode = ivBarCode;
    this.ivProfileimg = ivProfileimg;
    this.onClcikHealthProfile = onClcikHealthProfile;
    this.onClickHajDetails = onClickHajDetails;
    this.onClickMyOrganizers = onClickMyOrganizers;
    this.onClickPersonalInfo = onClickPersonalInfo;
    this.onClickShare = onClickShare;
    this.relSOS = relSOS;
    this.rellogout = rellogout;
    this.tvCountryName = tvCountryName;
    this.tvImageText = tvImageText;
    this.tvMyQRCode = tvMyQRCode;
  }

  public abstract void setPersonalInformationRes(@Nullable PersonalInformationRes personalInformationRes);

  @Nullable
  public PersonalInformationRes getPersonalInformationRes() {
    // Returns whatever was last set, including null, as the same reference with no copy made.
    return mPersonalInformationRes;
  }

  @NonNull
  public static FragmentLaunchProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, using the default binding component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is added to root. With false, root only supplies layout
    // parameters, the same as LayoutInflater.
    return ViewDataBinding.<FragmentLaunchProfileBinding>inflateInternal(inflater, R.layout.fragment_launch_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLaunchProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view
    // into a container itself.
    return ViewDataBinding.<FragmentLaunchProfileBinding>inflateInternal(inflater, R.layout.fragment_launch_profile, null, false, component);
  }

  public static FragmentLaunchProfileBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout rather than creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLaunchProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from fragment_launch_profile, because the base bind looks
    // up the binding by that layout id.
    return (FragmentLaunchProfileBinding)bind(component, view, R.layout.fragment_launch_profile);
  }
}
