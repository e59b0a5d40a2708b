/*
 * Fills ActivityMyOrgnizersBinding from an inflated activity_my_orgnizers tree and implements its
 * variable handling and rebind bookkeeping. The public constructor asks mapBindings for five
 * slots, and the private one casts them into the base fields, clears the lookup tags and marks the
 * binding dirty. setVariable routes a matching id to setPersonalInformationRes, which only stores
 * the value. mDirtyFlags, guarded by the instance lock, is shared by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.calvera.moh.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.calvera.moh.R;

public class ActivityMyOrgnizersBindingImpl extends ActivityMyOrgnizersBinding  {

    @Nullable
        private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;
        static {
        // Slots 0 and 1 hold the root and the RelativeLayout in mboundView1, so the ids take slots
        // 2 to 4. For example, R.id.rvMyOrgnanizers maps to 4, which the private constructor casts
        // to RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.txtHeader, 3);
        sViewsWithIds.put(R.id.rvMyOrgnanizers, 4);
    }
        // views
        @NonNull
        private final android.widget.RelativeLayout mboundView1;

        /**
         * All bits are set at start, and the constructor's invalidateAll then leaves only 0x2.
         */
        private long mDirtyFlags = -1L;

        public ActivityMyOrgnizersBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMyOrgnizersBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, so hasPendingBindings reports true until executeBindings clears
                // it.
                mDirtyFlags = 0x2L;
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
        // Returns false for any other id, so callers can tell the variable does not belong to this
        // layout.
        boolean variableSet = true;
        // 14 is the generated variable id of personalInformationRes
        if (14 == variableId) {
            setPersonalInformationRes((com.calvera.moh.models.PersonalInformationRes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPersonalInformationRes(@Nullable com.calvera.moh.models.PersonalInformationRes PersonalInformationRes) {
        // Only stores the value: no dirty bit is set and no rebind is requested, so this call does
        // not refresh any views.
        this.mPersonalInformationRes = PersonalInformationRes;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, since the constructor registered zero local fields and no
        // observable change is tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, and no view values are written from them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
