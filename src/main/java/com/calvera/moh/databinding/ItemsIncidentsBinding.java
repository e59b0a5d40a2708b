/*
 * Declares the typed binding for the items_incidents layout, which exposes no view fields and one
 * bindable IncidentList. The getter returns mIncidentList as stored by the subclass's
 * setIncidentList, so it is null until set. The inflate and bind overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those call
 * ViewDataBinding with R.layout.items_incidents.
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
import com.calvera.moh.models.IncidentList;

/**
 * Holds no views of R.layout.items_incidents, which has no ids and the variable incidentList.
 */
public abstract class ItemsIncidentsBinding extends ViewDataBinding {
  @Bindable
  protected IncidentList mIncidentList;

  protected ItemsIncidentsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Left abstract so the subclass can mark the binding dirty and request a rebind along with
   * storing the value.
   */
  public abstract void setIncidentList(@Nullable IncidentList incidentList);

  @Nullable
  public IncidentList getIncidentList() {
    return mIncidentList;
  }

  @NonNull
  public static ItemsIncidentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemsIncidentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemsIncidentsBinding>inflateInternal(inflater, R.layout.items_incidents, root, attachToRoot, component);
  }

  @NonNull
  public static ItemsIncidentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemsIncidentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the caller must add the root to a hierarchy.
    return ViewDataBinding.<ItemsIncidentsBinding>inflateInternal(inflater, R.layout.items_incidents, null, false, component);
  }

  public static ItemsIncidentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemsIncidentsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemsIncidentsBinding)bind(component, view, R.layout.items_incidents);
  }
}
