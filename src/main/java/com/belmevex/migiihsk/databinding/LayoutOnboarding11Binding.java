/*
 * Binds R.layout.layout_onboarding_1_1 to public fields: a CardView start button, an ImageView, a
 * CircleImageView, two TextViews and the RelativeLayout root. inflate builds the tree and
 * delegates to bind. bind checks btn_start, iv_1, iv_avt, tv_des_1 and tv_title_1 in that order
 * and throws a NullPointerException naming the first one absent.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutOnboarding11Binding
implements ViewBinding {
    private final RelativeLayout rootView;
    public final CardView btnStart;
    public final ImageView iv1;
    public final CircleImageView ivAvt;
    /**
     * This is not a looked-up child: bind stores the root RelativeLayout here, so it is the same
     * object getRoot() returns.
     */
    public final RelativeLayout relativeOnboarding11;
    public final TextView tvDes1;
    public final TextView tvTitle1;

    private LayoutOnboarding11Binding(RelativeLayout rootView, CardView btnStart, ImageView iv1, CircleImageView ivAvt, RelativeLayout relativeOnboarding11, TextView tvDes1, TextView tvTitle1) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.iv1 = iv1;
        this.ivAvt = ivAvt;
        this.relativeOnboarding11 = relativeOnboarding11;
        this.tvDes1 = tvDes1;
        this.tvTitle1 = tvTitle1;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static LayoutOnboarding11Binding inflate(LayoutInflater layoutInflater) {
        return LayoutOnboarding11Binding.inflate(layoutInflater, null, false);
    }

    public static LayoutOnboarding11Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with false; addView below attaches only when asked, and then viewGroup must be
        // non-null.
        View view = layoutInflater.inflate(R.layout.layout_onboarding_1_1, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return LayoutOnboarding11Binding.bind(view);
    }

    public static LayoutOnboarding11Binding bind(View view) {
        // Filled by the single branch that fails; bind returns only with all five views found, and
        // otherwise throws with this message.
        String message;
        CardView cardView = ViewBindings.findChildViewById(view, R.id.btn_start);
        if (cardView != null) {
            ImageView imageView = ViewBindings.findChildViewById(view, R.id.iv_1);
            if (imageView != null) {
                CircleImageView circleImageView = ViewBindings.findChildViewById(view, R.id.iv_avt);
                if (circleImageView != null) {
                    // The root cast sits after the first three lookups. A wrong root type with
                    // btn_start, iv_1 and iv_avt present therefore throws ClassCastException
                    // before tv_des_1 and tv_title_1 are checked, while a missing earlier view is
                    // reported first.
                    RelativeLayout relativeLayout = (RelativeLayout)view;
                    TextView textView = ViewBindings.findChildViewById(view, R.id.tv_des_1);
                    if (textView != null) {
                        TextView textView2 = ViewBindings.findChildViewById(view, R.id.tv_title_1);
                        if (textView2 != null) {
                            // relativeLayout is passed twice, as rootView and as
                            // relativeOnboarding11.
                            return new LayoutOnboarding11Binding(relativeLayout, cardView, imageView, circleImageView, relativeLayout, textView, textView2);
                        }
                        message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_title_1));
                    } else {
                        message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_des_1));
                    }
                } else {
                    message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_avt));
                }
            } else {
                message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_1));
            }
        } else {
            message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_start));
        }
        // Example: a layout without iv_avt reaches this throw carrying iv_avt's resource name,
        // whatever later ids are also missing.
        throw new NullPointerException(message);
    }
}
