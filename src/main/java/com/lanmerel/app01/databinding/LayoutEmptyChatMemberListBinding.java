/*
 * Binds the views of the empty chat member list layout to typed fields, so callers can reach each
 * view without their own lookups. There are two ways in: inflate creates the view tree and then
 * calls bind, while bind accepts a view tree that already exists. bind looks up fourteen child
 * views in a fixed order, stops at the first one that is absent, and throws an exception naming
 * that view's id. When bind succeeds, every public field of the returned object holds a non-null
 * view.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutEmptyChatMemberListBinding implements ViewBinding {

  /**
   * Kept private and returned through getRoot, whose declared type is LinearLayout rather than
   * View, so callers can use it without a cast.
   */
  private final LinearLayout rootView;

  public final LinearLayout btnSendMsg;

  public final ImageView ivRecommendMember1;

  public final ImageView ivRecommendMember1Tick;

  public final ImageView ivRecommendMember2;

  public final ImageView ivRecommendMember2Tick;

  public final ImageView ivRecommendMember3;

  public final ImageView ivRecommendMember3Tick;

  public final ImageView ivRecommendMember4;

  public final ImageView ivRecommendMember4Tick;

  public final LinearLayout recommendSdMsgMemberMainLayout;

  public final LinearLayout recommendSdMsgMemberSubLayout1;

  public final LinearLayout recommendSdMsgMemberSubLayout2;

  public final TextView tvDesc;

  /**
   * Only bind calls this private constructor, after it has null-checked every argument, so every
   * field of an instance is set and non-null.
   */
  private LayoutEmptyChatMemberListBinding(LinearLayout rootView, LinearLayout btnSendMsg,
      ImageView ivRecommendMember1, ImageView ivRecommendMember1Tick, ImageView ivRecommendMember2,
      ImageView ivRecommendMember2Tick, ImageView ivRecommendMember3,
      ImageView ivRecommendMember3Tick, ImageView ivRecommendMember4,
      ImageView ivRecommendMember4Tick, LinearLayout recommendSdMsgMemberMainLayout,
      LinearLayout recommendSdMsgMemberSubLayout1,
      LinearLayout recommendSdMsgMemberSubLayout2, TextView tvDesc) {
    this.rootView = rootView;
    this.btnSendMsg = btnSendMsg;
    this.ivRecommendMember1 = ivRecommendMember1;
    this.ivRecommendMember1Tick = ivRecommendMember1Tick;
    this.ivRecommendMember2 = ivRecommendMember2;
    this.ivRecommendMember2Tick = ivRecommendMember2Tick;
    this.ivRecommendMember3 = ivRecommendMember3;
    this.ivRecommendMember3Tick = ivRecommendMember3Tick;
    this.ivRecommendMember4 = ivRecommendMember4;
    this.ivRecommendMember4Tick = ivRecommendMember4Tick;
    this.recommendSdMsgMemberMainLayout = recommendSdMsgMemberMainLayout;
    this.recommendSdMsgMemberSubLayout1 = recommendSdMsgMemberSubLayout1;
    this.recommendSdMsgMemberSubLayout2 = recommendSdMsgMemberSubLayout2;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyChatMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflated root gets no layout params from a
    // parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyChatMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens on the next lines; when parent is
    // non-null it is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.layout_empty_chat_member_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyChatMemberListBinding bind(@NonNull View rootView) {
      // Records the id of the most recent lookup, so after a break the code below the block knows
      // which view was missing.
      int id;
    LinearLayout btnSendMsg;
    // The labeled block lets each null check jump past the return to the exception code; Java
    // keeps label names apart from variable names, so the String named missingId below does not
    // clash with this label.
    missingId: {
       // Each id is assigned before its lookup, and the order fixes which view is reported; for
       // example, if iv_recommend_member3 is the first view missing, id holds that value at the
       // break and later views are never checked.
       id =R.id.btnSendMsg;
        // A view with this id that is not a LinearLayout causes a ClassCastException, not the
        // missing-view error.
        btnSendMsg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSendMsg == null) {
        break missingId;
      }

      id = R.id.iv_recommend_member1;
      ImageView ivRecommendMember1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendMember1 == null) {
        break missingId;
      }

      id = R.id.iv_recommend_member1_tick;
      ImageView ivRecommendMember1Tick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendMember1Tick == null) {
        break missingId;
      }

      id = R.id.iv_recommend_member2;
      ImageView ivRecommendMember2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendMember2 == null) {
        break missingId;
      }

      id = R.id.iv_recommend_member2_tick;
      ImageView ivRecommendMember2Tick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendMember2Tick == null) {
        break missingId;
      }

      id = R.id.iv_recommend_member3;
      ImageView ivRecommendMember3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendMember3 == null) {
        break missingId;
      }

      id = R.id.iv_recommend_member3_tick;
      ImageView ivRecommendMember3Tick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendMember3Tick == null) {
        break missingId;
      }

      id = R.id.iv_recommend_member4;
      ImageView ivRecommendMember4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendMember4 == null) {
        break missingId;
      }

      id = R.id.iv_recommend_member4_tick;
      ImageView ivRecommendMember4Tick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendMember4Tick == null) {
        break missingId;
      }

      id = R.id.recommend_sd_msg_member_main_layout;
      LinearLayout recommendSdMsgMemberMainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recommendSdMsgMemberMainLayout == null) {
        break missingId;
      }

      id = R.id.recommend_sd_msg_member_sub_layout1;
      LinearLayout recommendSdMsgMemberSubLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recommendSdMsgMemberSubLayout1 == null) {
        break missingId;
      }

      id = R.id.recommend_sd_msg_member_sub_layout2;
      LinearLayout recommendSdMsgMemberSubLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recommendSdMsgMemberSubLayout2 == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the root must itself be a
      // LinearLayout or the cast throws.
      return new LayoutEmptyChatMemberListBinding((LinearLayout) rootView, btnSendMsg,
          ivRecommendMember1, ivRecommendMember1Tick, ivRecommendMember2, ivRecommendMember2Tick,
          ivRecommendMember3, ivRecommendMember3Tick, ivRecommendMember4, ivRecommendMember4Tick,
          recommendSdMsgMemberMainLayout, recommendSdMsgMemberSubLayout1,
          recommendSdMsgMemberSubLayout2, tvDesc);
    }
    // getResourceName converts the numeric id into its "package:type/entry" name for the message,
    // and throws Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
