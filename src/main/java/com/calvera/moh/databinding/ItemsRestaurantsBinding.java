/*
 * Declares the typed binding for items_restaurants. It keeps the bound Restaurants object in a
 * bindable field, and the static factories either inflate the layout or attach to an existing root
 * view. Overloads without a component pass DataBindingUtil's default component on to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, together with the items_restaurants
 * layout id. ItemsRestaurantsBindingImpl supplies setRestaurants, which stores the value and
 * schedules its text views for a refresh.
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

import com.calvera.moh.R;
import com.calvera.moh.models.Restaurants;

/**
 * Holds no views of R.layout.items_restaurants, which has no ids and the variable restaurants.
 */
public abstract class ItemsRestaurantsBinding extends ViewDataBinding {
  @Bindable
  protected Restaurants mRestaurants;

  protected ItemsRestaurantsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Arguments reach ViewDataBinding unchanged; the subclass passes 0 local fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRestaurants(@Nullable Restaurants restaurants);

  @Nullable
  public Restaurants getRestaurants() {
    return mRestaurants;
  }

  @NonNull
  public static ItemsRestaurantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, its layout parameters apply, and attachToRoot decides whether the new
    // view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemsRestaurantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemsRestaurantsBinding>inflateInternal(inflater, R.layout.items_restaurants, root, attachToRoot, component);
  }

  @NonNull
  public static ItemsRestaurantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemsRestaurantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view returned is detached.
    return ViewDataBinding.<ItemsRestaurantsBinding>inflateInternal(inflater, R.layout.items_restaurants, null, false, component);
  }

  public static ItemsRestaurantsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemsRestaurantsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an inflated items_restaurants layout.
    return (ItemsRestaurantsBinding)bind(component, view, R.layout.items_restaurants);
  }
}
