/*
 * Fills the abstract FragmentTestHskkBinding fields by walking an already inflated view tree once,
 * then tracks rebind state for a layout with no variables or observed fields. A static table maps
 * each view id to a slot in a 27-element array. The public constructor has mapBindings fill that
 * array from the root, and the private constructor casts each slot to its field type. Dirty state
 * lives in mDirtyFlags under the object's lock: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reads it, and executeBindings clears it without touching any view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;

public class FragmentTestHskkBindingImpl extends FragmentTestHskkBinding {

    /**
     * No included layouts are declared, so mapBindings receives null here. The detail word view is
     * instead wrapped with LayoutDetailWordBinding.bind inside the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indexes into the bindings array. Slot 0 is the root RelativeLayout, so
        // ids start at 1, and 26 ids need an array of 27 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_detail_word, 1);
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.tool_bar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.tv_question, 5);
        sViewsWithIds.put(R.id.btn_report, 6);
        sViewsWithIds.put(R.id.btn_pause, 7);
        sViewsWithIds.put(R.id.btn_setting, 8);
        sViewsWithIds.put(R.id.btn_favorite, 9);
        sViewsWithIds.put(R.id.btn_view, 10);
        sViewsWithIds.put(R.id.view_submit, 11);
        sViewsWithIds.put(R.id.btn_submit, 12);
        sViewsWithIds.put(R.id.tv_time, 13);
        sViewsWithIds.put(R.id.btn_explain, 14);
        sViewsWithIds.put(R.id.pb_progress, 15);
        sViewsWithIds.put(R.id.view_pager, 16);
        sViewsWithIds.put(R.id.bg_setting, 17);
        sViewsWithIds.put(R.id.layout_setting, 18);
        sViewsWithIds.put(R.id.sc_auto_next, 19);
        sViewsWithIds.put(R.id.sc_high_light, 20);
        sViewsWithIds.put(R.id.view_record, 21);
        sViewsWithIds.put(R.id.sc_option_record, 22);
        sViewsWithIds.put(R.id.sp_size, 23);
        sViewsWithIds.put(R.id.view_not_gg, 24);
        sViewsWithIds.put(R.id.tv_content_not_instal_gg, 25);
        sViewsWithIds.put(R.id.tv_install_google_app, 26);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentTestHskkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 must be one more than the highest slot in sViewsWithIds; a slot of 27 or above would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentTestHskkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is the view in the slot its id received above. For example, app_bar went
        // to slot 2, so bindings[2] becomes appBar. Slot 1 is wrapped in LayoutDetailWordBinding
        // only when a view was found there; otherwise layoutDetailWord is null. The 0 tells the
        // base class that no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.view.View) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , bindings[1] != null ? LayoutDetailWordBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ProgressBar) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[22]
            , (com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextView) bindings[23]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[24]
            , (com.belmevex.migiihsk.view.custom_view.part.QuestionsViewPager) bindings[16]
            , (android.view.View) bindings[21]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried from the layout; setRootTag then tags the root with this
        // binding so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because there are no variables that need bits of their own,
                // so assigning rather than OR-ing loses nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Example: after the constructor mDirtyFlags is 0x1, so this returns true; once
            // executeBindings has set it to 0, this returns false.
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
        // With a local field count of 0 nothing is observed, so a field change never marks this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no bound expressions to push into the views, so running bindings only
            // clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
