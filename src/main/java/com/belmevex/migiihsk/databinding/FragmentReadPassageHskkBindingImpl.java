/*
 * Concrete binding for fragment_read_passage_hskk. The constructor walks the view tree once,
 * collects each view that has an id into a numbered slot array, and hands the slots to the
 * parent's typed fields. The layout has no variables and no observed fields. As a result, the
 * rebind cycle only sets and clears a one-bit dirty flag and never touches a view.
 */
package com.belmevex.migiihsk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;

public class FragmentReadPassageHskkBindingImpl extends FragmentReadPassageHskkBinding {

    /**
     * The library maps no include here. The explain include is found as an ordinary view with an
     * id in slot 1 and bound by hand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so these 24
        // entries plus the root fill the 25 slots requested below.
        sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(R.id.card_question, 13);
        sViewsWithIds.put(R.id.ll_question, 14);
        sViewsWithIds.put(R.id.tv_question, 15);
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
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentReadPassageHskkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 25-element array and leaves a slot null when its view is absent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentReadPassageHskkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to parameters by index. For example, bindings[19] is the btn_hear view
        // because btn_hear was put at 19. The explain binding is built only when slot 1 is
        // non-null; otherwise that field stays null.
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
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , bindings[1] != null ? FragmentExplainBottomSheetDialogBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[23]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's tag before setRootTag records this binding on the root, so a
        // later bind of the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing else needs tracking; it replaces the all-ones
                // starting value.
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
        // The incoming value is not stored, and every variableId is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a field count of 0 there is no observed field, so no field change ever causes a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire rebind, so hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
