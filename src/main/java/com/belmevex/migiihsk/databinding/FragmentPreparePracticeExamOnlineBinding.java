/*
 * Binds the fragment_prepare_practice_exam_online layout, whose root is a RelativeLayout, to
 * fifteen public view fields plus a private root returned by getRoot. inflate builds the tree and
 * passes its root to bind. bind resolves each id in turn, constructs the binding only when all of
 * them are present, and otherwise throws naming the first absent view. Every field of a returned
 * instance is therefore non-null and fixed for its lifetime.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentPreparePracticeExamOnlineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnStart;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final CardView cardCountQues;

  /**
   * Ids such as card_reload and pb_loading also occur in the other layouts here; each binding
   * searches only inside its own root, and in this layout card_reload must be a CardView, not the
   * RelativeLayout that fragment_prepare_practice uses.
   */
  @NonNull
  public final CardView cardReload;

  @NonNull
  public final CardView cardTime;

  @NonNull
  public final ImageView ivNinja;

  @NonNull
  public final LinearLayout linearCountQues;

  @NonNull
  public final LinearLayout linearTime;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout relativeInfor;

  @NonNull
  public final TextView tvCountQues;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private FragmentPreparePracticeExamOnlineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull CardView btnStart, @NonNull CardView cardContent,
      @NonNull CardView cardCountQues, @NonNull CardView cardReload, @NonNull CardView cardTime,
      @NonNull ImageView ivNinja, @NonNull LinearLayout linearCountQues,
      @NonNull LinearLayout linearTime, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout relativeInfor, @NonNull TextView tvCountQues,
      @NonNull TextView tvError, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnStart = btnStart;
    this.cardContent = cardContent;
    this.cardCountQues = cardCountQues;
    this.cardReload = cardReload;
    this.cardTime = cardTime;
    this.ivNinja = ivNinja;
    this.linearCountQues = linearCountQues;
    this.linearTime = linearTime;
    this.pbLoading = pbLoading;
    this.relativeInfor = relativeInfor;
    this.tvCountQues = tvCountQues;
    this.tvError = tvError;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreparePracticeExamOnlineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreparePracticeExamOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; with true the inflater
    // would return parent and bind would look in the wrong tree.
    View root = inflater.inflate(R.layout.fragment_prepare_practice_exam_online, parent, false);
    // Manual attachment keeps bind working on the layout root; parent must be non-null whenever
    // attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreparePracticeExamOnlineBinding bind(@NonNull View rootView) {
    // Keeps the last id tried so that, after a break, the error path knows which view was absent.
    int id;
    // The labeled block lets any miss jump straight to the error code, while success returns from
    // inside it.
    missingId: {
      // Lookups stop at the first miss in this order, so with btn_back and tv_title both gone only
      // btn_back is named.
      id = R.id.btn_back;
      // Searches below rootView and yields null when the id is absent; a view of a class other
      // than ImageView with this id throws ClassCastException on assignment instead.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_start;
      CardView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.card_content;
      CardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.card_count_ques;
      CardView cardCountQues = ViewBindings.findChildViewById(rootView, id);
      if (cardCountQues == null) {
        break missingId;
      }

      id = R.id.card_reload;
      CardView cardReload = ViewBindings.findChildViewById(rootView, id);
      if (cardReload == null) {
        break missingId;
      }

      id = R.id.card_time;
      CardView cardTime = ViewBindings.findChildViewById(rootView, id);
      if (cardTime == null) {
        break missingId;
      }

      id = R.id.iv_ninja;
      ImageView ivNinja = ViewBindings.findChildViewById(rootView, id);
      if (ivNinja == null) {
        break missingId;
      }

      id = R.id.linear_count_ques;
      LinearLayout linearCountQues = ViewBindings.findChildViewById(rootView, id);
      if (linearCountQues == null) {
        break missingId;
      }

      id = R.id.linear_time;
      LinearLayout linearTime = ViewBindings.findChildViewById(rootView, id);
      if (linearTime == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.relative_infor;
      RelativeLayout relativeInfor = ViewBindings.findChildViewById(rootView, id);
      if (relativeInfor == null) {
        break missingId;
      }

      id = R.id.tv_count_ques;
      TextView tvCountQues = ViewBindings.findChildViewById(rootView, id);
      if (tvCountQues == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups found their views; the cast throws ClassCastException
      // if the root passed to bind is not a RelativeLayout.
      return new FragmentPreparePracticeExamOnlineBinding((RelativeLayout) rootView, btnBack,
          btnStart, cardContent, cardCountQues, cardReload, cardTime, ivNinja, linearCountQues,
          linearTime, pbLoading, relativeInfor, tvCountQues, tvError, tvTime, tvTitle);
    }
    // Reports the missing view by resource name, such as "com.belmevex.migiihsk:id/btn_back", rather
    // than by its bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so no instance ever exists with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
