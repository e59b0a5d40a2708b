/*
 * Fills ActivityNotificationBinding from an inflated activity_notification tree and keeps the
 * rebind bookkeeping for a layout that binds no data. The public constructor asks mapBindings for
 * nine slots. The private one casts each slot to its view type, stores the LinearLayout in
 * mboundView1, clears the lookup tags and marks the binding dirty. mDirtyFlags, guarded by the
 * instance lock, is shared by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.calvera.moh.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.calvera.moh.R;

public class ActivityNotificationBindingImpl extends ActivityNotificationBinding  {

    @Nullable
        private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;
        static {
        // The ids fill slots 2 to 8 in listing order, after the root in 0 and mboundView1 in 1.
        // For example, tv_all gets 2 and is passed as tvAll, while tv_alerts gets 3 and becomes
        // tvAlerts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_all, 2);
        sViewsWithIds.put(R.id.tv_alerts, 3);
        sViewsWithIds.put(R.id.tv_request, 4);
        sViewsWithIds.put(R.id.tv_message, 5);
        sViewsWithIds.put(R.id.relNotificationtype, 6);
        sViewsWithIds.put(R.id.activityNotificationRecyclerView, 7);
        sViewsWithIds.put(R.id.activityRvNotification, 8);
    }
        // views
        @NonNull
        private final android.widget.LinearLayout mboundView1;

        /**
         * All bits stay set until the constructor's invalidateAll reduces the value to 0x1.
         */
        private long mDirtyFlags = -1L;

        public ActivityNotificationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 must equal the highest slot plus one, since the private constructor reads up to
        // bindings[8].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityNotificationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the lookup tags on the two views that mapBindings found by tag rather than by id.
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
        // Any id is accepted: it returns true and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because zero local fields were registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock. No view values are written, so this only ends
        // the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
