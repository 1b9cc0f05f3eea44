/*
 * Wraps an inflated fragment_question26 layout, exposing its root RelativeLayout and twelve child
 * views as final, non-null fields, including a SpinKitView from an outside library. Callers reach
 * an instance through inflate, which inflates the layout and can attach it to a parent, or through
 * bind on a tree they already hold. bind fetches each child by ID in a fixed order and builds the
 * binding only when all twelve are present. Otherwise it reports the first absent ID through a
 * NullPointerException.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentQuestion26Binding implements ViewBinding {
  /**
   * This field holds the view that bind was given, cast to RelativeLayout; getRoot returns this
   * same instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final TextView btnNormal;

  @NonNull
  public final TextView btnSlow;

  @NonNull
  public final RelativeLayout btnSpeed;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  @NonNull
  public final LinearLayout layoutSpeaker;

  @NonNull
  public final LinearLayoutCompat lyResult;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * This constructor is reached only from bind, after every child has been found, so each field
   * receives a non-null view.
   */
  private FragmentQuestion26Binding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull TextView btnNormal, @NonNull TextView btnSlow,
      @NonNull RelativeLayout btnSpeed, @NonNull CardView cardContent,
      @NonNull TextView ivSlowHide, @NonNull ImageView ivWaveLeft, @NonNull ImageView ivWaveRight,
      @NonNull LinearLayout layoutSpeaker, @NonNull LinearLayoutCompat lyResult,
      @NonNull SpinKitView spinKit, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.cardContent = cardContent;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutSpeaker = layoutSpeaker;
    this.lyResult = lyResult;
    this.spinKit = spinKit;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestion26Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestion26Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, inflate returns the layout root itself and not the parent, which
    // keeps bind searching the right tree.
    View root = inflater.inflate(R.layout.fragment_question26, parent, false);
    // Attaching happens after inflation, so the parent's addView receives the fully inflated root;
    // a null parent with true here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestion26Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID it just tried. For
    // example, if card_content is absent, the checks for btn_check through btn_speed pass, the
    // break fires with id equal to R.id.card_content, and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_normal;
      TextView btnNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnNormal == null) {
        break missingId;
      }

      id = R.id.btn_slow;
      TextView btnSlow = ViewBindings.findChildViewById(rootView, id);
      if (btnSlow == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      RelativeLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.card_content;
      CardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.iv_slow_hide;
      TextView ivSlowHide = ViewBindings.findChildViewById(rootView, id);
      if (ivSlowHide == null) {
        break missingId;
      }

      id = R.id.iv_wave_left;
      ImageView ivWaveLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveLeft == null) {
        break missingId;
      }

      id = R.id.iv_wave_right;
      ImageView ivWaveRight = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveRight == null) {
        break missingId;
      }

      id = R.id.layout_speaker;
      LinearLayout layoutSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeaker == null) {
        break missingId;
      }

      id = R.id.ly_result;
      LinearLayoutCompat lyResult = ViewBindings.findChildViewById(rootView, id);
      if (lyResult == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      // The result is assigned to SpinKitView; if a view of another class holds spin_kit, the
      // assignment throws ClassCastException instead of returning null.
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new FragmentQuestion26Binding((RelativeLayout) rootView, btnCheck, btnNormal, btnSlow,
          btnSpeed, cardContent, ivSlowHide, ivWaveLeft, ivWaveRight, layoutSpeaker, lyResult,
          spinKit, tvContent);
    }
    // Only reached through a break, so id is always the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
