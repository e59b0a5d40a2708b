/*
 * Exposes the three TextViews of the items_bus layout as public final fields, set once by the
 * protected constructor. The static inflate and bind methods either inflate items_bus or wrap an
 * existing view. Those without a component use DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated overloads, which call into ViewDataBinding with R.layout.items_bus.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.moh.R;

/**
 * Holds the views of R.layout.items_bus that carry ids.
 */
public abstract class ItemsBusBinding extends ViewDataBinding {
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Views arrive in field order; ItemsBusBindingImpl supplies them from slots 1, 2 and 3 of its
   * mapped array.
   */
  protected ItemsBusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text1,
      TextView text2,
      TextView text3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @NonNull
  public static ItemsBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemsBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemsBusBinding>inflateInternal(inflater, R.layout.items_bus, root, attachToRoot, component);
  }

  @NonNull
  public static ItemsBusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemsBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned unattached, and the caller
    // must place it in a hierarchy.
    return ViewDataBinding.<ItemsBusBinding>inflateInternal(inflater, R.layout.items_bus, null, false, component);
  }

  public static ItemsBusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemsBusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from items_bus.
    return (ItemsBusBinding)bind(component, view, R.layout.items_bus);
  }
}
