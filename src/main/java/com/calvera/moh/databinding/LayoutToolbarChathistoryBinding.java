/*
 * Typed handle for layout_toolbar_chathistory. It offers its back image and tvTitle text as public
 * final fields and has no variables. All inflate and bind overloads hand
 * R.layout.layout_toolbar_chathistory to ViewDataBinding, and the overloads without a component
 * use DataBindingUtil's default one.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.moh.R;

/**
 * Holds the views of R.layout.layout_toolbar_chathistory that carry ids.
 */
public abstract class LayoutToolbarChathistoryBinding extends ViewDataBinding {
  /**
   * Set from the view with id back when the binding is built, so callers can hook its clicks
   * directly.
   */
  @NonNull
  public final ImageView back;

  /**
   * Set from the view with id tvTitle, so the title text can be changed without a view lookup.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Receives back and tvTitle in slot order, 1 then 2, from the implementing subclass.
   */
  protected LayoutToolbarChathistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutToolbarChathistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarChathistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the toolbar to root; false uses root only for layout params.
    return ViewDataBinding.<LayoutToolbarChathistoryBinding>inflateInternal(inflater, R.layout.layout_toolbar_chathistory, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutToolbarChathistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarChathistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root is detached and has no parent layout params.
    return ViewDataBinding.<LayoutToolbarChathistoryBinding>inflateInternal(inflater, R.layout.layout_toolbar_chathistory, null, false, component);
  }

  public static LayoutToolbarChathistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToolbarChathistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from a layout_toolbar_chathistory inflation for this cast to succeed.
    return (LayoutToolbarChathistoryBinding)bind(component, view, R.layout.layout_toolbar_chathistory);
  }
}
