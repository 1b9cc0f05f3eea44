/*
 * Binds the views of the fragment_ques_alphabet layout to typed fields, following the same
 * inflate, bind and construct path. inflate hands the inflated root to bind, which looks up each
 * required child by ID and throws a NullPointerException naming the first one missing. One field,
 * viewContainer, is the root RelativeLayout itself rather than a child, so it and getRoot refer to
 * the same view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentQuesAlphabetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnQuit;

  @NonNull
  public final FrameLayout fragmentHoldQuestion;

  @NonNull
  public final RelativeLayout layoutPbQuestion;

  @NonNull
  public final ProgressBar pbQuestion;

  /**
   * Unlike the other fields, this is not found by ID. It holds the root view itself, the same
   * object getRoot returns.
   */
  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final AppCompatImageView viewDotLeft;

  @NonNull
  public final AppCompatImageView viewDotRight;

  /**
   * Private and check-free: it only stores what bind has already verified.
   */
  private FragmentQuesAlphabetBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnQuit, @NonNull FrameLayout fragmentHoldQuestion,
      @NonNull RelativeLayout layoutPbQuestion, @NonNull ProgressBar pbQuestion,
      @NonNull RelativeLayout viewContainer, @NonNull AppCompatImageView viewDotLeft,
      @NonNull AppCompatImageView viewDotRight) {
    this.rootView = rootView;
    this.btnQuit = btnQuit;
    this.fragmentHoldQuestion = fragmentHoldQuestion;
    this.layoutPbQuestion = layoutPbQuestion;
    this.pbQuestion = pbQuestion;
    this.viewContainer = viewContainer;
    this.viewDotLeft = viewDotLeft;
    this.viewDotRight = viewDotRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuesAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuesAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false so the inflater returns the layout root, and it is added to the
    // parent by hand below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ques_alphabet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order btn_quit, fragmentHoldQuestion, layout_pb_question, pb_question,
   * view_dot_left, view_dot_right. The first one that yields null is the only one reported.
   */
  @NonNull
  public static FragmentQuesAlphabetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_quit;
      AppCompatImageView btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.fragmentHoldQuestion;
      FrameLayout fragmentHoldQuestion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHoldQuestion == null) {
        break missingId;
      }

      id = R.id.layout_pb_question;
      RelativeLayout layoutPbQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutPbQuestion == null) {
        break missingId;
      }

      id = R.id.pb_question;
      ProgressBar pbQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pbQuestion == null) {
        break missingId;
      }

      // The container is the root, and findChildViewById only searches beneath rootView, so the
      // root is cast directly instead of looked up. This step cannot produce a null and leaves id
      // unchanged.
      RelativeLayout viewContainer = (RelativeLayout) rootView;

      id = R.id.view_dot_left;
      AppCompatImageView viewDotLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewDotLeft == null) {
        break missingId;
      }

      id = R.id.view_dot_right;
      AppCompatImageView viewDotRight = ViewBindings.findChildViewById(rootView, id);
      if (viewDotRight == null) {
        break missingId;
      }

      return new FragmentQuesAlphabetBinding((RelativeLayout) rootView, btnQuit,
          fragmentHoldQuestion, layoutPbQuestion, pbQuestion, viewContainer, viewDotLeft,
          viewDotRight);
    }
    // Reached only by a break, when id holds the ID whose lookup returned null. Its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
