/*
 * Binds R.layout.layout_loding to an object holding its RelativeLayout root and the ProgressBar
 * found under pb_register; the inflate overloads differ only in parent handling and both end in
 * bind.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class LayoutLodingBinding
implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Never null once constructed, because bind throws instead of building a binding without it.
     */
    public final ProgressBar pbRegister;

    private LayoutLodingBinding(RelativeLayout rootView, ProgressBar pbRegister) {
        this.rootView = rootView;
        this.pbRegister = pbRegister;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static LayoutLodingBinding inflate(LayoutInflater layoutInflater) {
        return LayoutLodingBinding.inflate(layoutInflater, null, false);
    }

    public static LayoutLodingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The single-argument inflate passes a null parent and false, so the view is created
        // without parent layout parameters and left detached.
        View view = layoutInflater.inflate(R.layout.layout_loding, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return LayoutLodingBinding.bind(view);
    }

    public static LayoutLodingBinding bind(View view) {
        ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.pb_register);
        if (progressBar != null) {
            return new LayoutLodingBinding((RelativeLayout)view, progressBar);
        }
        // The message is the fixed prefix plus pb_register's full resource name taken from the
        // view's Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.pb_register)));
    }
}
