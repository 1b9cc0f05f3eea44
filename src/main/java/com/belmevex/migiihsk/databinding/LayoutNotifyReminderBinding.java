/*
 * Binds R.layout.layout_notify_reminder to public final fields: a RelativeLayout root holding an
 * icon ImageView plus content and title TextViews. inflate creates the tree and defers to bind.
 * bind fetches iv_icon, tv_content and tv_title in that order and throws a NullPointerException
 * naming the first one missing.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class LayoutNotifyReminderBinding
implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView ivIcon;
    public final TextView tvContent;
    public final TextView tvTitle;

    private LayoutNotifyReminderBinding(RelativeLayout rootView, ImageView ivIcon, TextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static LayoutNotifyReminderBinding inflate(LayoutInflater layoutInflater) {
        return LayoutNotifyReminderBinding.inflate(layoutInflater, null, false);
    }

    public static LayoutNotifyReminderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is added to viewGroup after inflation and before bind; a null viewGroup with
        // attachToParent true fails at addView.
        View view = layoutInflater.inflate(R.layout.layout_notify_reminder, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return LayoutNotifyReminderBinding.bind(view);
    }

    public static LayoutNotifyReminderBinding bind(View view) {
        // Set by exactly one failing branch, so the order of checks decides which id is reported;
        // for example, a layout lacking both tv_content and tv_title reports tv_content.
        String message;
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.iv_icon);
        if (imageView != null) {
            TextView textView = ViewBindings.findChildViewById(view, R.id.tv_content);
            if (textView != null) {
                TextView textView2 = ViewBindings.findChildViewById(view, R.id.tv_title);
                if (textView2 != null) {
                    // All three views are non-null here; the root is cast, so a root that is not a
                    // RelativeLayout gives a ClassCastException.
                    return new LayoutNotifyReminderBinding((RelativeLayout)view, imageView, textView, textView2);
                }
                message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_title));
            } else {
                message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_content));
            }
        } else {
            message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_icon));
        }
        throw new NullPointerException(message);
    }
}
