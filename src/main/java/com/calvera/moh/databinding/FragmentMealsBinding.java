/*
 * Declares the typed view holder for the fragment_meals layout: twenty-five public final view
 * references and no bindable variable. The static inflate and bind factories pass
 * R.layout.fragment_meals to ViewDataBinding and cast the result to this type. The protected
 * constructor stores views a subclass has already located, and callers then reach each view
 * through its field instead of looking it up by id.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.calvera.moh.R;

public abstract class FragmentMealsBinding extends ViewDataBinding {
  @NonNull
  public final TextView dayFive;

  @NonNull
  public final TextView dayFour;

  @NonNull
  public final TextView dayOne;

  @NonNull
  public final TextView dayThree;

  @NonNull
  public final TextView dayTwo;

  @NonNull
  public final FrameLayout flNotification;

  @NonNull
  public final RelativeLayout layoutFive;

  @NonNull
  public final RelativeLayout layoutFour;

  /**
   * A LinearLayout, unlike the six RelativeLayout fields around it.
   */
  @NonNull
  public final LinearLayout layoutMeals;

  @NonNull
  public final RelativeLayout layoutOne;

  @NonNull
  public final RelativeLayout layoutThree;

  @NonNull
  public final RelativeLayout layoutTwo;

  /**
   * meal1Bf through meal3Ln are nine TextViews, and each is set once in the constructor.
   */
  @NonNull
  public final TextView meal1Bf;

  @NonNull
  public final TextView meal1Dn;

  @NonNull
  public final TextView meal1Ln;

  @NonNull
  public final TextView meal2Bf;

  @NonNull
  public final TextView meal2Dn;

  @NonNull
  public final TextView meal2Ln;

  @NonNull
  public final TextView meal3Bf;

  @NonNull
  public final TextView meal3Dn;

  @NonNull
  public final TextView meal3Ln;

  /**
   * The root layout field is a LinearLayout here, while the schedule layout uses a
   * ConstraintLayout.
   */
  @NonNull
  public final LinearLayout rootlayout;

  @NonNull
  public final Button saveMeals;

  @NonNull
  public final ImageView splashImageview;

  /**
   * Typed as Switch, so its checked state can be read or changed through this field.
   */
  @NonNull
  public final Switch switchDiet;

  /**
   * Parameters follow the alphabetical order of the fields, and a subclass must pass its views in
   * this same order. Swapping two views of the same type, such as two TextViews, would compile but
   * wire the wrong views.
   */
  protected FragmentMealsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dayFive, TextView dayFour, TextView dayOne, TextView dayThree, TextView dayTwo,
      FrameLayout flNotification, RelativeLayout layoutFive, RelativeLayout layoutFour,
      LinearLayout layoutMeals, RelativeLayout layoutOne, RelativeLayout layoutThree,
      RelativeLayout layoutTwo, TextView meal1Bf, TextView meal1Dn, TextView meal1Ln,
      TextView meal2Bf, TextView meal2Dn, TextView meal2Ln, TextView meal3Bf, TextView meal3Dn,
      TextView meal3Ln, LinearLayout rootlayout, Button saveMeals, ImageView splashImageview,
      Switch switchDiet) {
    // _localFieldCount is forwarded unchanged to the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.dayFive = dayFive;
    this.dayFour = dayFour;
    this.dayOne = dayOne;
    this.dayThree = dayThree;
    this.dayTwo = dayTwo;
    this.flNotification = flNotification;
    this.layoutFive = layoutFive;
    this.layoutFour = layoutFour;
    this.layoutMeals = layoutMeals;
    this.layoutOne = layoutOne;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
    this.meal1Bf = meal1Bf;
    this.meal1Dn = meal1Dn;
    this.meal1Ln = meal1Ln;
    this.meal2Bf = meal2Bf;
    this.meal2Dn = meal2Dn;
    this.meal2Ln = meal2Ln;
    this.meal3Bf = meal3Bf;
    this.meal3Dn = meal3Dn;
    this.meal3Ln = meal3Ln;
    this.rootlayout = rootlayout;
    this.saveMeals = saveMeals;
    this.splashImageview = splashImageview;
    this.switchDiet = switchDiet;
  }

  @NonNull
  public static FragmentMealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil and otherwise behaves like the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only takes layout
    // parameters from it.
    return ViewDataBinding.<FragmentMealsBinding>inflateInternal(inflater, R.layout.fragment_meals, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMealsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form below, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container itself.
    return ViewDataBinding.<FragmentMealsBinding>inflateInternal(inflater, R.layout.fragment_meals, null, false, component);
  }

  public static FragmentMealsBinding bind(@NonNull View view) {
    // Binds an existing view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMealsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_meals.
    return (FragmentMealsBinding)bind(component, view, R.layout.fragment_meals);
  }
}
