/*
 * Connects the schedule fragment layout to the fields declared in FragmentScheduleBinding. The
 * constructor collects the root and the 21 id-bearing views listed in sViewsWithIds into a 22-slot
 * array, then passes them up in the parent's alphabetical parameter order. Nothing is bound to the
 * views, so the dirty flag is the only state. invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it, each under the lock on this.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.calvera.moh.R;

public class FragmentScheduleBindingImpl extends FragmentScheduleBinding {

    /**
     * No included layouts, so no nested bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index; slot 0 is reserved for the root, so the numbering starts at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_notification, 1);
        sViewsWithIds.put(R.id.layoutProgram, 2);
        sViewsWithIds.put(R.id.program, 3);
        sViewsWithIds.put(R.id.program_txt, 4);
        sViewsWithIds.put(R.id.layoutGroup, 5);
        sViewsWithIds.put(R.id.group, 6);
        sViewsWithIds.put(R.id.group_txt, 7);
        sViewsWithIds.put(R.id.layoutBus, 8);
        sViewsWithIds.put(R.id.bus, 9);
        sViewsWithIds.put(R.id.bus_txt, 10);
        sViewsWithIds.put(R.id.layoutOne, 11);
        sViewsWithIds.put(R.id.dayOne, 12);
        sViewsWithIds.put(R.id.layoutTwo, 13);
        sViewsWithIds.put(R.id.dayTwo, 14);
        sViewsWithIds.put(R.id.layoutThree, 15);
        sViewsWithIds.put(R.id.dayThree, 16);
        sViewsWithIds.put(R.id.layoutFour, 17);
        sViewsWithIds.put(R.id.dayFour, 18);
        sViewsWithIds.put(R.id.layoutFive, 19);
        sViewsWithIds.put(R.id.dayFive, 20);
        sViewsWithIds.put(R.id.schedule_recycle, 21);
    }

    public FragmentScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the highest slot (21, schedule_recycle) plus one for the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameters: bus comes first but is slot 9,
        // rootlayout is slot 0 and scheduleRecycle is slot 21. The leading 0 means no observed
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[21]
            );
        // Clears the root's tag, then setRootTag stores this binding on the root view.
        rootlayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with 1 and requests the first rebind.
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
                // Any set bit, such as the 1 left by invalidateAll, counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and nothing is stored; the result is true every time.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    /**
     * Swapping the flags to 0 inside the lock is all this does, because there are no expressions
     * to write to the views.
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
     * Guarded by the lock on this; nonzero means a rebind is pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
