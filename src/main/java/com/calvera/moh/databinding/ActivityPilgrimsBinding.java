/*
 * Exposes five views of activity_pilgrims that have ids, among them a RecyclerView and a Button,
 * as public final fields; the layout declares no variables. Every static inflate or bind overload
 * ends in ViewDataBinding.inflateInternal or bind with this layout id. The shorter overloads add
 * DataBindingUtil.getDefaultComponent() as the component.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.moh.R;

/**
 * Holds the views of R.layout.activity_pilgrims that carry ids.
 */
public abstract class ActivityPilgrimsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView activityPilgrimsRecyclerView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnAddPilgrims;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtPiligrimis;

  /**
   * Each field is set once here from its argument and, being final, never reassigned;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityPilgrimsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activityPilgrimsRecyclerView,
      ImageView back,
      Button btnAddPilgrims,
      TextView tvTitle,
      TextView txtPiligrimis) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityPilgrimsRecyclerView = activityPilgrimsRecyclerView;
    this.back = back;
    this.btnAddPilgrims = btnAddPilgrims;
    this.tvTitle = tvTitle;
    this.txtPiligrimis = txtPiligrimis;
  }

  @NonNull
  public static ActivityPilgrimsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPilgrimsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; the new view is added to it only when attachToRoot is true.
    return ViewDataBinding.<ActivityPilgrimsBinding>inflateInternal(inflater, R.layout.activity_pilgrims, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPilgrimsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPilgrimsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the root view gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityPilgrimsBinding>inflateInternal(inflater, R.layout.activity_pilgrims, null, false, component);
  }

  public static ActivityPilgrimsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPilgrimsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_pilgrims; the one-argument bind passes
    // the default component here.
    return (ActivityPilgrimsBinding)bind(component, view, R.layout.activity_pilgrims);
  }
}
