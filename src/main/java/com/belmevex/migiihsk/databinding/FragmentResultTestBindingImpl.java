/*
 * Concrete binding for fragment_result_test that locates its views once, at construction, and
 * declares no variables or observable fields. The public constructor has mapBindings fill a
 * 19-slot array, with slot 0 holding the root and slots 1 to 18 holding the views listed in
 * sViewsWithIds, then hands those slots to the parent constructor. Binding state is a single dirty
 * flag guarded by this object's lock: invalidateAll sets it, hasPendingBindings reads it, and
 * executeBindings clears it without touching any view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentResultTestBindingImpl extends FragmentResultTestBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.btn_back, 1);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.iv_result, 2);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.tv_title, 3);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.tv_type, 4);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.tv_result, 5);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.layout_title, 6);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.tv_topic, 7);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.tv_percent, 8);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.layout_pb, 9);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.pb_result, 10);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.tv_title_card_route, 11);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.card_process_route, 12);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.tv_process_route, 13);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.tv_percent_route, 14);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.layout_pb_route, 15);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.pb_result_route, 16);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.card_continue, 17);
        sViewsWithIds.put(com.belmevex.migiihsk.R.id.btn_continue, 18);
    }

    public FragmentResultTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is one more than the highest slot (18), counting the root at slot 0. Adding a view to
        // the table means raising this size to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentResultTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is ever registered. Each slot is cast to its field
        // type: for example, slot 1 (btn_back) becomes btnBack, and slot 0, the root, becomes
        // constraintParent.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clears the root view's tag, then setRootTag stores this binding on the root so it can be
        // found from the view.
        this.constraintParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses; setting it makes hasPendingBindings
                // return true until executeBindings runs.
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
        boolean variableSet = true;
            // Returns true for any id without storing the value, since the layout declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the flag is all that is needed to mark the bindings
            // as done.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
