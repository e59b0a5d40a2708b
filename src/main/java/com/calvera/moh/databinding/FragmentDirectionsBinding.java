/*
 * Gives callers a typed handle on the fragment_directions layout, which exposes no views and no
 * variables. Each inflate overload without a component fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin. That twin calls
 * ViewDataBinding.inflateInternal with R.layout.fragment_directions. The bind overloads follow the
 * same pattern for a view that is already inflated.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.moh.R;

/**
 * Holds no views of R.layout.fragment_directions, which has no ids.
 */
public abstract class FragmentDirectionsBinding extends ViewDataBinding {
  /**
   * Passes the local field count straight to ViewDataBinding; FragmentDirectionsBindingImpl
   * supplies 0 because it observes nothing.
   */
  protected FragmentDirectionsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDirectionsBinding>inflateInternal(inflater, R.layout.fragment_directions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<FragmentDirectionsBinding>inflateInternal(inflater, R.layout.fragment_directions, null, false, component);
  }

  public static FragmentDirectionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDirectionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_directions, since the lookup is
    // keyed by that layout id.
    return (FragmentDirectionsBinding)bind(component, view, R.layout.fragment_directions);
  }
}
