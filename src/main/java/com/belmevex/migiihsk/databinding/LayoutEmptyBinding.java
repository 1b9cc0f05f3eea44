/*
 * Wraps the RelativeLayout root of R.layout.layout_empty, exposing that one view both through
 * getRoot() and as the public layoutEmpty field; both inflate overloads create the view and end in
 * bind, which only null-checks and casts it.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.belmevex.migiihsk.R;

public final class LayoutEmptyBinding
implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Same object as rootView, because bind passes the one cast RelativeLayout for both
     * constructor arguments.
     */
    public final RelativeLayout layoutEmpty;

    private LayoutEmptyBinding(RelativeLayout rootView, RelativeLayout layoutEmpty) {
        this.rootView = rootView;
        this.layoutEmpty = layoutEmpty;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static LayoutEmptyBinding inflate(LayoutInflater layoutInflater) {
        return LayoutEmptyBinding.inflate(layoutInflater, null, false);
    }

    public static LayoutEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.layout_empty, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return LayoutEmptyBinding.bind(view);
    }

    public static LayoutEmptyBinding bind(View view) {
        // This is the only check, because the root is the sole bound view and there is no child
        // lookup that could fail.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        RelativeLayout relativeLayout = (RelativeLayout)view;
        return new LayoutEmptyBinding(relativeLayout, relativeLayout);
    }
}
