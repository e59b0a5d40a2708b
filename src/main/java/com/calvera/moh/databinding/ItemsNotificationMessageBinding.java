/*
 * Declares the typed binding for the items_notification_message layout. It keeps the bound
 * Notifications object in a bindable field and offers static factories that either inflate the
 * layout or attach to a view that is already inflated. Each overload without a component argument
 * passes DataBindingUtil's default component to the overload that takes one. That overload hands
 * the layout id to ViewDataBinding.inflateInternal, or to ViewDataBinding.bind.
 * ItemsNotificationMessageBindingImpl supplies setNotifications, which stores the value and
 * schedules the two text views for a refresh.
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
import com.calvera.moh.models.Notifications;

/**
 * Holds no views of R.layout.items_notification_message, which has no ids and the variable notifications.
 */
public abstract class ItemsNotificationMessageBinding extends ViewDataBinding {
  @Bindable
  protected Notifications mNotifications;

  protected ItemsNotificationMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Arguments go to ViewDataBinding unchanged; the subclass shown passes 0 as the local field
    // count.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setNotifications(@Nullable Notifications notifications);

  @Nullable
  public Notifications getNotifications() {
    return mNotifications;
  }

  @NonNull
  public static ItemsNotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, its layout parameters apply to the new view, and with attachToRoot true
    // the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemsNotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemsNotificationMessageBinding>inflateInternal(inflater, R.layout.items_notification_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemsNotificationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemsNotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the inflated view comes back detached and with no parent layout
    // parameters.
    return ViewDataBinding.<ItemsNotificationMessageBinding>inflateInternal(inflater, R.layout.items_notification_message, null, false, component);
  }

  public static ItemsNotificationMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemsNotificationMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an inflated items_notification_message, since the
    // lookup goes by that layout id.
    return (ItemsNotificationMessageBinding)bind(component, view, R.layout.items_notification_message);
  }
}
