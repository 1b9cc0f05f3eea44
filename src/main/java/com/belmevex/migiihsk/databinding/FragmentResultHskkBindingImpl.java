/*
 * Concrete binding for fragment_result_hskk: its constructor asks ViewDataBinding.mapBindings to
 * walk the inflated tree and collect 38 views into an array, then hands them by index to the
 * parent's constructor. The static table sViewsWithIds fixes each view id's slot, and slot 0 holds
 * the root RelativeLayout. The binding has no variables or expressions, so setVariable stores
 * nothing and executeBindings writes nothing to the views; the dirty-flag methods only set and
 * clear a single bit.
 */
package com.belmevex.migiihsk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;

public class FragmentResultHskkBindingImpl extends FragmentResultHskkBinding  {

    /**
     * Null tells mapBindings there are no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; the slots run from 1 to 37 and must
        // match the indices read in the private constructor, e.g. R.id.btn_answer goes to slot 31,
        // which becomes the parent's btnAnswer.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.iv_result, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_type, 4);
        sViewsWithIds.put(R.id.tv_result, 5);
        sViewsWithIds.put(R.id.layout_title, 6);
        sViewsWithIds.put(R.id.tv_topic, 7);
        sViewsWithIds.put(R.id.tv_percent, 8);
        sViewsWithIds.put(R.id.layout_pb, 9);
        sViewsWithIds.put(R.id.pb_result, 10);
        sViewsWithIds.put(R.id.tv_title_card_route, 11);
        sViewsWithIds.put(R.id.card_process_route, 12);
        sViewsWithIds.put(R.id.tv_process_route, 13);
        sViewsWithIds.put(R.id.tv_percent_route, 14);
        sViewsWithIds.put(R.id.layout_pb_route, 15);
        sViewsWithIds.put(R.id.pb_result_route, 16);
        sViewsWithIds.put(R.id.view_result_test, 17);
        sViewsWithIds.put(R.id.tv_name, 18);
        sViewsWithIds.put(R.id.view_date, 19);
        sViewsWithIds.put(R.id.relative_year, 20);
        sViewsWithIds.put(R.id.tv_year_2, 21);
        sViewsWithIds.put(R.id.tv_year, 22);
        sViewsWithIds.put(R.id.relative_month, 23);
        sViewsWithIds.put(R.id.tv_month, 24);
        sViewsWithIds.put(R.id.tv_month_2, 25);
        sViewsWithIds.put(R.id.relative_day, 26);
        sViewsWithIds.put(R.id.tv_day, 27);
        sViewsWithIds.put(R.id.tv_day_2, 28);
        sViewsWithIds.put(R.id.linear_option, 29);
        sViewsWithIds.put(R.id.card_answer, 30);
        sViewsWithIds.put(R.id.btn_answer, 31);
        sViewsWithIds.put(R.id.card_continue, 32);
        sViewsWithIds.put(R.id.btn_continue, 33);
        sViewsWithIds.put(R.id.tv_practice_other_kinds, 34);
        sViewsWithIds.put(R.id.tv_error, 35);
        sViewsWithIds.put(R.id.card_reload, 36);
        sViewsWithIds.put(R.id.pb_update_data, 37);
    }
    /**
     * The root RelativeLayout from slot 0, kept only so its tag can be cleared; the parent class
     * has no public field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentResultHskkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the array size: slot 0 for the root plus slots 1 through 37 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentResultHskkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are registered; the casts below reorder array slots into the
        // parent's parameter order, for example slot 1 (btn_back) becomes btnBack and slot 37
        // (pb_update_data) becomes pbUpdateData.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[30]
            , (androidx.cardview.widget.CardView) bindings[32]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[36]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.ProgressBar) bindings[37]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view, so the
        // binding can later be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized on this so that writes and reads of mDirtyFlags from requestRebind callers
        // and executeBindings do not interleave.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to push into views, executing only resets the flags to zero, which makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
