/*
 * Fills layout_contacts from a Contacts object. The constructor maps the root and two text views
 * by tag, then invalidates so that the first pass writes both. setContacts and invalidateAll set
 * bits in mDirtyFlags under the instance lock and request a rebind. executeBindings copies and
 * clears the bits under that lock. When either bit is set, it writes the name into slot 1 and the
 * distance into slot 2; a null Contacts sets both texts to null.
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
import com.calvera.moh.models.Contacts;

public class LayoutContactsBindingImpl extends LayoutContactsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;

  public LayoutContactsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0 and the text views at 1 and 2; no view is looked up by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    // Links the root view to this binding, so a later bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The bare 0x2 flag still passes the 0x3 test, so both texts are rewritten even with no
        // Contacts set.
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
    if (BR.contacts == variableId) {
        setContacts((Contacts) variable);
    }
    else {
        // Any id other than contacts is ignored and reported as not set.
        variableSet = false;
    }
    return variableSet;
  }

  public void setContacts(@Nullable Contacts contacts) {
    this.mContacts = contacts;
    synchronized(this) {
        // OR keeps a pending invalidate: 0x2 becomes 0x3.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.contacts);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, since the local field count is 0.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Clearing inside the lock means a set that arrives during the pass raises a new bit and a
        // new pass.
        mDirtyFlags = 0;
    }
    Contacts contacts = mContacts;
    String contactsName = null;
    String contactsDistance = null;

    if ((dirtyFlags & 0x3L) != 0) {
        if (contacts != null) {
            // read contacts.name
            contactsName = contacts.getName();
            // read contacts.distance
            contactsDistance = contacts.getDistance();
        }
        TextViewBindingAdapter.setText(this.mboundView1, contactsName);
        TextViewBindingAdapter.setText(this.mboundView2, contactsDistance);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): contacts
      flag 1 (0x2L): null
  flag mapping end*/
}
