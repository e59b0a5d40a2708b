/*
 * Holds seven views of the activity_chat layout as final fields: a RecyclerView, a send Button, an
 * EditText, a TextView and three LinearLayouts, one of them named rootlayout. The static inflate
 * and bind overloads reach ViewDataBinding with R.layout.activity_chat. The overloads that take no
 * component use DataBindingUtil's default. The subclass resolves the views and passes them in
 * through the protected constructor.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.R;

public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView activityChatRecyclerView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LinearLayout relIncidentHeader;

  @NonNull
  public final LinearLayout rootlayout;

  @NonNull
  public final LinearLayout sendMessageLayout;

  @NonNull
  public final TextView tvReason;

  /**
   * Three parameters are LinearLayouts, so the argument order chosen by the subclass decides which
   * view becomes relIncidentHeader, rootlayout or sendMessageLayout.
   */
  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activityChatRecyclerView, Button btnSend, EditText etMessage,
      LinearLayout relIncidentHeader, LinearLayout rootlayout, LinearLayout sendMessageLayout,
      TextView tvReason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityChatRecyclerView = activityChatRecyclerView;
    this.btnSend = btnSend;
    this.etMessage = etMessage;
    this.relIncidentHeader = relIncidentHeader;
    this.rootlayout = rootlayout;
    this.sendMessageLayout = sendMessageLayout;
    this.tvReason = tvReason;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component; root and attachToRoot pass
    // through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_chat and returns its binding, typed here as
    // ActivityChatBinding.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the new view is not attached anywhere.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  public static ActivityChatBinding bind(@NonNull View view) {
    // For a view that already exists, the default component is used here in the same way as in
    // inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding registered for this view and layout id is cast to this type.
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
