/*
 * Builds the fragment_get_ques_hskk binding by mapping the inflated tree into a 21-slot array,
 * then passing each slot, cast to its view class, to the superclass constructor. The layout has no
 * variables or observed fields, so the only state is mDirtyFlags. The constructor sets it to 1,
 * hasPendingBindings reports it, and executeBindings clears it to 0. Calls to mDirtyFlags are
 * guarded by this object's lock, while requestRebind runs outside it.
 */
package com.belmevex.migiihsk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;

/**
 * Concrete binding for fragment_get_ques_hskk; the layout declares no variables, so binding only
 * clears the dirty flag.
 */
public class FragmentGetQuesHskkBindingImpl extends FragmentGetQuesHskkBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array; slot 0 is the layout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_type, 2);
        sViewsWithIds.put(R.id.iv_prepare, 3);
        sViewsWithIds.put(R.id.layout_desc, 4);
        sViewsWithIds.put(R.id.tv_question_desc, 5);
        sViewsWithIds.put(R.id.view_guide, 6);
        sViewsWithIds.put(R.id.iv_idea, 7);
        sViewsWithIds.put(R.id.tv_guide, 8);
        sViewsWithIds.put(R.id.tv_content, 9);
        sViewsWithIds.put(R.id.relative_option, 10);
        sViewsWithIds.put(R.id.layout_number, 11);
        sViewsWithIds.put(R.id.card_spin, 12);
        sViewsWithIds.put(R.id.sp_question, 13);
        sViewsWithIds.put(R.id.layout_count_time, 14);
        sViewsWithIds.put(R.id.sc_count_time, 15);
        sViewsWithIds.put(R.id.tv_time, 16);
        sViewsWithIds.put(R.id.pb_loading, 17);
        sViewsWithIds.put(R.id.tv_error, 18);
        sViewsWithIds.put(R.id.card_reload, 19);
        sViewsWithIds.put(R.id.card_start, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundLayout;

    public FragmentGetQuesHskkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 21 is slot 0 for the layout root plus slots 1 to 20 from sViewsWithIds.
        // Raising the highest slot number needs a larger size here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentGetQuesHskkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not the slot numbers. For
        // example, the first view argument is bindings[19], which sViewsWithIds assigns to
        // card_reload. The 0 is the count of local observable fields, which matches onFieldChange
        // never reacting.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            );
        // Slot 0 is always the root given to mapBindings. The cast requires the layout root to be
        // a ConstraintLayout.
        this.boundLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag now that mapping is done.
        this.boundLayout.setTag(null);
        // Records this binding on the root view so later lookups for that view return this
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind. This is also what overwrites the field
        // initializer's all-ones value with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the flag is already set before the rebind is
        // queued.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. The value is 1 from construction or invalidateAll
            // until executeBindings sets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and reports it as set without storing the value, since there are
        // no variables to hold.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change ever needs a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The whole rebind only clears the flag, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
