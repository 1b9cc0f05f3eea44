/*
 * Binds R.layout.layout_loding_2, a RelativeLayout root with a ProgressBar under id pb_register,
 * exposing the bar as pbRegister; inflate builds the view and hands it to bind, which checks for
 * the bar before casting the root.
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

public final class LayoutLoding2Binding
implements ViewBinding {
    private final RelativeLayout rootView;
    public final ProgressBar pbRegister;

    private LayoutLoding2Binding(RelativeLayout rootView, ProgressBar pbRegister) {
        this.rootView = rootView;
        this.pbRegister = pbRegister;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static LayoutLoding2Binding inflate(LayoutInflater layoutInflater) {
        return LayoutLoding2Binding.inflate(layoutInflater, null, false);
    }

    public static LayoutLoding2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, then added to viewGroup only when attachToParent is true, which in
        // that case needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.layout_loding_2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return LayoutLoding2Binding.bind(view);
    }

    public static LayoutLoding2Binding bind(View view) {
        ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.pb_register);
        if (progressBar != null) {
            // The cast comes after the lookup, so a missing bar is reported before a wrong root
            // type would be.
            return new LayoutLoding2Binding((RelativeLayout)view, progressBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.pb_register)));
    }
}
