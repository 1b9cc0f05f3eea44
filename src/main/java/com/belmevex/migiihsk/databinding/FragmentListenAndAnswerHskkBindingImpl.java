/*
 * Connects the listen-and-answer fragment layout to the typed view fields of
 * FragmentListenAndAnswerHskkBinding. A static table gives each view id a slot. mapBindings uses
 * that table to fill a 28-entry array from the root, and the private constructor casts each slot
 * into the superclass constructor. Binding state is one long of dirty flags guarded by the
 * object's lock: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero. With no layout variables or observed fields, a
 * rebind only clears the flags.
 */
package com.belmevex.migiihsk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmevex.migiihsk.R;

public class FragmentListenAndAnswerHskkBindingImpl extends FragmentListenAndAnswerHskkBinding {

    /**
     * Null because no included layout is registered in this table; the include in slot 1 is
     * wrapped by hand in the constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because mapBindings puts the root view in slot 0, which the constructor
        // reads as mboundView0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_include_layout_explain, 1);
        sViewsWithIds.put(R.id.view_content, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.btn_speed, 4);
        sViewsWithIds.put(R.id.iv_slow_hide, 5);
        sViewsWithIds.put(R.id.btn_slow, 6);
        sViewsWithIds.put(R.id.btn_normal, 7);
        sViewsWithIds.put(R.id.layout_speaker, 8);
        sViewsWithIds.put(R.id.iv_wave_left, 9);
        sViewsWithIds.put(R.id.iv_wave_right, 10);
        sViewsWithIds.put(R.id.tv_question, 11);
        sViewsWithIds.put(R.id.btn_idea, 12);
        sViewsWithIds.put(R.id.tv_idea, 13);
        sViewsWithIds.put(R.id.card_result, 14);
        sViewsWithIds.put(R.id.ll_result, 15);
        sViewsWithIds.put(R.id.tv_true, 16);
        sViewsWithIds.put(R.id.tv_draft, 17);
        sViewsWithIds.put(R.id.edt_notes, 18);
        sViewsWithIds.put(R.id.ll_view_empty, 19);
        sViewsWithIds.put(R.id.tv_result, 20);
        sViewsWithIds.put(R.id.btn_micro, 21);
        sViewsWithIds.put(R.id.btn_hear, 22);
        sViewsWithIds.put(R.id.iv_hear, 23);
        sViewsWithIds.put(R.id.btn_ignore, 24);
        sViewsWithIds.put(R.id.btn_start, 25);
        sViewsWithIds.put(R.id.view_recording, 26);
        sViewsWithIds.put(R.id.progress_bar, 27);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentListenAndAnswerHskkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the array length: the root in slot 0 plus the 27 ids mapped to slots 1 through 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentListenAndAnswerHskkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example, the
        // first argument is slot 22 (btn_hear) cast to FrameLayout, and slot 1 becomes a nested
        // FragmentExplainBottomSheetDialogBinding, or null when that view is absent. The 0 means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[22]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.EditText) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
            , (android.widget.ProgressBar) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (bindings[1] != null) ? com.belmevex.migiihsk.databinding.FragmentExplainBottomSheetDialogBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[26]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it; setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks bindings as pending so that the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit is enough here; any nonzero value counts as pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored: every variableId reports true and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll keeps hasPendingBindings consistent;
            // there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
