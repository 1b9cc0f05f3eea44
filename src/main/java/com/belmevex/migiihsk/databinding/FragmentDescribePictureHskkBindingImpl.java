/*
 * Holds direct references to the views of a picture-description screen and runs the data-binding
 * rebind cycle for it. The static table gives each view id a slot in the array that mapBindings
 * fills from the inflated tree. The private constructor casts those slots into the parent class's
 * fields, wraps the included explain sheet, and then marks everything dirty. No variables or
 * observed fields exist, so a rebind only clears the dirty flag.
 */
package com.belmevex.migiihsk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;

public class FragmentDescribePictureHskkBindingImpl extends FragmentDescribePictureHskkBinding {

    /**
     * No include table is given, so mapBindings places views by id only; the included sheet in
     * slot 1 is wrapped by hand in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids fill slots 1 to 21 and the array needs 22 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_include_layout_explain, 1);
        sViewsWithIds.put(R.id.view_content, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.cv_image, 4);
        sViewsWithIds.put(R.id.iv_image, 5);
        sViewsWithIds.put(R.id.btn_idea, 6);
        sViewsWithIds.put(R.id.tv_idea, 7);
        sViewsWithIds.put(R.id.card_result, 8);
        sViewsWithIds.put(R.id.ll_result, 9);
        sViewsWithIds.put(R.id.tv_true, 10);
        sViewsWithIds.put(R.id.tv_draft, 11);
        sViewsWithIds.put(R.id.edt_notes, 12);
        sViewsWithIds.put(R.id.ll_view_empty, 13);
        sViewsWithIds.put(R.id.tv_result, 14);
        sViewsWithIds.put(R.id.btn_micro, 15);
        sViewsWithIds.put(R.id.btn_hear, 16);
        sViewsWithIds.put(R.id.iv_hear, 17);
        sViewsWithIds.put(R.id.btn_ignore, 18);
        sViewsWithIds.put(R.id.btn_start, 19);
        sViewsWithIds.put(R.id.view_recording, 20);
        sViewsWithIds.put(R.id.progress_bar, 21);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentDescribePictureHskkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count: the root plus the 21 id-mapped views. A smaller count would leave
        // no room for slot 21, the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentDescribePictureHskkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order, so each cast must name the
        // slot the static table gave that view; the hear button, for example, is slot 16 but comes
        // first. Slot 1 becomes null when no included view was found.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.EditText) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (android.widget.ProgressBar) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , bindings[1] != null ? FragmentExplainBottomSheetDialogBinding.bind((View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[20]
            );
        // Slot 0 is the layout's root. Its tag is cleared, then setRootTag stores this binding on
        // root so the binding can be found again from the view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer sets the flags to all ones after super returns. This call narrows
        // them to 0x1 and asks for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of the dirty flags goes through this instance's lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is checked or stored; every id reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever makes this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate or apply, so clearing the flag is the whole
            // rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
