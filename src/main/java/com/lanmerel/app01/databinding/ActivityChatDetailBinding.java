/*
 * Connects the chat detail layout to typed fields, one for each of its 22 child views. inflate
 * builds the view tree from R.layout.activity_chat_detail and passes its root to bind. bind looks
 * up every child ID in a fixed order. It then either builds a binding whose fields are all
 * non-null or throws, naming the first ID it could not find. The fields are final and set only by
 * the private constructor, so a binding can only come from bind, directly or through inflate.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lanmerel.app01.R;

public final class ActivityChatDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed CoordinatorLayout because bind
   * casts the root to that class before constructing.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat AddMsgBar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout chatMsgMain;

  @NonNull
  public final EditText etChatInput;

  @NonNull
  public final ImageView imageviewMemberLocation;

  @NonNull
  public final ImageView imageviewMemberOccupation;

  @NonNull
  public final ImageView ivBlock;

  @NonNull
  public final ImageView ivCameraBtn;

  @NonNull
  public final ImageView ivChatBtn;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final RelativeLayout llchatInput;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView myToolbarTitle;

  @NonNull
  public final ImageView profilePicImage;

  @NonNull
  public final RelativeLayout sendLayout;

  @NonNull
  public final TextView textviewMemberLocation;

  @NonNull
  public final TextView textviewMemberOccupation;

  @NonNull
  public final RelativeLayout tipsLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final LinearLayout viewLocationOccupation;

  /**
   * Private, so every instance goes through bind, which has already checked each argument for
   * null. The constructor only stores the references and does no checks of its own.
   */
  private ActivityChatDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat AddMsgBar, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout chatMsgMain, @NonNull EditText etChatInput,
      @NonNull ImageView imageviewMemberLocation, @NonNull ImageView imageviewMemberOccupation,
      @NonNull ImageView ivBlock, @NonNull ImageView ivCameraBtn, @NonNull ImageView ivChatBtn,
      @NonNull ImageView ivHeart, @NonNull ImageView ivRemove, @NonNull RelativeLayout llchatInput,
      @NonNull TextView memberName, @NonNull TextView myToolbarTitle,
      @NonNull ImageView profilePicImage, @NonNull RelativeLayout sendLayout,
      @NonNull TextView textviewMemberLocation, @NonNull TextView textviewMemberOccupation,
      @NonNull RelativeLayout tipsLayout, @NonNull Toolbar toolbar, @NonNull TextView tvTips,
      @NonNull LinearLayout viewLocationOccupation) {
    this.rootView = rootView;
    this.AddMsgBar = AddMsgBar;
    this.appBar = appBar;
    this.chatMsgMain = chatMsgMain;
    this.etChatInput = etChatInput;
    this.imageviewMemberLocation = imageviewMemberLocation;
    this.imageviewMemberOccupation = imageviewMemberOccupation;
    this.ivBlock = ivBlock;
    this.ivCameraBtn = ivCameraBtn;
    this.ivChatBtn = ivChatBtn;
    this.ivHeart = ivHeart;
    this.ivRemove = ivRemove;
    this.llchatInput = llchatInput;
    this.memberName = memberName;
    this.myToolbarTitle = myToolbarTitle;
    this.profilePicImage = profilePicImage;
    this.sendLayout = sendLayout;
    this.textviewMemberLocation = textviewMemberLocation;
    this.textviewMemberOccupation = textviewMemberOccupation;
    this.tipsLayout = tipsLayout;
    this.toolbar = toolbar;
    this.tvTips = tvTips;
    this.viewLocationOccupation = viewLocationOccupation;
  }

  /**
   * Narrows the View return type of ViewBinding to CoordinatorLayout, so callers get the concrete
   * root without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_* attributes therefore cannot be turned into
   * LayoutParams until it is added to some container later.
   */
  @NonNull
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, even when attachment is wanted. The parent
    // is still passed so the root gets LayoutParams matching that parent's type. Attaching is then
    // done by hand below, so the value given to bind is always the inflated root rather than the
    // parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_chat_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child view makes bind throw here, so a layout that lacks an expected ID fails at
    // inflation time rather than at first use.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a CoordinatorLayout. The cast happens only after
   * all 22 lookups succeed, so a wrong root type surfaces as a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public static ActivityChatDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // The labelled block is left in only two ways: by a break after a failed lookup, or by the
    // return at its end. Code after the block therefore runs only on failure.
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the ID that failed.
      // The order of these lookups decides which ID is reported when several views are missing at
      // once.
      id = R.id.AddMsgBar;
      LinearLayoutCompat AddMsgBar = ViewBindings.findChildViewById(rootView, id);
      if (AddMsgBar == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.chatMsgMain;
      LinearLayout chatMsgMain = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgMain == null) {
        break missingId;
      }

      id = R.id.etChatInput;
      EditText etChatInput = ViewBindings.findChildViewById(rootView, id);
      if (etChatInput == null) {
        break missingId;
      }

      id = R.id.imageview_member_location;
      ImageView imageviewMemberLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageviewMemberLocation == null) {
        break missingId;
      }

      id = R.id.imageview_member_occupation;
      ImageView imageviewMemberOccupation = ViewBindings.findChildViewById(rootView, id);
      if (imageviewMemberOccupation == null) {
        break missingId;
      }

      id = R.id.ivBlock;
      ImageView ivBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivBlock == null) {
        break missingId;
      }

      id = R.id.ivCameraBtn;
      ImageView ivCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraBtn == null) {
        break missingId;
      }

      id = R.id.ivChatBtn;
      ImageView ivChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivChatBtn == null) {
        break missingId;
      }

      id = R.id.ivHeart;
      ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.llchatInput;
      RelativeLayout llchatInput = ViewBindings.findChildViewById(rootView, id);
      if (llchatInput == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.my_toolbar_title;
      TextView myToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (myToolbarTitle == null) {
        break missingId;
      }

      id = R.id.profilePicImage;
      ImageView profilePicImage = ViewBindings.findChildViewById(rootView, id);
      if (profilePicImage == null) {
        break missingId;
      }

      id = R.id.sendLayout;
      RelativeLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.id.textview_member_location;
      TextView textviewMemberLocation = ViewBindings.findChildViewById(rootView, id);
      if (textviewMemberLocation == null) {
        break missingId;
      }

      id = R.id.textview_member_occupation;
      TextView textviewMemberOccupation = ViewBindings.findChildViewById(rootView, id);
      if (textviewMemberOccupation == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      RelativeLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_location_occupation;
      LinearLayout viewLocationOccupation = ViewBindings.findChildViewById(rootView, id);
      if (viewLocationOccupation == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null views. The argument order must match
      // the constructor's parameter order exactly, since several neighbouring parameters share a
      // type (for example the ImageView run from ivBlock to ivRemove) and a swap would still
      // compile.
      return new ActivityChatDetailBinding((CoordinatorLayout) rootView, AddMsgBar, appBar,
          chatMsgMain, etChatInput, imageviewMemberLocation, imageviewMemberOccupation, ivBlock,
          ivCameraBtn, ivChatBtn, ivHeart, ivRemove, llchatInput, memberName, myToolbarTitle,
          profilePicImage, sendLayout, textviewMemberLocation, textviewMemberOccupation, tipsLayout,
          toolbar, tvTips, viewLocationOccupation);
    }
    // Turns the numeric ID into its resource name. For example, if every lookup up to ivHeart
    // succeeds and ivHeart is absent, id equals R.id.ivHeart. The message then ends with a name of
    // the form package:id/ivHeart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
