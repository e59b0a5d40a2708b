/*
 * Gives typed access to the items_chat_history layout through three views with ids, held as public
 * final fields, and one bindable ChatMessageListRes. The subclass passes the mapped views to the
 * protected constructor and implements setChatMessageListRes, which stores into
 * mChatMessageListRes. getChatMessageListRes just returns that field, so it holds null until a
 * value is set. The inflate and bind overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.ChatMessageListRes;

/**
 * Holds the views of R.layout.items_chat_history that carry ids and the variable chatMessageListRes.
 */
public abstract class ItemsChatHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout relLayout;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvTime;

  @Bindable
  protected ChatMessageListRes mChatMessageListRes;

  protected ItemsChatHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout relLayout,
      TextView tvFirstName,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relLayout = relLayout;
    this.tvFirstName = tvFirstName;
    this.tvTime = tvTime;
  }

  /**
   * Left abstract because the dirty flags and the rebind request live in
   * ItemsChatHistoryBindingImpl.
   */
  public abstract void setChatMessageListRes(@Nullable ChatMessageListRes chatMessageListRes);

  @Nullable
  public ChatMessageListRes getChatMessageListRes() {
    return mChatMessageListRes;
  }

  @NonNull
  public static ItemsChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemsChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemsChatHistoryBinding>inflateInternal(inflater, R.layout.items_chat_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemsChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemsChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the root unattached, since no parent is given.
    return ViewDataBinding.<ItemsChatHistoryBinding>inflateInternal(inflater, R.layout.items_chat_history, null, false, component);
  }

  public static ItemsChatHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemsChatHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from items_chat_history.
    return (ItemsChatHistoryBinding)bind(component, view, R.layout.items_chat_history);
  }
}
