/*
 * Declares the typed binding for layout_contacts. It holds the bound Contacts object in a bindable
 * field and offers static factories to inflate the layout or attach to an existing root. Overloads
 * without a component pass DataBindingUtil's default component to those that take one. Those hand
 * the layout_contacts id to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * LayoutContactsBindingImpl supplies setContacts, which stores the value and schedules the name
 * and distance texts for a refresh.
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
import com.calvera.moh.models.Contacts;

/**
 * Holds no views of R.layout.layout_contacts, which has no ids and the variable contacts.
 */
public abstract class LayoutContactsBinding extends ViewDataBinding {
  @Bindable
  protected Contacts mContacts;

  protected LayoutContactsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Arguments reach ViewDataBinding unchanged; the subclass passes 0 local fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setContacts(@Nullable Contacts contacts);

  @Nullable
  public Contacts getContacts() {
    return mContacts;
  }

  @NonNull
  public static LayoutContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, its layout parameters apply, and attachToRoot decides whether the new
    // view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutContactsBinding>inflateInternal(inflater, R.layout.layout_contacts, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached.
    return ViewDataBinding.<LayoutContactsBinding>inflateInternal(inflater, R.layout.layout_contacts, null, false, component);
  }

  public static LayoutContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutContactsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an inflated layout_contacts layout.
    return (LayoutContactsBinding)bind(component, view, R.layout.layout_contacts);
  }
}
