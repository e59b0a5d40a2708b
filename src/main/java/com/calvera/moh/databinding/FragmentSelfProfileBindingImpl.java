/*
 * Connects the self-profile fragment layout to the fields declared in FragmentSelfProfileBinding.
 * The constructor gathers the root and eight id-bearing views into a 9-slot array and passes them
 * up in the parent's parameter order. No variables are bound, so the dirty flag is the only state:
 * invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.calvera.moh.R;

public class FragmentSelfProfileBindingImpl extends FragmentSelfProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll, 1);
        sViewsWithIds.put(R.id.flNotifications, 2);
        sViewsWithIds.put(R.id.ivProfile, 3);
        sViewsWithIds.put(R.id.rlPersonalInfo, 4);
        sViewsWithIds.put(R.id.rlHajDetails, 5);
        sViewsWithIds.put(R.id.rlMyOrgs, 6);
        sViewsWithIds.put(R.id.rlMyPrefs, 7);
        sViewsWithIds.put(R.id.cvQR, 8);
    }

    public FragmentSelfProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the highest slot (8, cvQR) plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSelfProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // cvQR comes first but is slot 8, while rootlayout, the last argument, is slot 0; the 0
        // before them means no observed fields.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            );
        // Clears the root's tag before setRootTag stores this binding on the root.
        rootlayout.setTag(null);
        setRootTag(root);
        // Turns the all-ones initial flags into 1 and requests the first rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Takes any id, stores nothing, and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    /**
     * Resets the flags only; nothing in this layout is bound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Accessed under the lock on this; nonzero means pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
