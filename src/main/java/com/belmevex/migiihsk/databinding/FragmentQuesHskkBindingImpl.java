/*
 * Concrete binding for fragment_ques_hskk that binds no variables or expressions. A static table
 * gives each of 22 child ids a slot number. mapBindings walks the view tree and fills a 23-slot
 * array, with the root in slot 0, and the constructor casts each slot into the superclass fields.
 * After that, the object's only state is the dirty flag: invalidateAll sets it and requests a
 * rebind, and executeBindings just clears it.
 */
package com.belmevex.migiihsk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmevex.migiihsk.R;

public class FragmentQuesHskkBindingImpl extends FragmentQuesHskkBinding  {

    /**
     * Null means no layout is registered for include handling. The layout_detail_word view is
     * instead found by id in slot 1 and wrapped by LayoutDetailWordBinding.bind in the
     * constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 22 with no gaps, and slot 0 is kept for the root. Every index
        // read in the constructor must match the number stored here for that id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_detail_word, 1);
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.tool_bar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.tv_question, 5);
        sViewsWithIds.put(R.id.btn_report, 6);
        sViewsWithIds.put(R.id.btn_setting, 7);
        sViewsWithIds.put(R.id.btn_favorite, 8);
        sViewsWithIds.put(R.id.btn_explain, 9);
        sViewsWithIds.put(R.id.tv_time, 10);
        sViewsWithIds.put(R.id.pb_progress, 11);
        sViewsWithIds.put(R.id.view_pager, 12);
        sViewsWithIds.put(R.id.bg_setting, 13);
        sViewsWithIds.put(R.id.layout_setting, 14);
        sViewsWithIds.put(R.id.sc_auto_next, 15);
        sViewsWithIds.put(R.id.sc_high_light, 16);
        sViewsWithIds.put(R.id.view_record, 17);
        sViewsWithIds.put(R.id.sc_option_record, 18);
        sViewsWithIds.put(R.id.sp_size, 19);
        sViewsWithIds.put(R.id.view_not_gg, 20);
        sViewsWithIds.put(R.id.tv_content_not_instal_gg, 21);
        sViewsWithIds.put(R.id.tv_install_google_app, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentQuesHskkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-three slots hold the 22 mapped ids plus the root in slot 0. A view not found in
        // the tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentQuesHskkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each superclass argument is the slot given in the table, cast to the field's type. For
        // example, R.id.app_bar maps to 2, so bindings[2] becomes appBar. Slot 1 is the exception:
        // it is wrapped in a nested binding, or passed as null when that slot is empty. Zero is
        // passed as the local field count because nothing here is observed.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , bindings[1] != null ? com.belmevex.migiihsk.databinding.LayoutDetailWordBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[16]
            , (androidx.appcompat.widget.SwitchCompat) bindings[18]
            , (com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextView) bindings[19]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[20]
            , (com.belmevex.migiihsk.view.custom_view.part.QuestionsViewPager) bindings[12]
            , (android.view.View) bindings[17]
            );
        // Slot 0 is the root, which this layout makes a RelativeLayout. The cast throws if the
        // inflated root is any other type.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag attaches this binding to the root
        // view. That lets the binding be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only while holding this instance's lock, because a
        // requested rebind can run executeBindings later on another pass.
        synchronized(this) {
                // With no variables there is just one thing to invalidate, so a single bit is
                // enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings, which resets the flags to
            // zero.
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
        // No observable objects are registered, so no change is acted on. Returning false asks for
        // no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the only work, since the layout binds no expressions and
            // nothing else needs applying.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
