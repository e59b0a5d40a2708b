/*
 * Binding type for the dashboard layout: sixteen id'd views, each held in a public final field.
 * They are one RecyclerView, three LinearLayouts, one ImageView and eleven TextViews. The
 * protected constructor fills the fields once with the views the Impl found. The static inflate
 * and bind factories either inflate activity_dashboard or attach to an existing view, passing
 * DataBindingUtil's default component when the caller gives none.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.R;

/**
 * Holds the views of R.layout.activity_dashboard that carry ids.
 */
public abstract class ActivityDashboardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView activityDashboardRecyclerView;

  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final TextView changeLanguage;

  @NonNull
  public final TextView changeLanguageEnglish;

  @NonNull
  public final TextView navDashboard;

  @NonNull
  public final TextView navProfile;

  @NonNull
  public final TextView navSchedule;

  @NonNull
  public final ImageView phonecall;

  @NonNull
  public final LinearLayout relEmergency;

  @NonNull
  public final LinearLayout scanpilgrim;

  @NonNull
  public final TextView tvImageText;

  @NonNull
  public final TextView tvNameP;

  @NonNull
  public final TextView tvOrganizers;

  @NonNull
  public final TextView tvTakeSurvey;

  @NonNull
  public final TextView txtIncidentsHeading;

  @NonNull
  public final TextView txtPiligrimisHeading;

  /**
   * Parameters come in alphabetical order of field name, not in slot order. The Impl must pass the
   * views in this same order, so adding a view to the layout changes both lists.
   */
  protected ActivityDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activityDashboardRecyclerView,
      LinearLayout bottomNavigation,
      TextView changeLanguage,
      TextView changeLanguageEnglish,
      TextView navDashboard,
      TextView navProfile,
      TextView navSchedule,
      ImageView phonecall,
      LinearLayout relEmergency,
      LinearLayout scanpilgrim,
      TextView tvImageText,
      TextView tvNameP,
      TextView tvOrganizers,
      TextView tvTakeSurvey,
      TextView txtIncidentsHeading,
      TextView txtPiligrimisHeading) {
    // _localFieldCount is the number of observed fields; the Impl passes 0 because no observable
    // is bound.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityDashboardRecyclerView = activityDashboardRecyclerView;
    this.bottomNavigation = bottomNavigation;
    this.changeLanguage = changeLanguage;
    this.changeLanguageEnglish = changeLanguageEnglish;
    this.navDashboard = navDashboard;
    this.navProfile = navProfile;
    this.navSchedule = navSchedule;
    this.phonecall = phonecall;
    this.relEmergency = relEmergency;
    this.scanpilgrim = scanpilgrim;
    this.tvImageText = tvImageText;
    this.tvNameP = tvNameP;
    this.tvOrganizers = tvOrganizers;
    this.tvTakeSurvey = tvTakeSurvey;
    this.txtIncidentsHeading = txtIncidentsHeading;
    this.txtPiligrimisHeading = txtPiligrimisHeading;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With no component given, DataBindingUtil's default one is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_dashboard under root, attaching it only when attachToRoot is true, and
    // returns the binding made for it.
    return ViewDataBinding.<ActivityDashboardBinding>inflateInternal(inflater, R.layout.activity_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is left detached and its layout_ attributes have no
    // container to be resolved against.
    return ViewDataBinding.<ActivityDashboardBinding>inflateInternal(inflater, R.layout.activity_dashboard, null, false, component);
  }

  public static ActivityDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // Gives back the binding already stored on view if there is one; otherwise it binds view as
    // the root of activity_dashboard.
    return (ActivityDashboardBinding)bind(component, view, R.layout.activity_dashboard);
  }
}
