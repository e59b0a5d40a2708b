/*
 * Holds six views of the activity_chat_history layout as final fields: a RecyclerView, two
 * TextViews, a RelativeLayout, and two more typed only as View. The static inflate and bind
 * overloads pass R.layout.activity_chat_history to ViewDataBinding. The forms that take no
 * component use DataBindingUtil's default. The subclass finds the views and hands them in through
 * the protected constructor.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;

public abstract class ActivityChatHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView activityChatHistoryRecyclerView;

  @NonNull
  public final TextView chatHeader;

  /**
   * Typed as View, so callers must cast before using any behaviour of a specific widget.
   */
  @NonNull
  public final View liBottom;

  @NonNull
  public final RelativeLayout relLayout;

  /**
   * Also a plain View, which gives only View's methods, even if the layout places a toolbar widget
   * here.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView txtHeader;

  /**
   * liBottom and toolbar are both View, so their order in the argument list decides which field
   * receives which view.
   */
  protected ActivityChatHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activityChatHistoryRecyclerView, TextView chatHeader, View liBottom,
      RelativeLayout relLayout, View toolbar, TextView txtHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityChatHistoryRecyclerView = activityChatHistoryRecyclerView;
    this.chatHeader = chatHeader;
    this.liBottom = liBottom;
    this.relLayout = relLayout;
    this.toolbar = toolbar;
    this.txtHeader = txtHeader;
  }

  @NonNull
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null and is passed through without being checked.
    return ViewDataBinding.<ActivityChatHistoryBinding>inflateInternal(inflater, R.layout.activity_chat_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is detached.
    return ViewDataBinding.<ActivityChatHistoryBinding>inflateInternal(inflater, R.layout.activity_chat_history, null, false, component);
  }

  public static ActivityChatHistoryBinding bind(@NonNull View view) {
    // Binds an existing view under this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding found for view and this layout id is cast to this type.
    return (ActivityChatHistoryBinding)bind(component, view, R.layout.activity_chat_history);
  }
}
