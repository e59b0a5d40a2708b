/*
 * Exposes the fifteen views of the fragment_launch_connect layout that carry ids as public final
 * fields, so a fragment can reach them without findViewById. The subclass maps the inflated tree
 * and hands each view to the protected constructor, which assigns every field once; the fields
 * then stay fixed for the binding's life. The static inflate and bind overloads build a new
 * binding or attach one to an existing view. Those without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated versions, which pass
 * R.layout.fragment_launch_connect to ViewDataBinding.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.R;

/**
 * Holds the views of R.layout.fragment_launch_connect that carry ids.
 */
public abstract class FragmentLaunchConnectBinding extends ViewDataBinding {
  /**
   * Fields are listed in alphabetical order of their ids, which is also the constructor's
   * parameter order. This differs from the slot order in FragmentLaunchConnectBindingImpl, where
   * cameraOpen is slot 7.
   */
  @NonNull
  public final LinearLayout cameraOpen;

  @NonNull
  public final TextView changeLanguage;

  @NonNull
  public final TextView changeLanguageEnglish;

  /**
   * This is the only FrameLayout among the fields; the subclass casts slot 1 to this type, so a
   * different view class at that id would throw ClassCastException.
   */
  @NonNull
  public final FrameLayout flNotification;

  @NonNull
  public final LinearLayout onClickChatHistory;

  @NonNull
  public final LinearLayout onClickIncidents;

  /**
   * Held as an ImageView, the only image among the fields, and filled from slot 15.
   */
  @NonNull
  public final ImageView phonecall;

  @NonNull
  public final LinearLayout piligrimClick;

  @NonNull
  public final LinearLayout relEmergency;

  @NonNull
  public final LinearLayout scanpilgrim;

  @NonNull
  public final TextView tvImageText;

  @NonNull
  public final TextView tvNameP;

  @NonNull
  public final TextView tvTakeSurvey;

  @NonNull
  public final TextView txtIncidentsHeading;

  @NonNull
  public final TextView txtPiligrimisHeading;

  /**
   * Parameters follow the field order, so a subclass must pass the views in exactly this sequence.
   * Swapping two views of the same type still compiles but binds the wrong widgets.
   */
  protected FragmentLaunchConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cameraOpen,
      TextView changeLanguage,
      TextView changeLanguageEnglish,
      FrameLayout flNotification,
      LinearLayout onClickChatHistory,
      LinearLayout onClickIncidents,
      ImageView phonecall,
      LinearLayout piligrimClick,
      LinearLayout relEmergency,
      LinearLayout scanpilgrim,
      TextView tvImageText,
      TextView tvNameP,
      TextView tvTakeSurvey,
      TextView txtIncidentsHeading,
      TextView txtPiligrimisHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraOpen = cameraOpen;
    this.changeLanguage = changeLanguage;
    this.changeLanguageEnglish = changeLanguageEnglish;
    this.flNotification = flNotification;
    this.onClickChatHistory = onClickChatHistory;
    this.onClickIncidents = onClickIncidents;
    this.phonecall = phonecall;
    this.piligrimClick = piligrimClick;
    this.relEmergency = relEmergency;
    this.scanpilgrim = scanpilgrim;
    this.tvImageText = tvImageText;
    this.tvNameP = tvNameP;
    this.tvTakeSurvey = tvTakeSurvey;
    this.txtIncidentsHeading = txtIncidentsHeading;
    this.txtPiligrimisHeading = txtPiligrimisHeading;
  }

  @NonNull
  public static FragmentLaunchConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaunchConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLaunchConnectBinding>inflateInternal(inflater, R.layout.fragment_launch_connect, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLaunchConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaunchConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean no parent layout parameters are applied, and the
    // caller must add the root view itself.
    return ViewDataBinding.<FragmentLaunchConnectBinding>inflateInternal(inflater, R.layout.fragment_launch_connect, null, false, component);
  }

  public static FragmentLaunchConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLaunchConnectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from fragment_launch_connect, since the lookup is keyed
    // by that layout id.
    return (FragmentLaunchConnectBinding)bind(component, view, R.layout.fragment_launch_connect);
  }
}
