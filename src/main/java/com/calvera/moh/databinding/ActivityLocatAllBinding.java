/*
 * Exposes the recyclerView and tvTitle of activity_locat_all as public final fields; the layout
 * declares no variables, so the class has no setter or getter. All static inflate and bind
 * overloads reach ViewDataBinding.inflateInternal or bind with this layout id. The shorter
 * overloads add DataBindingUtil.getDefaultComponent() as the component.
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
import android.widget.TextView;

import com.calvera.moh.R;

/**
 * Holds the views of R.layout.activity_locat_all that carry ids.
 */
public abstract class ActivityLocatAllBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each view as passed; the subclass decides which mapped slot feeds each parameter.
   */
  protected ActivityLocatAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityLocatAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLocatAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters; the view joins it only when attachToRoot is true.
    return ViewDataBinding.<ActivityLocatAllBinding>inflateInternal(inflater, R.layout.activity_locat_all, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLocatAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLocatAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with neither a parent nor attachment, as the one-argument overload does.
    return ViewDataBinding.<ActivityLocatAllBinding>inflateInternal(inflater, R.layout.activity_locat_all, null, false, component);
  }

  public static ActivityLocatAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLocatAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_locat_all.
    return (ActivityLocatAllBinding)bind(component, view, R.layout.activity_locat_all);
  }
}
