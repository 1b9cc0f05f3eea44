/*
 * Binds the R.layout.layout_explain tree to public final fields: a RelativeLayout root holding two
 * ImageViews, a header RelativeLayout, a TabLayout and a BottomSheetViewPager. Callers get an
 * instance from inflate or bind, and inflate creates the views and then passes them to bind. bind
 * looks up the five child ids in a fixed order and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.practice.BottomSheetViewPager;
import com.google.android.material.tabs.TabLayout;

public final class LayoutExplainBinding
implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView btnExpandExplain;
    public final ImageView imgCancel;
    public final RelativeLayout relativeHeader;
    public final TabLayout tabLayout;
    public final BottomSheetViewPager viewPager;

    private LayoutExplainBinding(RelativeLayout rootView, ImageView btnExpandExplain, ImageView imgCancel, RelativeLayout relativeHeader, TabLayout tabLayout, BottomSheetViewPager viewPager) {
        this.rootView = rootView;
        this.btnExpandExplain = btnExpandExplain;
        this.imgCancel = imgCancel;
        this.relativeHeader = relativeHeader;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static LayoutExplainBinding inflate(LayoutInflater layoutInflater) {
        return LayoutExplainBinding.inflate(layoutInflater, null, false);
    }

    public static LayoutExplainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is told not to attach (false), though a non-null viewGroup still shapes the
        // created layout parameters; addView attaches only when attachToParent is true, so true
        // with a null viewGroup throws.
        View view = layoutInflater.inflate(R.layout.layout_explain, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return LayoutExplainBinding.bind(view);
    }

    public static LayoutExplainBinding bind(View view) {
        // Holds the error text for whichever lookup fails first, and every path that does not
        // return reaches the throw at the end.
        String message;
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.btn_expand_explain);
        if (imageView != null) {
            ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.img_cancel);
            if (imageView2 != null) {
                RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, R.id.relative_header);
                if (relativeLayout != null) {
                    TabLayout tabLayout = ViewBindings.findChildViewById(view, R.id.tab_layout);
                    if (tabLayout != null) {
                        BottomSheetViewPager viewPager = ViewBindings.findChildViewById(view, R.id.view_pager);
                        if (viewPager != null) {
                            // Reached only when all five lookups succeed; the cast throws
                            // ClassCastException if the root is not a RelativeLayout.
                            return new LayoutExplainBinding((RelativeLayout)view, imageView, imageView2, relativeLayout, tabLayout, viewPager);
                        }
                        message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.view_pager));
                    } else {
                        message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tab_layout));
                    }
                } else {
                    message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.relative_header));
                }
            } else {
                message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.img_cancel));
            }
        } else {
            message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_expand_explain));
        }
        // Example: if img_cancel and tab_layout are both absent, the img_cancel check fails first,
        // so the message carries only img_cancel's resource name.
        throw new NullPointerException(message);
    }
}
