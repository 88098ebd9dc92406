/*
 * Holds typed references to the views of the activity_chat_recommend layout, so callers reach each
 * one without repeating id lookups. Both inflate methods build the view tree from that layout and
 * pass its root to bind. bind looks up every required child by id, stops at the first one that is
 * absent, and builds the holder through the private constructor only when all lookups succeed.
 * popupBg is not looked up: it is the root itself cast to LinearLayout, so it and getRoot return
 * the same object.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

/**
 * Fields are final and set once in the constructor, which is private, so instances come only from
 * bind and never hold a null view.
 */
public final class ActivityChatRecommendBinding implements ViewBinding {
  /**
   * The outermost LinearLayout of the inflated tree, returned by getRoot; the same object is also
   * stored in popupBg.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnChat;

  @NonNull
  public final ImageView btnClose;

  /**
   * Guidelines are ConstraintLayout positioning helpers that draw nothing, yet bind still requires
   * both to be present.
   */
  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final ImageView iv1MatchedMarkIcon;

  @NonNull
  public final ImageView iv1MatchedUserIcon;

  @NonNull
  public final ImageView iv2MatchedMarkIcon1;

  @NonNull
  public final ImageView iv2MatchedMarkIcon2;

  @NonNull
  public final ImageView iv2MatchedUserIcon1;

  @NonNull
  public final ImageView iv2MatchedUserIcon2;

  @NonNull
  public final ImageView iv3MatchedMarkIcon1;

  @NonNull
  public final ImageView iv3MatchedMarkIcon2;

  @NonNull
  public final ImageView iv3MatchedMarkIcon3;

  @NonNull
  public final ImageView iv3MatchedUserIcon1;

  @NonNull
  public final ImageView iv3MatchedUserIcon2;

  @NonNull
  public final ImageView iv3MatchedUserIcon3;

  @NonNull
  public final ImageView iv4MatchedMarkIcon1;

  @NonNull
  public final ImageView iv4MatchedMarkIcon2;

  @NonNull
  public final ImageView iv4MatchedMarkIcon3;

  @NonNull
  public final ImageView iv4MatchedMarkIcon4;

  @NonNull
  public final ImageView iv4MatchedUserIcon1;

  @NonNull
  public final ImageView iv4MatchedUserIcon2;

  @NonNull
  public final ImageView iv4MatchedUserIcon3;

  @NonNull
  public final ImageView iv4MatchedUserIcon4;

  @NonNull
  public final ImageView ivSelfIcon;

  @NonNull
  public final ImageView ivSendBtn;

  @NonNull
  public final RelativeLayout layout1Matched;

  /**
   * This is the only one of the four numbered containers typed ConstraintLayout rather than
   * RelativeLayout. If the layout's view type for it changes, this type must change too.
   */
  @NonNull
  public final ConstraintLayout layout2Matched;

  @NonNull
  public final RelativeLayout layout3Matched;

  @NonNull
  public final RelativeLayout layout4Matched;

  /**
   * Alias of the root view rather than a separately found child; see the cast in bind.
   */
  @NonNull
  public final LinearLayout popupBg;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMoreNum;

  /**
   * Does no checks of its own because bind has already verified every view; the argument order
   * must match the call at the end of bind, since most arguments share a type and a swap would
   * still compile.
   */
  private ActivityChatRecommendBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnChat,
      @NonNull ImageView btnClose, @NonNull Guideline guideLine1, @NonNull Guideline guideLine2,
      @NonNull ImageView iv1MatchedMarkIcon, @NonNull ImageView iv1MatchedUserIcon,
      @NonNull ImageView iv2MatchedMarkIcon1, @NonNull ImageView iv2MatchedMarkIcon2,
      @NonNull ImageView iv2MatchedUserIcon1, @NonNull ImageView iv2MatchedUserIcon2,
      @NonNull ImageView iv3MatchedMarkIcon1, @NonNull ImageView iv3MatchedMarkIcon2,
      @NonNull ImageView iv3MatchedMarkIcon3, @NonNull ImageView iv3MatchedUserIcon1,
      @NonNull ImageView iv3MatchedUserIcon2, @NonNull ImageView iv3MatchedUserIcon3,
      @NonNull ImageView iv4MatchedMarkIcon1, @NonNull ImageView iv4MatchedMarkIcon2,
      @NonNull ImageView iv4MatchedMarkIcon3, @NonNull ImageView iv4MatchedMarkIcon4,
      @NonNull ImageView iv4MatchedUserIcon1, @NonNull ImageView iv4MatchedUserIcon2,
      @NonNull ImageView iv4MatchedUserIcon3, @NonNull ImageView iv4MatchedUserIcon4,
      @NonNull ImageView ivSelfIcon, @NonNull ImageView ivSendBtn,
      @NonNull RelativeLayout layout1Matched, @NonNull ConstraintLayout layout2Matched,
      @NonNull RelativeLayout layout3Matched, @NonNull RelativeLayout layout4Matched,
      @NonNull LinearLayout popupBg, @NonNull TextView tvChat, @NonNull TextView tvDesc,
      @NonNull TextView tvMoreNum) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnClose = btnClose;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.iv1MatchedMarkIcon = iv1MatchedMarkIcon;
    this.iv1MatchedUserIcon = iv1MatchedUserIcon;
    this.iv2MatchedMarkIcon1 = iv2MatchedMarkIcon1;
    this.iv2MatchedMarkIcon2 = iv2MatchedMarkIcon2;
    this.iv2MatchedUserIcon1 = iv2MatchedUserIcon1;
    this.iv2MatchedUserIcon2 = iv2MatchedUserIcon2;
    this.iv3MatchedMarkIcon1 = iv3MatchedMarkIcon1;
    this.iv3MatchedMarkIcon2 = iv3MatchedMarkIcon2;
    this.iv3MatchedMarkIcon3 = iv3MatchedMarkIcon3;
    this.iv3MatchedUserIcon1 = iv3MatchedUserIcon1;
    this.iv3MatchedUserIcon2 = iv3MatchedUserIcon2;
    this.iv3MatchedUserIcon3 = iv3MatchedUserIcon3;
    this.iv4MatchedMarkIcon1 = iv4MatchedMarkIcon1;
    this.iv4MatchedMarkIcon2 = iv4MatchedMarkIcon2;
    this.iv4MatchedMarkIcon3 = iv4MatchedMarkIcon3;
    this.iv4MatchedMarkIcon4 = iv4MatchedMarkIcon4;
    this.iv4MatchedUserIcon1 = iv4MatchedUserIcon1;
    this.iv4MatchedUserIcon2 = iv4MatchedUserIcon2;
    this.iv4MatchedUserIcon3 = iv4MatchedUserIcon3;
    this.iv4MatchedUserIcon4 = iv4MatchedUserIcon4;
    this.ivSelfIcon = ivSelfIcon;
    this.ivSendBtn = ivSendBtn;
    this.layout1Matched = layout1Matched;
    this.layout2Matched = layout2Matched;
    this.layout3Matched = layout3Matched;
    this.layout4Matched = layout4Matched;
    this.popupBg = popupBg;
    this.tvChat = tvChat;
    this.tvDesc = tvDesc;
    this.tvMoreNum = tvMoreNum;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers get the root's
   * concrete type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root's layout_ attributes have no parent to build
   * LayoutParams from, so they are dropped; use the three-argument form when the root's size
   * attributes matter.
   */
  @NonNull
  public static ActivityChatRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null or addView throws a NullPointerException; a
   * null parent with false is allowed.
   */
  @NonNull
  public static ActivityChatRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the root, while false keeps it from
    // attaching. Attaching here would make inflate return the parent instead of the new root, and
    // bind needs the root.
    View root = inflater.inflate(R.layout.activity_chat_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout whose subtree contains each required id. Lookups run in a
   * fixed order and the first absent view ends the search; for example, if every view up to tvChat
   * is found but tvDesc is not, id still holds R.id.tvDesc when the block exits and the exception
   * names it.
   */
  @NonNull
  public static ActivityChatRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break leaves this labeled block and falls through to the throw below; the only other way
    // out of the block is the return at its end.
    missingId: {
      id = R.id.btnChat;
      LinearLayout btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.guideLine1;
      Guideline guideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.guideLine2;
      Guideline guideLine2 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine2 == null) {
        break missingId;
      }

      // Resource ids here keep an underscore, such as iv_1MatchedMarkIcon, while the field names
      // drop it; renaming the id in the layout stops this reference from compiling.
      id = R.id.iv_1MatchedMarkIcon;
      ImageView iv1MatchedMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (iv1MatchedMarkIcon == null) {
        break missingId;
      }

      id = R.id.iv_1MatchedUserIcon;
      ImageView iv1MatchedUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (iv1MatchedUserIcon == null) {
        break missingId;
      }

      id = R.id.iv_2MatchedMarkIcon1;
      ImageView iv2MatchedMarkIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (iv2MatchedMarkIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_2MatchedMarkIcon2;
      ImageView iv2MatchedMarkIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2MatchedMarkIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_2MatchedUserIcon1;
      ImageView iv2MatchedUserIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (iv2MatchedUserIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_2MatchedUserIcon2;
      ImageView iv2MatchedUserIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2MatchedUserIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_3MatchedMarkIcon1;
      ImageView iv3MatchedMarkIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (iv3MatchedMarkIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_3MatchedMarkIcon2;
      ImageView iv3MatchedMarkIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (iv3MatchedMarkIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_3MatchedMarkIcon3;
      ImageView iv3MatchedMarkIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3MatchedMarkIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_3MatchedUserIcon1;
      ImageView iv3MatchedUserIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (iv3MatchedUserIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_3MatchedUserIcon2;
      ImageView iv3MatchedUserIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (iv3MatchedUserIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_3MatchedUserIcon3;
      ImageView iv3MatchedUserIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3MatchedUserIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_4MatchedMarkIcon1;
      ImageView iv4MatchedMarkIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (iv4MatchedMarkIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_4MatchedMarkIcon2;
      ImageView iv4MatchedMarkIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (iv4MatchedMarkIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_4MatchedMarkIcon3;
      ImageView iv4MatchedMarkIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (iv4MatchedMarkIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_4MatchedMarkIcon4;
      ImageView iv4MatchedMarkIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4MatchedMarkIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_4MatchedUserIcon1;
      ImageView iv4MatchedUserIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (iv4MatchedUserIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_4MatchedUserIcon2;
      ImageView iv4MatchedUserIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (iv4MatchedUserIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_4MatchedUserIcon3;
      ImageView iv4MatchedUserIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (iv4MatchedUserIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_4MatchedUserIcon4;
      ImageView iv4MatchedUserIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4MatchedUserIcon4 == null) {
        break missingId;
      }

      id = R.id.ivSelfIcon;
      ImageView ivSelfIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfIcon == null) {
        break missingId;
      }

      id = R.id.ivSendBtn;
      ImageView ivSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSendBtn == null) {
        break missingId;
      }

      id = R.id.layout_1Matched;
      RelativeLayout layout1Matched = ViewBindings.findChildViewById(rootView, id);
      if (layout1Matched == null) {
        break missingId;
      }

      id = R.id.layout_2Matched;
      // The value from findChildViewById is assigned to a declared type, so a view of another type
      // under this id raises ClassCastException here, not the missing-view exception.
      ConstraintLayout layout2Matched = ViewBindings.findChildViewById(rootView, id);
      if (layout2Matched == null) {
        break missingId;
      }

      id = R.id.layout_3Matched;
      RelativeLayout layout3Matched = ViewBindings.findChildViewById(rootView, id);
      if (layout3Matched == null) {
        break missingId;
      }

      id = R.id.layout_4Matched;
      RelativeLayout layout4Matched = ViewBindings.findChildViewById(rootView, id);
      if (layout4Matched == null) {
        break missingId;
      }

      // Taken from the root without a lookup, after layout4Matched is found and before the tvChat
      // lookup. If the root is not a LinearLayout, the ClassCastException is raised here, and the
      // remaining lookups never run.
      LinearLayout popupBg = (LinearLayout) rootView;

      id = R.id.tvChat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvMoreNum;
      TextView tvMoreNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreNum == null) {
        break missingId;
      }

      // The root is cast again and passed twice, once as rootView and once as popupBg, so both
      // fields point at one view.
      return new ActivityChatRecommendBinding((LinearLayout) rootView, btnChat, btnClose,
          guideLine1, guideLine2, iv1MatchedMarkIcon, iv1MatchedUserIcon, iv2MatchedMarkIcon1,
          iv2MatchedMarkIcon2, iv2MatchedUserIcon1, iv2MatchedUserIcon2, iv3MatchedMarkIcon1,
          iv3MatchedMarkIcon2, iv3MatchedMarkIcon3, iv3MatchedUserIcon1, iv3MatchedUserIcon2,
          iv3MatchedUserIcon3, iv4MatchedMarkIcon1, iv4MatchedMarkIcon2, iv4MatchedMarkIcon3,
          iv4MatchedMarkIcon4, iv4MatchedUserIcon1, iv4MatchedUserIcon2, iv4MatchedUserIcon3,
          iv4MatchedUserIcon4, ivSelfIcon, ivSendBtn, layout1Matched, layout2Matched, layout3Matched,
          layout4Matched, popupBg, tvChat, tvDesc, tvMoreNum);
    }
    // Reached only by a break, with id set to the absent view. getResourceName turns it into a
    // full package:type/name string, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore surfaces as a NullPointerException carrying the resource name, so
    // code that wants to handle it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
