/*
 * Declares the typed binding for layout_organizer, holding the bound Organizeers object in a
 * bindable field. Its static inflate and bind overloads pass DataBindingUtil's default component
 * to ViewDataBinding.inflateInternal or ViewDataBinding.bind, together with the layout_organizer
 * id. Subclasses supply setOrganizeers; getOrganizeers returns the field as stored.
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
import com.calvera.moh.models.Organizeers;

/**
 * Holds no views of R.layout.layout_organizer, which has no ids and the variable Organizeers.
 */
public abstract class LayoutOrganizerBinding extends ViewDataBinding {
  @Bindable
  protected Organizeers mOrganizeers;

  protected LayoutOrganizerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The three arguments go to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The parameter shares its name with the type Organizeers, so where an expression is expected,
   * that name means the parameter.
   */
  public abstract void setOrganizeers(@Nullable Organizeers Organizeers);

  @Nullable
  public Organizeers getOrganizeers() {
    return mOrganizeers;
  }

  @NonNull
  public static LayoutOrganizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, its layout parameters apply, and attachToRoot decides whether the new
    // view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOrganizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutOrganizerBinding>inflateInternal(inflater, R.layout.layout_organizer, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOrganizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOrganizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view returned is detached.
    return ViewDataBinding.<LayoutOrganizerBinding>inflateInternal(inflater, R.layout.layout_organizer, null, false, component);
  }

  public static LayoutOrganizerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOrganizerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an inflated layout_organizer layout.
    return (LayoutOrganizerBinding)bind(component, view, R.layout.layout_organizer);
  }
}
