/*
 * Connects the views of one layout resource to typed fields so callers can use them without their
 * own id lookups. Both inflate overloads build the view tree from that layout and pass its root to
 * bind. bind looks up every required child by id in a fixed order and stops at the first one it
 * cannot find, throwing an exception that names that id. If every lookup succeeds, bind builds an
 * instance whose final fields hold the root and all of the children, so none of them can be
 * reassigned after construction.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Each public field is a view found beneath the root by its layout id. Every field is filled only
 * after bind has confirmed that the view exists.
 */
public final class FragmentResultCertificateHSK789Binding implements ViewBinding {
    /**
     * This is the view that bind received, stored as a RelativeLayout. bind casts to that type
     * before it calls the constructor.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView btnAnswer;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnContinue;
    @NonNull
    public final CardView cardAnswer;
    @NonNull
    public final CardView cardContinue;
    @NonNull
    public final CardView cardReload;
    @NonNull
    public final ImageView ivResult;
    @NonNull
    public final LinearLayout linearOption;
    @NonNull
    public final ProgressBar pbUpdateData;
    @NonNull
    public final RelativeLayout relativeDay;
    @NonNull
    public final RelativeLayout relativeMonth;
    @NonNull
    public final RelativeLayout relativeYear;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvDay2;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvMonth;
    @NonNull
    public final TextView tvMonth2;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView tvYear;
    @NonNull
    public final TextView tvYear2;
    @NonNull
    public final RelativeLayout viewDate;
    @NonNull
    public final ConstraintLayout viewResultTest;

    private FragmentResultCertificateHSK789Binding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnAnswer, @NonNull ImageView btnBack, @NonNull TextView btnContinue,
            @NonNull CardView cardAnswer, @NonNull CardView cardContinue, @NonNull CardView cardReload,
            @NonNull ImageView ivResult, @NonNull LinearLayout linearOption,
            @NonNull ProgressBar pbUpdateData, @NonNull RelativeLayout relativeDay,
            @NonNull RelativeLayout relativeMonth, @NonNull RelativeLayout relativeYear,
            @NonNull TextView tvDay, @NonNull TextView tvDay2, @NonNull TextView tvError,
            @NonNull TextView tvMonth, @NonNull TextView tvMonth2, @NonNull TextView tvName,
            @NonNull TextView tvTitle, @NonNull TextView tvType, @NonNull TextView tvYear,
            @NonNull TextView tvYear2, @NonNull RelativeLayout viewDate,
            @NonNull ConstraintLayout viewResultTest) {
        this.rootView = rootView;
        this.btnAnswer = btnAnswer;
        this.btnBack = btnBack;
        this.btnContinue = btnContinue;
        this.cardAnswer = cardAnswer;
        this.cardContinue = cardContinue;
        this.cardReload = cardReload;
        this.ivResult = ivResult;
        this.linearOption = linearOption;
        this.pbUpdateData = pbUpdateData;
        this.relativeDay = relativeDay;
        this.relativeMonth = relativeMonth;
        this.relativeYear = relativeYear;
        this.tvDay = tvDay;
        this.tvDay2 = tvDay2;
        this.tvError = tvError;
        this.tvMonth = tvMonth;
        this.tvMonth2 = tvMonth2;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
        this.tvYear = tvYear;
        this.tvYear2 = tvYear2;
        this.viewDate = viewDate;
        this.viewResultTest = viewResultTest;
    }

    /**
     * Returns the exact view passed to bind. After inflate, that is the root of the freshly
     * inflated layout and not the parent.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent means the inflater has no parent to build layout params from. The
     * root's layout attributes are therefore not turned into layout params until some caller adds
     * the view to a container.
     */
    @NonNull
    public static FragmentResultCertificateHSK789Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only so the inflater can create suitable layout params. Attaching is done
     * by hand afterwards, so the view handed to bind is always the layout's own root.
     */
    @NonNull
    public static FragmentResultCertificateHSK789Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag here is fixed at false. With true, the inflater would return the parent,
        // and bind would then search the wrong tree and cast the parent.
        View root = inflater.inflate(R.layout.fragment_result_certificate_h_s_k789, parent, false);
        // The caller must supply a non-null parent whenever attachToParent is true, because the
        // parent is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The rootView must be the root of this layout or a view with the same ids beneath it, and it
     * must be a RelativeLayout. Any other type fails at the cast before the constructor runs.
     */
    @NonNull
    public static FragmentResultCertificateHSK789Binding bind(@NonNull View rootView) {
        // This holds the id of the lookup currently being attempted. When a break leaves the
        // block, the failure message reports that id and not the last id that succeeded.
        int id;
        // Each break in this labeled block skips the successful return and goes straight to the
        // exception code after the block. One exit path therefore serves all twenty-four checks.
        missingId: {
            id = R.id.btn_answer;
            // The lookup searches the views under rootView. A null result means the view is absent
            // or has no such id, and the check below turns that into the single failure path.
            TextView btnAnswer = ViewBindings.findChildViewById(rootView, id);
            if (btnAnswer == null) {
                break missingId;
            }

            // Lookups run in the same order as the constructor parameters. If several views are
            // missing, only the first one in this order is reported.
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_continue;
            TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.card_answer;
            CardView cardAnswer = ViewBindings.findChildViewById(rootView, id);
            if (cardAnswer == null) {
                break missingId;
            }

            id = R.id.card_continue;
            CardView cardContinue = ViewBindings.findChildViewById(rootView, id);
            if (cardContinue == null) {
                break missingId;
            }

            id = R.id.card_reload;
            CardView cardReload = ViewBindings.findChildViewById(rootView, id);
            if (cardReload == null) {
                break missingId;
            }

            id = R.id.iv_result;
            ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
            if (ivResult == null) {
                break missingId;
            }

            id = R.id.linear_option;
            LinearLayout linearOption = ViewBindings.findChildViewById(rootView, id);
            if (linearOption == null) {
                break missingId;
            }

            id = R.id.pb_update_data;
            ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
            if (pbUpdateData == null) {
                break missingId;
            }

            id = R.id.relative_day;
            RelativeLayout relativeDay = ViewBindings.findChildViewById(rootView, id);
            if (relativeDay == null) {
                break missingId;
            }

            id = R.id.relative_month;
            RelativeLayout relativeMonth = ViewBindings.findChildViewById(rootView, id);
            if (relativeMonth == null) {
                break missingId;
            }

            id = R.id.relative_year;
            RelativeLayout relativeYear = ViewBindings.findChildViewById(rootView, id);
            if (relativeYear == null) {
                break missingId;
            }

            id = R.id.tv_day;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tv_day_2;
            TextView tvDay2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDay2 == null) {
                break missingId;
            }

            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tv_month;
            TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvMonth == null) {
                break missingId;
            }

            id = R.id.tv_month_2;
            TextView tvMonth2 = ViewBindings.findChildViewById(rootView, id);
            if (tvMonth2 == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tv_year;
            TextView tvYear = ViewBindings.findChildViewById(rootView, id);
            if (tvYear == null) {
                break missingId;
            }

            id = R.id.tv_year_2;
            TextView tvYear2 = ViewBindings.findChildViewById(rootView, id);
            if (tvYear2 == null) {
                break missingId;
            }

            id = R.id.view_date;
            RelativeLayout viewDate = ViewBindings.findChildViewById(rootView, id);
            if (viewDate == null) {
                break missingId;
            }

            // This is the last required view. Passing this check means all twenty-four lookups
            // succeeded.
            id = R.id.view_result_test;
            ConstraintLayout viewResultTest = ViewBindings.findChildViewById(rootView, id);
            if (viewResultTest == null) {
                break missingId;
            }

            // This cast is the only type check applied to the root. The child views have already
            // been typed by findChildViewById's generic return.
            return new FragmentResultCertificateHSK789Binding((RelativeLayout) rootView, btnAnswer,
                    btnBack, btnContinue, cardAnswer, cardContinue, cardReload, ivResult,
                    linearOption, pbUpdateData, relativeDay, relativeMonth, relativeYear, tvDay,
                    tvDay2, tvError, tvMonth, tvMonth2, tvName, tvTitle, tvType, tvYear, tvYear2,
                    viewDate, viewResultTest);
        }
        // getResourceName returns the qualified "package:type/entry" form. For example, if
        // btn_answer were missing, the message would end with something like
        // com.belmevex.migiihsk:id/btn_answer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view always surfaces as a NullPointerException at bind time, never as a null
        // field discovered later. A layout that no longer matches this class therefore fails
        // immediately.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
