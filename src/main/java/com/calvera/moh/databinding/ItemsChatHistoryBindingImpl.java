/*
 * Shows the last message of a ChatMessageListRes in a TextView found by its binding tag, and
 * exposes three id-bearing views through ItemsChatHistoryBinding. setChatMessageListRes, called
 * directly or through setVariable with BR.chatMessageListRes, stores the value, sets dirty bit
 * 0x1, notifies listeners and requests a rebind. executeBindings then takes and clears the flags
 * under the object's lock and writes the message text. invalidateAll sets bit 0x2 to force the
 * same write.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.BR;
import com.calvera.moh.R;
import com.calvera.moh.models.ChatMessageListRes;

public class ItemsChatHistoryBindingImpl extends ItemsChatHistoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root and slot 1 the view bound by tag; the views with ids follow.
    sViewsWithIds.put(R.id.relLayout, 2);
    sViewsWithIds.put(R.id.tvFirstName, 3);
    sViewsWithIds.put(R.id.tvTime, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;

  public ItemsChatHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots hold the root, the tag-bound TextView and the three views with ids; the count
    // must be one more than the highest slot, 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemsChatHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.chatMessageListRes == variableId) {
        setChatMessageListRes((ChatMessageListRes) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setChatMessageListRes(@Nullable ChatMessageListRes chatMessageListRes) {
    this.mChatMessageListRes = chatMessageListRes;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Fires a property change for this variable, so callbacks added with
    // addOnPropertyChangedCallback hear of the new value before the views are rebound.
    notifyPropertyChanged(BR.chatMessageListRes);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ChatMessageListRes chatMessageListRes = mChatMessageListRes;
    String chatMessageListResLastMessage = null;

    // Proceeds when either bit is set. Flags of 0x1 after the setter give 0x1 & 0x3 = 1, and 0x2
    // after invalidateAll gives 2, while 0 skips the write.
    if ((dirtyFlags & 0x3L) != 0) {
        // With a null value, the message stays null and the text view's text is set to null,
        // clearing whatever an earlier item showed.
        if (chatMessageListRes != null) {
            // read chatMessageListRes.lastMessage
            chatMessageListResLastMessage = chatMessageListRes.getLastMessage();
        }
        TextViewBindingAdapter.setText(this.mboundView1, chatMessageListResLastMessage);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): chatMessageListRes
      flag 1 (0x2L): null
  flag mapping end*/
}
