/*
 * Connects the listen-and-repeat layout to the view fields of FragmentListenAndRepeatHskkBinding.
 * A static table gives each id a slot, and mapBindings uses it to fill a 25-entry array from the
 * root. The private constructor casts the slots into the superclass constructor, and the root in
 * slot 0 becomes layoutContent. A lock-guarded long of dirty flags is set by invalidateAll,
 * cleared by executeBindings and read by hasPendingBindings. With no variables or observed fields,
 * rebinding only clears that long.
 */
package com.belmevex.migiihsk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmevex.migiihsk.R;

public class FragmentListenAndRepeatHskkBindingImpl extends FragmentListenAndRepeatHskkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root view, so the mapped ids start at 1.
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
        sViewsWithIds.put(R.id.btn_idea, 11);
        sViewsWithIds.put(R.id.tv_idea, 12);
        sViewsWithIds.put(R.id.card_result, 13);
        sViewsWithIds.put(R.id.ll_result, 14);
        sViewsWithIds.put(R.id.tv_true, 15);
        sViewsWithIds.put(R.id.ll_view_empty, 16);
        sViewsWithIds.put(R.id.tv_result, 17);
        sViewsWithIds.put(R.id.btn_micro, 18);
        sViewsWithIds.put(R.id.btn_hear, 19);
        sViewsWithIds.put(R.id.iv_hear, 20);
        sViewsWithIds.put(R.id.btn_ignore, 21);
        sViewsWithIds.put(R.id.btn_start, 22);
        sViewsWithIds.put(R.id.view_recording, 23);
        sViewsWithIds.put(R.id.progress_bar, 24);
    }

    public FragmentListenAndRepeatHskkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root plus the 24 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentListenAndRepeatHskkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers don't follow parameter order: for example, btn_hear is slot 19 but is the
        // first argument. Slot 1 is wrapped as FragmentExplainBottomSheetDialogBinding, or passed
        // as null if it is absent.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[19]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (bindings[1] != null) ? com.belmevex.migiihsk.databinding.FragmentExplainBottomSheetDialogBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[23]
            );
        // The root RelativeLayout doubles as layoutContent. Its tag is cleared after mapBindings
        // has read it, and setRootTag then stores this binding on the root.
        this.layoutContent.setTag(null);
        setRootTag(root);
        // Sets the pending flag so that the first rebind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough; hasPendingBindings treats any nonzero value as pending.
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
        // Every variableId is reported as set while the value is dropped; nothing here stores
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset; there is nothing to write to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
