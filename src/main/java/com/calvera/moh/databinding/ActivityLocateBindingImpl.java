/*
 * Fills ActivityLocateBinding by locating its views in an inflated activity_locate tree, and keeps
 * the rebind bookkeeping for a layout that binds no data. The public constructor asks mapBindings
 * for a four-slot array. The private constructor casts the slots into the base fields, clears the
 * lookup tags and marks everything dirty. A pending flag in mDirtyFlags, guarded by the instance
 * lock, links invalidateAll, hasPendingBindings and executeBindings.
 */
package com.calvera.moh.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.calvera.moh.R;

public class ActivityLocateBindingImpl extends ActivityLocateBinding  {

    @Nullable
        private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;
        static {
        // Slot 0 holds the root and slot 1 holds the RelativeLayout kept in mboundView1, so
        // et_message takes slot 2 and recycler_view takes slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_message, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
        // views
        @NonNull
        private final android.widget.RelativeLayout mboundView1;

        /**
         * Starts with all bits set, so the binding counts as pending until the constructor's
         * invalidateAll narrows it to 0x1.
         */
        private long mDirtyFlags = -1L;

        public ActivityLocateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityLocateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        // Clears the tags mapBindings used to find these views, which leaves each view's tag free
        // for other use.
        this.mboundView1.setTag(null);
        this.rootlayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and any value, returning true without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock. A concurrent invalidateAll is either seen
        // here or leaves a fresh pending bit. No view values are written from the flags.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
