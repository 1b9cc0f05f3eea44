/*
 * Wraps the views of the fragment_introduce_unit_alphabet layout in one object with a typed, final
 * field for each required view, so callers read fields instead of looking views up by id. A caller
 * either calls inflate, which builds the view tree from the layout resource and hands its root to
 * bind, or calls bind directly on a tree that is already inflated. bind looks up each view by id
 * in a fixed order and passes the three item views to their own binding classes. It constructs the
 * object only after every lookup has found a view; otherwise it throws with the resource name of
 * the first id it could not find. All fields point into the single tree whose root getRoot
 * returns.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.nex3z.flowlayout.FlowLayout;

public final class FragmentIntroduceUnitAlphabetBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to
   * RelativeLayout, so the layout's top element must be a RelativeLayout or binding fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnStart;

  /**
   * FlowLayout comes from the nex3z flowlayout library, not the platform, so the layout must
   * declare this id with that class for the typed lookup in bind to succeed.
   */
  @NonNull
  public final FlowLayout flItemFinal;

  @NonNull
  public final FlowLayout flItemFinal2;

  @NonNull
  public final FlowLayout flItemInitial;

  @NonNull
  public final FlowLayout flItemInitial2;

  /**
   * A nested binding rather than a view: bind finds the view with id item_1 and passes it as the
   * root to ItemIntroduceUnitAlphabetOtherBinding.bind, so its children are reached through this
   * object.
   */
  @NonNull
  public final ItemIntroduceUnitAlphabetOtherBinding item1;

  /**
   * item2 and item3 share one binding class, but each is a separate instance bound to a different
   * view, item_2 and item_3.
   */
  @NonNull
  public final ItemIntroduceUnitAlphabetOtherType2Binding item2;

  @NonNull
  public final ItemIntroduceUnitAlphabetOtherType2Binding item3;

  @NonNull
  public final ConstraintLayout lyContent;

  @NonNull
  public final ConstraintLayout lyContentType1;

  @NonNull
  public final ConstraintLayout lyContentType2;

  @NonNull
  public final ConstraintLayout lyContentType3;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RecyclerView rvIntroduce;

  @NonNull
  public final RecyclerView rvIntroduce2;

  @NonNull
  public final RecyclerView rvIntroduce3;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AppCompatTextView tvContent1;

  @NonNull
  public final AppCompatTextView tvContent2;

  @NonNull
  public final AppCompatTextView tvContent3;

  @NonNull
  public final AppCompatTextView tvContent31;

  @NonNull
  public final AppCompatTextView tvContent32;

  @NonNull
  public final AppCompatTextView tvContent33;

  @NonNull
  public final AppCompatTextView tvContent34;

  @NonNull
  public final AppCompatTextView tvContent35;

  @NonNull
  public final AppCompatTextView tvContent4;

  @NonNull
  public final AppCompatTextView tvDesFinal;

  @NonNull
  public final AppCompatTextView tvHeaderContent;

  @NonNull
  public final AppCompatTextView tvHeaderContent3;

  @NonNull
  public final AppCompatTextView tvHeaderContent31;

  @NonNull
  public final AppCompatTextView tvHeaderContent32;

  @NonNull
  public final AppCompatTextView tvHeaderType2;

  @NonNull
  public final AppCompatTextView tvSloganBottom;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentIntroduceUnitAlphabetBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnBack, @NonNull CardView btnStart,
      @NonNull FlowLayout flItemFinal, @NonNull FlowLayout flItemFinal2,
      @NonNull FlowLayout flItemInitial, @NonNull FlowLayout flItemInitial2,
      @NonNull ItemIntroduceUnitAlphabetOtherBinding item1,
      @NonNull ItemIntroduceUnitAlphabetOtherType2Binding item2,
      @NonNull ItemIntroduceUnitAlphabetOtherType2Binding item3,
      @NonNull ConstraintLayout lyContent, @NonNull ConstraintLayout lyContentType1,
      @NonNull ConstraintLayout lyContentType2, @NonNull ConstraintLayout lyContentType3,
      @NonNull ProgressBar pbProgress, @NonNull RecyclerView rvIntroduce,
      @NonNull RecyclerView rvIntroduce2, @NonNull RecyclerView rvIntroduce3,
      @NonNull Toolbar toolBar, @NonNull AppCompatTextView tvContent1,
      @NonNull AppCompatTextView tvContent2, @NonNull AppCompatTextView tvContent3,
      @NonNull AppCompatTextView tvContent31, @NonNull AppCompatTextView tvContent32,
      @NonNull AppCompatTextView tvContent33, @NonNull AppCompatTextView tvContent34,
      @NonNull AppCompatTextView tvContent35, @NonNull AppCompatTextView tvContent4,
      @NonNull AppCompatTextView tvDesFinal, @NonNull AppCompatTextView tvHeaderContent,
      @NonNull AppCompatTextView tvHeaderContent3, @NonNull AppCompatTextView tvHeaderContent31,
      @NonNull AppCompatTextView tvHeaderContent32, @NonNull AppCompatTextView tvHeaderType2,
      @NonNull AppCompatTextView tvSloganBottom, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnStart = btnStart;
    this.flItemFinal = flItemFinal;
    this.flItemFinal2 = flItemFinal2;
    this.flItemInitial = flItemInitial;
    this.flItemInitial2 = flItemInitial2;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.lyContent = lyContent;
    this.lyContentType1 = lyContentType1;
    this.lyContentType2 = lyContentType2;
    this.lyContentType3 = lyContentType3;
    this.pbProgress = pbProgress;
    this.rvIntroduce = rvIntroduce;
    this.rvIntroduce2 = rvIntroduce2;
    this.rvIntroduce3 = rvIntroduce3;
    this.toolBar = toolBar;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent31 = tvContent31;
    this.tvContent32 = tvContent32;
    this.tvContent33 = tvContent33;
    this.tvContent34 = tvContent34;
    this.tvContent35 = tvContent35;
    this.tvContent4 = tvContent4;
    this.tvDesFinal = tvDesFinal;
    this.tvHeaderContent = tvHeaderContent;
    this.tvHeaderContent3 = tvHeaderContent3;
    this.tvHeaderContent31 = tvHeaderContent31;
    this.tvHeaderContent32 = tvHeaderContent32;
    this.tvHeaderType2 = tvHeaderType2;
    this.tvSloganBottom = tvSloganBottom;
    this.tvTitle = tvTitle;
  }

  /**
   * Implements ViewBinding. It returns the inflated layout root, not the parent passed to inflate,
   * even when attachToParent is true.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no parent from which to build layout params, and
   * the root's layout_ attributes from the XML are not applied until a caller adds the view to a
   * container.
   */
  @NonNull
  public static FragmentIntroduceUnitAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroduceUnitAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. With a parent, the
    // inflater still builds matching layout params, and the call returns the inflated root itself
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_introduce_unit_alphabet, parent, false);
    // A true attachToParent requires a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the views are resolved against the same tree that is now
    // in the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the required ids; the lookup helper searches the tree
   * below rootView. Each result is assigned to a typed local, so a view with the right id but an
   * incompatible class fails with a ClassCastException at that assignment instead of leaving the
   * block through a break.
   */
  @NonNull
  public static FragmentIntroduceUnitAlphabetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block makes the return inside it reachable only when all lookups succeed; any
    // null result breaks out to the throw below, with id still holding the id that failed.
    missingId: {
      // id is reassigned before each lookup, and the order of lookups decides which view is
      // reported. For example, if both btn_start and tv_title are absent, the loop breaks at
      // btn_start, and the message names btn_start only.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_start;
      CardView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.fl_item_final;
      FlowLayout flItemFinal = ViewBindings.findChildViewById(rootView, id);
      if (flItemFinal == null) {
        break missingId;
      }

      id = R.id.fl_item_final_2;
      FlowLayout flItemFinal2 = ViewBindings.findChildViewById(rootView, id);
      if (flItemFinal2 == null) {
        break missingId;
      }

      id = R.id.fl_item_initial;
      FlowLayout flItemInitial = ViewBindings.findChildViewById(rootView, id);
      if (flItemInitial == null) {
        break missingId;
      }

      id = R.id.fl_item_initial_2;
      FlowLayout flItemInitial2 = ViewBindings.findChildViewById(rootView, id);
      if (flItemInitial2 == null) {
        break missingId;
      }

      id = R.id.item_1;
      // The included item is fetched as a plain View, because only its existence is checked here;
      // its typed children are resolved by the nested bind call that follows.
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested bind happens even if a later id is
      // missing and this method then throws.
      ItemIntroduceUnitAlphabetOtherBinding binding_item1 = ItemIntroduceUnitAlphabetOtherBinding.bind(item1);

      id = R.id.item_2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      // The same binding class serves both item_2 and item_3; each call gets its own view as root,
      // so they do not share view references.
      ItemIntroduceUnitAlphabetOtherType2Binding binding_item2 = ItemIntroduceUnitAlphabetOtherType2Binding.bind(item2);

      id = R.id.item_3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      ItemIntroduceUnitAlphabetOtherType2Binding binding_item3 = ItemIntroduceUnitAlphabetOtherType2Binding.bind(item3);

      id = R.id.ly_content;
      ConstraintLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.ly_content_type_1;
      ConstraintLayout lyContentType1 = ViewBindings.findChildViewById(rootView, id);
      if (lyContentType1 == null) {
        break missingId;
      }

      id = R.id.ly_content_type_2;
      ConstraintLayout lyContentType2 = ViewBindings.findChildViewById(rootView, id);
      if (lyContentType2 == null) {
        break missingId;
      }

      id = R.id.ly_content_type_3;
      ConstraintLayout lyContentType3 = ViewBindings.findChildViewById(rootView, id);
      if (lyContentType3 == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rv_introduce;
      // The three RecyclerViews are only located here; adapters and layout managers are not set,
      // so a caller must attach them before any items show.
      RecyclerView rvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (rvIntroduce == null) {
        break missingId;
      }

      id = R.id.rv_introduce_2;
      RecyclerView rvIntroduce2 = ViewBindings.findChildViewById(rootView, id);
      if (rvIntroduce2 == null) {
        break missingId;
      }

      id = R.id.rv_introduce_3;
      RecyclerView rvIntroduce3 = ViewBindings.findChildViewById(rootView, id);
      if (rvIntroduce3 == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // The variable is the AppCompat Toolbar, not android.widget.Toolbar, so the view under
      // tool_bar must be the AppCompat class or one of its subclasses.
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_content_1;
      AppCompatTextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      AppCompatTextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content_3;
      AppCompatTextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      // Ids such as tv_content_3_1 map to fields such as tvContent31 by dropping the underscores,
      // which is how the field names are derived from ids throughout this class.
      id = R.id.tv_content_3_1;
      AppCompatTextView tvContent31 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent31 == null) {
        break missingId;
      }

      id = R.id.tv_content_3_2;
      AppCompatTextView tvContent32 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent32 == null) {
        break missingId;
      }

      id = R.id.tv_content_3_3;
      AppCompatTextView tvContent33 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent33 == null) {
        break missingId;
      }

      id = R.id.tv_content_3_4;
      AppCompatTextView tvContent34 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent34 == null) {
        break missingId;
      }

      id = R.id.tv_content_3_5;
      AppCompatTextView tvContent35 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent35 == null) {
        break missingId;
      }

      id = R.id.tv_content_4;
      AppCompatTextView tvContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4 == null) {
        break missingId;
      }

      id = R.id.tv_des_final;
      AppCompatTextView tvDesFinal = ViewBindings.findChildViewById(rootView, id);
      if (tvDesFinal == null) {
        break missingId;
      }

      id = R.id.tv_header_content;
      AppCompatTextView tvHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderContent == null) {
        break missingId;
      }

      id = R.id.tv_header_content_3;
      AppCompatTextView tvHeaderContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderContent3 == null) {
        break missingId;
      }

      id = R.id.tv_header_content_3_1;
      AppCompatTextView tvHeaderContent31 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderContent31 == null) {
        break missingId;
      }

      id = R.id.tv_header_content_3_2;
      AppCompatTextView tvHeaderContent32 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderContent32 == null) {
        break missingId;
      }

      id = R.id.tv_header_type_2;
      AppCompatTextView tvHeaderType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderType2 == null) {
        break missingId;
      }

      id = R.id.tv_slogan_bottom;
      AppCompatTextView tvSloganBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvSloganBottom == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbors share a type, for
      // example the nine tvContent text views, so a swap would compile and silently bind the wrong
      // view to a field.
      return new FragmentIntroduceUnitAlphabetBinding((RelativeLayout) rootView, appBar, btnBack,
          btnStart, flItemFinal, flItemFinal2, flItemInitial, flItemInitial2, binding_item1,
          binding_item2, binding_item3, lyContent, lyContentType1, lyContentType2, lyContentType3,
          pbProgress, rvIntroduce, rvIntroduce2, rvIntroduce3, toolBar, tvContent1, tvContent2,
          tvContent3, tvContent31, tvContent32, tvContent33, tvContent34, tvContent35, tvContent4,
          tvDesFinal, tvHeaderContent, tvHeaderContent3, tvHeaderContent31, tvHeaderContent32,
          tvHeaderType2, tvSloganBottom, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the id as it appears in resources rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, reports a mismatch between layout and binding as soon as the
    // layout is bound, instead of leaving a null field to fail later at an unrelated call site.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
