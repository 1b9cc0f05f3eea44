/*
 * Holds typed references to the views of the fragment_content_introduce_alphabet layout, so
 * callers use fields instead of searching by id. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up twenty-six child views in a fixed order and, only when all
 * are found, passes them with the root to the private constructor. A missing view ends the lookup
 * with a NullPointerException naming that view's id, so no partly filled instance is ever
 * returned. The root must be a ConstraintLayout; unlike the child fields, it is reached only
 * through getRoot.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.textview.MaterialTextView;
import com.nex3z.flowlayout.FlowLayout;

public final class FragmentContentIntroduceAlphabetBinding implements ViewBinding {
  /**
   * The root view given to bind; it has no public field of its own and is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ConstraintLayout constraintContainer1;

  @NonNull
  public final ConstraintLayout constraintContainer2;

  @NonNull
  public final ConstraintLayout constraintContainerCharacter;

  @NonNull
  public final ConstraintLayout constraintContainerPinyin;

  @NonNull
  public final FlowLayout flowLayoutDetail;

  @NonNull
  public final FlowLayout flowLayoutDetail2;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final MaterialTextView mvCharacter;

  @NonNull
  public final MaterialTextView mvDesCharacter;

  @NonNull
  public final MaterialTextView mvDesFinal;

  @NonNull
  public final MaterialTextView mvDesInitial;

  @NonNull
  public final MaterialTextView mvDesPinyin;

  @NonNull
  public final MaterialTextView mvDesTone;

  @NonNull
  public final MaterialTextView mvFinal;

  @NonNull
  public final MaterialTextView mvInitial;

  @NonNull
  public final MaterialTextView mvPinyin;

  @NonNull
  public final MaterialTextView mvTone;

  @NonNull
  public final LinearLayoutCompat otherLayout;

  /**
   * The text fields mix MaterialTextView and AppCompatTextView; changing a view's class in the
   * layout means changing its type here, in the constructor and in bind together, or the lookup
   * fails with ClassCastException.
   */
  @NonNull
  public final MaterialTextView tvCompoundFinal;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final MaterialTextView tvSimpleFinal;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed as plain View, like line1 and line2.
   */
  @NonNull
  public final View viewCircle1;

  @NonNull
  public final View viewCircle2;

  /**
   * Private, so bind is the only way to get an instance; it stores each argument unchanged and
   * does no checks of its own, relying on bind to pass only found views.
   */
  private FragmentContentIntroduceAlphabetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull ConstraintLayout constraintContainer1,
      @NonNull ConstraintLayout constraintContainer2,
      @NonNull ConstraintLayout constraintContainerCharacter,
      @NonNull ConstraintLayout constraintContainerPinyin, @NonNull FlowLayout flowLayoutDetail,
      @NonNull FlowLayout flowLayoutDetail2, @NonNull View line1, @NonNull View line2,
      @NonNull MaterialTextView mvCharacter, @NonNull MaterialTextView mvDesCharacter,
      @NonNull MaterialTextView mvDesFinal, @NonNull MaterialTextView mvDesInitial,
      @NonNull MaterialTextView mvDesPinyin, @NonNull MaterialTextView mvDesTone,
      @NonNull MaterialTextView mvFinal, @NonNull MaterialTextView mvInitial,
      @NonNull MaterialTextView mvPinyin, @NonNull MaterialTextView mvTone,
      @NonNull LinearLayoutCompat otherLayout, @NonNull MaterialTextView tvCompoundFinal,
      @NonNull AppCompatTextView tvContent, @NonNull MaterialTextView tvSimpleFinal,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewCircle1, @NonNull View viewCircle2) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.constraintContainer1 = constraintContainer1;
    this.constraintContainer2 = constraintContainer2;
    this.constraintContainerCharacter = constraintContainerCharacter;
    this.constraintContainerPinyin = constraintContainerPinyin;
    this.flowLayoutDetail = flowLayoutDetail;
    this.flowLayoutDetail2 = flowLayoutDetail2;
    this.line1 = line1;
    this.line2 = line2;
    this.mvCharacter = mvCharacter;
    this.mvDesCharacter = mvDesCharacter;
    this.mvDesFinal = mvDesFinal;
    this.mvDesInitial = mvDesInitial;
    this.mvDesPinyin = mvDesPinyin;
    this.mvDesTone = mvDesTone;
    this.mvFinal = mvFinal;
    this.mvInitial = mvInitial;
    this.mvPinyin = mvPinyin;
    this.mvTone = mvTone;
    this.otherLayout = otherLayout;
    this.tvCompoundFinal = tvCompoundFinal;
    this.tvContent = tvContent;
    this.tvSimpleFinal = tvSimpleFinal;
    this.tvTitle = tvTitle;
    this.viewCircle1 = viewCircle1;
    this.viewCircle2 = viewCircle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater has no container to build layout
   * params for the root from; same as calling the three-argument form with null and false.
   */
  @NonNull
  public static FragmentContentIntroduceAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentIntroduceAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it while never attaching here;
    // attachToParent set to true needs a non-null parent, since addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_content_introduce_alphabet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout missing a required view throws only after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Every child listed below is required; none is optional, so a layout variant without one of
   * these ids always fails here.
   */
  @NonNull
  public static FragmentContentIntroduceAlphabetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a null result breaks out of this labeled
    // block, id still holds the id that was not found. Example: if the five constraint containers
    // are found but flow_layout_detail is not, the break leaves id equal to
    // R.id.flow_layout_detail and the remaining twenty ids are never checked.
    missingId: {
      id = R.id.constraint_container;
      // The lookup is generic and the declared type is its cast target, so a view with this id but
      // a different class fails with ClassCastException at this assignment rather than returning
      // null.
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.constraint_container_1;
      ConstraintLayout constraintContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer1 == null) {
        break missingId;
      }

      id = R.id.constraint_container_2;
      ConstraintLayout constraintContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer2 == null) {
        break missingId;
      }

      id = R.id.constraint_container_character;
      ConstraintLayout constraintContainerCharacter = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerCharacter == null) {
        break missingId;
      }

      id = R.id.constraint_container_pinyin;
      ConstraintLayout constraintContainerPinyin = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerPinyin == null) {
        break missingId;
      }

      id = R.id.flow_layout_detail;
      FlowLayout flowLayoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (flowLayoutDetail == null) {
        break missingId;
      }

      id = R.id.flow_layout_detail_2;
      FlowLayout flowLayoutDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (flowLayoutDetail2 == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.mv_character;
      MaterialTextView mvCharacter = ViewBindings.findChildViewById(rootView, id);
      if (mvCharacter == null) {
        break missingId;
      }

      id = R.id.mv_des_character;
      MaterialTextView mvDesCharacter = ViewBindings.findChildViewById(rootView, id);
      if (mvDesCharacter == null) {
        break missingId;
      }

      id = R.id.mv_des_final;
      MaterialTextView mvDesFinal = ViewBindings.findChildViewById(rootView, id);
      if (mvDesFinal == null) {
        break missingId;
      }

      id = R.id.mv_des_initial;
      MaterialTextView mvDesInitial = ViewBindings.findChildViewById(rootView, id);
      if (mvDesInitial == null) {
        break missingId;
      }

      id = R.id.mv_des_pinyin;
      MaterialTextView mvDesPinyin = ViewBindings.findChildViewById(rootView, id);
      if (mvDesPinyin == null) {
        break missingId;
      }

      id = R.id.mv_des_tone;
      MaterialTextView mvDesTone = ViewBindings.findChildViewById(rootView, id);
      if (mvDesTone == null) {
        break missingId;
      }

      id = R.id.mv_final;
      MaterialTextView mvFinal = ViewBindings.findChildViewById(rootView, id);
      if (mvFinal == null) {
        break missingId;
      }

      id = R.id.mv_initial;
      MaterialTextView mvInitial = ViewBindings.findChildViewById(rootView, id);
      if (mvInitial == null) {
        break missingId;
      }

      id = R.id.mv_pinyin;
      MaterialTextView mvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (mvPinyin == null) {
        break missingId;
      }

      id = R.id.mv_tone;
      MaterialTextView mvTone = ViewBindings.findChildViewById(rootView, id);
      if (mvTone == null) {
        break missingId;
      }

      id = R.id.other_layout;
      LinearLayoutCompat otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.tv_compound_final;
      MaterialTextView tvCompoundFinal = ViewBindings.findChildViewById(rootView, id);
      if (tvCompoundFinal == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_simple_final;
      MaterialTextView tvSimpleFinal = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleFinal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_circle_1;
      View viewCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle1 == null) {
        break missingId;
      }

      id = R.id.view_circle_2;
      View viewCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle2 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root that is not a
      // ConstraintLayout is caught only once every child id has been found.
      return new FragmentContentIntroduceAlphabetBinding((ConstraintLayout) rootView,
          constraintContainer, constraintContainer1, constraintContainer2,
          constraintContainerCharacter, constraintContainerPinyin, flowLayoutDetail,
          flowLayoutDetail2, line1, line2, mvCharacter, mvDesCharacter, mvDesFinal, mvDesInitial,
          mvDesPinyin, mvDesTone, mvFinal, mvInitial, mvPinyin, mvTone, otherLayout,
          tvCompoundFinal, tvContent, tvSimpleFinal, tvTitle, viewCircle1, viewCircle2);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name string so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
