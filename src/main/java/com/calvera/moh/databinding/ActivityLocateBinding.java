/*
 * Exposes typed references to the message input, list and root container of the activity_locate
 * layout, plus static factories that produce them. Every inflate and bind overload ends in the
 * base data-binding helpers with R.layout.activity_locate. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent(). The fields are final and set once, by the
 * constructor that ActivityLocateBindingImpl calls after it has located the views.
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
import android.widget.EditText;

import com.calvera.moh.R;

public abstract class ActivityLocateBinding extends ViewDataBinding {
  @NonNull
  public final EditText etMessage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootlayout;

  /**
   * Subclasses pass in views already found in the inflated tree. _localFieldCount is the number of
   * observable fields the base class tracks, and ActivityLocateBindingImpl passes 0.
   */
  protected ActivityLocateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etMessage, RecyclerView recyclerView, ConstraintLayout rootlayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMessage = etMessage;
    this.recyclerView = recyclerView;
    this.rootlayout = rootlayout;
  }

  @NonNull
  public static ActivityLocateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component. When attachToRoot is
    // true the inflated view is added to root; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityLocateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityLocateBinding>inflateInternal(inflater, R.layout.activity_locate, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ActivityLocateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityLocateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and no attachment, so no container layout parameters apply until the
    // caller adds the view.
    return ViewDataBinding.<ActivityLocateBinding>inflateInternal(inflater, R.layout.activity_locate, null, false, _bindingComponent);
  }

  public static ActivityLocateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ActivityLocateBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The base bind resolves a binding for view from this layout id, and the cast relies on that
    // id belonging to this class.
    return (ActivityLocateBinding)bind(_bindingComponent, view, R.layout.activity_locate);
  }
}
