/*
 * Builds the fragment_get_test_hskk binding by mapping the inflated tree into a 12-slot array,
 * then passing each slot, cast to its view class, to the superclass constructor. The layout has no
 * variables or observed fields, so mDirtyFlags is the only state. The constructor sets it to 1
 * through invalidateAll, hasPendingBindings reports it, and executeBindings resets it to 0. All
 * access to mDirtyFlags holds this object's lock.
 */
package com.belmevex.migiihsk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;

/**
 * Concrete binding for fragment_get_test_hskk; the layout declares no variables, so binding only
 * clears the dirty flag.
 */
public class FragmentGetTestHskkBindingImpl extends FragmentGetTestHskkBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array; slot 0 is the layout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.ic_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.pb_loading, 4);
        sViewsWithIds.put(R.id.tv_error, 5);
        sViewsWithIds.put(R.id.card_reload, 6);
        sViewsWithIds.put(R.id.linear_option, 7);
        sViewsWithIds.put(R.id.tv_time_exam, 8);
        sViewsWithIds.put(R.id.tv_numer_question, 9);
        sViewsWithIds.put(R.id.card_start, 10);
        sViewsWithIds.put(R.id.card_continue, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout boundLayout;

    public FragmentGetTestHskkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 12 is the root in slot 0 plus slots 1 to 11 listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentGetTestHskkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order. For example,
        // cardContinue is the first view argument and takes bindings[11], the slot of
        // card_continue, while toolBar comes seventh but takes bindings[1]. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the root itself, so the layout root must be a RelativeLayout for this cast.
        this.boundLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapping.
        this.boundLayout.setTag(null);
        // Stores this binding on the root view so a later bind on the same view finds it.
        setRootTag(root);
        // Sets the dirty flag to 1 and queues a rebind, replacing the all-ones initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock, after the flag is already set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variableId without storing anything, since the layout declares
        // no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is evaluated during a rebind; clearing the flag is all it does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
