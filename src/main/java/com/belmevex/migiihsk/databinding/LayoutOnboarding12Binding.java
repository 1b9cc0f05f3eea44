/*
 * Binds R.layout.layout_onboarding_1_2 to public final fields: a RelativeLayout root and
 * twenty-four looked-up views (CardViews, ImageViews, RelativeLayouts, a SwitchCompat, a
 * TimePicker, TextViews and a plain View). inflate builds the tree and defers to bind. bind looks
 * up each id in one fixed order, with one nested null check per view, and builds the binding only
 * when all are found. The first missing id ends the chain through missingView, which throws a
 * NullPointerException naming it. The root itself is stored twice, as rootView and as
 * relativeOnboarding12.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.timepicker.TimePicker;

public final class LayoutOnboarding12Binding
implements ViewBinding {
    /**
     * Same object as relativeOnboarding12, and the value getRoot() returns.
     */
    private final RelativeLayout rootView;
    /**
     * btnNo, btnSave and btnYes are CardViews, not Button widgets; bind types each lookup as a
     * CardView and stores it unchanged.
     */
    public final CardView btnNo;
    public final CardView btnSave;
    public final CardView btnYes;
    public final CardView cardTimePicker;
    public final CardView iconNotifyOnboard1;
    public final CardView iconNotifyOnboard2;
    /**
     * ivIcon, ivIcon2, ivPhone and ivPhone2 come from iv_icon, iv_icon_2, iv_phone and iv_phone_2,
     * which are looked up one after another in that order.
     */
    public final ImageView ivIcon;
    public final ImageView ivIcon2;
    public final ImageView ivPhone;
    public final ImageView ivPhone2;
    /**
     * layoutNotify and layoutNotify2 come from layout_notify and layout_notify_2; despite the
     * layout prefix, both are typed as CardViews.
     */
    public final CardView layoutNotify;
    public final CardView layoutNotify2;
    /**
     * layoutTimePicker and relativeBottom2 are the only RelativeLayouts found by lookup; the third
     * one, relativeOnboarding12, is the root.
     */
    public final RelativeLayout layoutTimePicker;
    public final RelativeLayout relativeBottom2;
    /**
     * Filled with the cast root in bind, not with a looked-up child.
     */
    public final RelativeLayout relativeOnboarding12;
    /**
     * The AppCompat switch from sc_remind; bind checks it only after the root cast, so a root that
     * is not a RelativeLayout fails before this lookup.
     */
    public final SwitchCompat scRemind;
    /**
     * Typed as the TimePicker class from the project's timepicker package, not
     * android.widget.TimePicker, so a view of another class under time_picker fails with
     * ClassCastException at assignment.
     */
    public final TimePicker timePicker;
    public final TextView tvContentNotify;
    public final TextView tvDes2;
    public final TextView tvDesSaveTime;
    public final TextView tvTimeSave;
    public final TextView tvTitle2;
    public final TextView tvTitleNotify;
    public final TextView tvTitleNotify2;
    /**
     * Typed as a plain View, so any widget under view_line satisfies the lookup.
     */
    public final View viewLine;

    /**
     * Takes the views by position in field order, and bind supplies the root as both the first and
     * the sixteenth argument. Swapping two same-typed arguments would still compile but bind the
     * wrong views.
     */
    private LayoutOnboarding12Binding(RelativeLayout rootView, CardView btnNo, CardView btnSave, CardView btnYes, CardView cardTimePicker, CardView iconNotifyOnboard1, CardView iconNotifyOnboard2, ImageView ivIcon, ImageView ivIcon2, ImageView ivPhone, ImageView ivPhone2, CardView layoutNotify, CardView layoutNotify2, RelativeLayout layoutTimePicker, RelativeLayout relativeBottom2, RelativeLayout relativeOnboarding12, SwitchCompat scRemind, TimePicker timePicker, TextView tvContentNotify, TextView tvDes2, TextView tvDesSaveTime, TextView tvTimeSave, TextView tvTitle2, TextView tvTitleNotify, TextView tvTitleNotify2, View viewLine) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnSave = btnSave;
        this.btnYes = btnYes;
        this.cardTimePicker = cardTimePicker;
        this.iconNotifyOnboard1 = iconNotifyOnboard1;
        this.iconNotifyOnboard2 = iconNotifyOnboard2;
        this.ivIcon = ivIcon;
        this.ivIcon2 = ivIcon2;
        this.ivPhone = ivPhone;
        this.ivPhone2 = ivPhone2;
        this.layoutNotify = layoutNotify;
        this.layoutNotify2 = layoutNotify2;
        this.layoutTimePicker = layoutTimePicker;
        this.relativeBottom2 = relativeBottom2;
        this.relativeOnboarding12 = relativeOnboarding12;
        this.scRemind = scRemind;
        this.timePicker = timePicker;
        this.tvContentNotify = tvContentNotify;
        this.tvDes2 = tvDes2;
        this.tvDesSaveTime = tvDesSaveTime;
        this.tvTimeSave = tvTimeSave;
        this.tvTitle2 = tvTitle2;
        this.tvTitleNotify = tvTitleNotify;
        this.tvTitleNotify2 = tvTitleNotify2;
        this.viewLine = viewLine;
    }

    @Override
    public RelativeLayout getRoot() {
        // Covariant override of ViewBinding.getRoot, so callers get a RelativeLayout without
        // casting.
        return this.rootView;
    }

    public static LayoutOnboarding12Binding inflate(LayoutInflater layoutInflater) {
        // A null parent and false: the view is inflated without parent layout parameters and stays
        // detached.
        return LayoutOnboarding12Binding.inflate(layoutInflater, null, false);
    }

    public static LayoutOnboarding12Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the inflater from attaching, though a non-null parent still shapes the
        // created layout parameters; addView below attaches only when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.layout_onboarding_1_2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs on the inflated view whether or not it was attached, resolving the ids from
        // that view.
        return LayoutOnboarding12Binding.bind(view);
    }

    public static LayoutOnboarding12Binding bind(View view) {
        // Lookups run in this order, btn_no first and view_line last; each null check guards the
        // next lookup, so work stops at the first absent id.
        CardView cardView = ViewBindings.findChildViewById(view, R.id.btn_no);
        if (cardView != null) {
            CardView cardView2 = ViewBindings.findChildViewById(view, R.id.btn_save);
            if (cardView2 != null) {
                CardView cardView3 = ViewBindings.findChildViewById(view, R.id.btn_yes);
                if (cardView3 != null) {
                    CardView cardView4 = ViewBindings.findChildViewById(view, R.id.card_time_picker);
                    if (cardView4 != null) {
                        CardView cardView5 = ViewBindings.findChildViewById(view, R.id.icon_notify_onboard_1);
                        if (cardView5 != null) {
                            CardView cardView6 = ViewBindings.findChildViewById(view, R.id.icon_notify_onboard_2);
                            if (cardView6 != null) {
                                ImageView imageView = ViewBindings.findChildViewById(view, R.id.iv_icon);
                                if (imageView != null) {
                                    ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.iv_icon_2);
                                    if (imageView2 != null) {
                                        ImageView imageView3 = ViewBindings.findChildViewById(view, R.id.iv_phone);
                                        if (imageView3 != null) {
                                            ImageView imageView4 = ViewBindings.findChildViewById(view, R.id.iv_phone_2);
                                            if (imageView4 != null) {
                                                CardView cardView7 = ViewBindings.findChildViewById(view, R.id.layout_notify);
                                                if (cardView7 != null) {
                                                    CardView cardView8 = ViewBindings.findChildViewById(view, R.id.layout_notify_2);
                                                    if (cardView8 != null) {
                                                        // Both same-typed RelativeLayout lookups are here:
                                                        // relativeLayout is layout_time_picker and
                                                        // relativeLayout2 is relative_bottom_2, and the
                                                        // constructor call must keep this pairing.
                                                        RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, R.id.layout_time_picker);
                                                        if (relativeLayout != null) {
                                                            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(view, R.id.relative_bottom_2);
                                                            if (relativeLayout2 != null) {
                                                                // The cast comes after fourteen successful lookups,
                                                                // so a root that is not a RelativeLayout, with those
                                                                // fourteen present, throws ClassCastException here
                                                                // rather than a missing-view error for a later id.
                                                                RelativeLayout relativeLayout3 = (RelativeLayout)view;
                                                                SwitchCompat switchCompat = ViewBindings.findChildViewById(view, R.id.sc_remind);
                                                                if (switchCompat != null) {
                                                                    TimePicker timePicker = ViewBindings.findChildViewById(view, R.id.time_picker);
                                                                    if (timePicker != null) {
                                                                        // Opens the run of seven TextView lookups; textView
                                                                        // through textView7 map to the constructor's
                                                                        // TextView parameters in the same order.
                                                                        TextView textView = ViewBindings.findChildViewById(view, R.id.tv_content_notify);
                                                                        if (textView != null) {
                                                                            TextView textView2 = ViewBindings.findChildViewById(view, R.id.tv_des_2);
                                                                            if (textView2 != null) {
                                                                                TextView textView3 = ViewBindings.findChildViewById(view, R.id.tv_des_save_time);
                                                                                if (textView3 != null) {
                                                                                    TextView textView4 = ViewBindings.findChildViewById(view, R.id.tv_time_save);
                                                                                    if (textView4 != null) {
                                                                                        TextView textView5 = ViewBindings.findChildViewById(view, R.id.tv_title_2);
                                                                                        if (textView5 != null) {
                                                                                            TextView textView6 = ViewBindings.findChildViewById(view, R.id.tv_title_notify);
                                                                                            if (textView6 != null) {
                                                                                                TextView textView7 = ViewBindings.findChildViewById(view, R.id.tv_title_notify_2);
                                                                                                if (textView7 != null) {
                                                                                                    // The last of the twenty-four lookups; the binding
                                                                                                    // is built only after it succeeds.
                                                                                                    View view2 = ViewBindings.findChildViewById(view, R.id.view_line);
                                                                                                    if (view2 != null) {
                                                                                                        // relativeLayout3 appears twice, as rootView and as
                                                                                                        // relativeOnboarding12, and the other twenty-four
                                                                                                        // arguments follow field declaration order.
                                                                                                        return new LayoutOnboarding12Binding(relativeLayout3, cardView, cardView2, cardView3, cardView4, cardView5, cardView6, imageView, imageView2, imageView3, imageView4, cardView7, cardView8, relativeLayout, relativeLayout2, relativeLayout3, switchCompat, timePicker, textView, textView2, textView3, textView4, textView5, textView6, textView7, view2);
                                                                                                    }
                                                                                                    // From here outward, each return reports the id
                                                                                                    // whose check directly encloses it, so the innermost
                                                                                                    // failing branch names view_line and the outermost
                                                                                                    // names btn_no.
                                                                                                    return LayoutOnboarding12Binding.missingView(view, R.id.view_line);
                                                                                                }
                                                                                                return LayoutOnboarding12Binding.missingView(view, R.id.tv_title_notify_2);
                                                                                            }
                                                                                            return LayoutOnboarding12Binding.missingView(view, R.id.tv_title_notify);
                                                                                        }
                                                                                        return LayoutOnboarding12Binding.missingView(view, R.id.tv_title_2);
                                                                                    }
                                                                                    return LayoutOnboarding12Binding.missingView(view, R.id.tv_time_save);
                                                                                }
                                                                                return LayoutOnboarding12Binding.missingView(view, R.id.tv_des_save_time);
                                                                            }
                                                                            return LayoutOnboarding12Binding.missingView(view, R.id.tv_des_2);
                                                                        }
                                                                        return LayoutOnboarding12Binding.missingView(view, R.id.tv_content_notify);
                                                                    }
                                                                    // Example: if time_picker is missing but everything
                                                                    // before it is present, fifteen lookups and the root
                                                                    // cast have already succeeded. This branch then
                                                                    // throws naming time_picker, and the later ids are
                                                                    // never checked.
                                                                    return LayoutOnboarding12Binding.missingView(view, R.id.time_picker);
                                                                }
                                                                return LayoutOnboarding12Binding.missingView(view, R.id.sc_remind);
                                                            }
                                                            return LayoutOnboarding12Binding.missingView(view, R.id.relative_bottom_2);
                                                        }
                                                        return LayoutOnboarding12Binding.missingView(view, R.id.layout_time_picker);
                                                    }
                                                    return LayoutOnboarding12Binding.missingView(view, R.id.layout_notify_2);
                                                }
                                                return LayoutOnboarding12Binding.missingView(view, R.id.layout_notify);
                                            }
                                            return LayoutOnboarding12Binding.missingView(view, R.id.iv_phone_2);
                                        }
                                        return LayoutOnboarding12Binding.missingView(view, R.id.iv_phone);
                                    }
                                    return LayoutOnboarding12Binding.missingView(view, R.id.iv_icon_2);
                                }
                                return LayoutOnboarding12Binding.missingView(view, R.id.iv_icon);
                            }
                            return LayoutOnboarding12Binding.missingView(view, R.id.icon_notify_onboard_2);
                        }
                        return LayoutOnboarding12Binding.missingView(view, R.id.icon_notify_onboard_1);
                    }
                    return LayoutOnboarding12Binding.missingView(view, R.id.card_time_picker);
                }
                return LayoutOnboarding12Binding.missingView(view, R.id.btn_yes);
            }
            return LayoutOnboarding12Binding.missingView(view, R.id.btn_save);
        }
        // Reached when the very first lookup fails; a layout without btn_no reports btn_no even if
        // every other id is missing as well.
        return LayoutOnboarding12Binding.missingView(view, R.id.btn_no);
    }

    // Always throws; the return type only lets bind() use it in a return statement.
    private static LayoutOnboarding12Binding missingView(View view, int id) {
        // getResourceName gives the id's full package:type/entry name; if the id has no resource
        // name, Resources throws NotFoundException, which replaces this message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
