/*
 * Binds the chat-detail item layout, which has alert, photo, loading and message views, to twenty
 * typed fields plus the root. The inflate overloads inflate the layout resource and pass the root
 * to bind. bind checks that every required child exists before constructing the object. The root
 * doubles as bubbleLayoutParent, so that field and getRoot() return the same LinearLayout. If any
 * lookup fails, nothing is returned, and the exception names the first missing ID in lookup order.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemChatDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final LinearLayout alertLayoutVip;

  @NonNull
  public final RelativeLayout bubbleLayout;

  /**
   * Unlike the other fields, this one is not found by ID: bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout bubbleLayoutParent;

  @NonNull
  public final FrameLayout frameLayoutParent;

  @NonNull
  public final FrameLayout frameLayoutParentPhoto;

  @NonNull
  public final ImageView ivAlertIcon;

  @NonNull
  public final ImageView ivAlertIconVip;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final ImageView ivNonSendIcon;

  @NonNull
  public final ImageView ivPhotoError;

  @NonNull
  public final ImageView ivPhotoMsg;

  @NonNull
  public final LinearLayout msgLayoutParent;

  @NonNull
  public final ProgressBar pbLoadingMsg;

  @NonNull
  public final ImageView profilePicImage;

  @NonNull
  public final TextView tvAlertMsg;

  @NonNull
  public final TextView tvAlertMsgVip;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  /**
   * Typed as plain View, so any view class carrying viewDimPhoto in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View viewDimPhoto;

  /**
   * Private constructor that only stores its arguments. bind passes the root twice, as rootView
   * and as bubbleLayoutParent.
   */
  private LayoutItemChatDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alertLayout, @NonNull LinearLayout alertLayoutVip,
      @NonNull RelativeLayout bubbleLayout, @NonNull LinearLayout bubbleLayoutParent,
      @NonNull FrameLayout frameLayoutParent, @NonNull FrameLayout frameLayoutParentPhoto,
      @NonNull ImageView ivAlertIcon, @NonNull ImageView ivAlertIconVip, @NonNull ImageView ivHide,
      @NonNull ImageView ivNonSendIcon, @NonNull ImageView ivPhotoError,
      @NonNull ImageView ivPhotoMsg, @NonNull LinearLayout msgLayoutParent,
      @NonNull ProgressBar pbLoadingMsg, @NonNull ImageView profilePicImage,
      @NonNull TextView tvAlertMsg, @NonNull TextView tvAlertMsgVip, @NonNull TextView tvDate,
      @NonNull TextView tvMessage, @NonNull View viewDimPhoto) {
    this.rootView = rootView;
    this.alertLayout = alertLayout;
    this.alertLayoutVip = alertLayoutVip;
    this.bubbleLayout = bubbleLayout;
    this.bubbleLayoutParent = bubbleLayoutParent;
    this.frameLayoutParent = frameLayoutParent;
    this.frameLayoutParentPhoto = frameLayoutParentPhoto;
    this.ivAlertIcon = ivAlertIcon;
    this.ivAlertIconVip = ivAlertIconVip;
    this.ivHide = ivHide;
    this.ivNonSendIcon = ivNonSendIcon;
    this.ivPhotoError = ivPhotoError;
    this.ivPhotoMsg = ivPhotoMsg;
    this.msgLayoutParent = msgLayoutParent;
    this.pbLoadingMsg = pbLoadingMsg;
    this.profilePicImage = profilePicImage;
    this.tvAlertMsg = tvAlertMsg;
    this.tvAlertMsgVip = tvAlertMsgVip;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.viewDimPhoto = viewDimPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers that will place the root themselves. With a null parent,
    // the root's own layout attributes yield no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps attachment separate from inflation. It
    // also guarantees that root is the layout's own root, which bind casts to LinearLayout. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.layout_item_chat_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChatDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to that view's ID, so only the first missing
    // view is reported. For example, if alert_layout is present but alert_layout_vip is absent,
    // the exception names alert_layout_vip.
    missingId: {
      id = R.id.alert_layout;
      // findChildViewById searches the root's descendants and returns null on no match. The
      // generic return is cast to the declared type, so a view of a different class under this ID
      // throws a ClassCastException here instead of breaking out.
      LinearLayout alertLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.alert_layout_vip;
      LinearLayout alertLayoutVip = ViewBindings.findChildViewById(rootView, id);
      if (alertLayoutVip == null) {
        break missingId;
      }

      id = R.id.bubble_layout;
      RelativeLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      // This cast runs partway through the checks. A root that is not a LinearLayout therefore
      // throws a ClassCastException here, before any missing view in the later lookups can be
      // reported.
      LinearLayout bubbleLayoutParent = (LinearLayout) rootView;

      id = R.id.frame_layout_parent;
      FrameLayout frameLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutParent == null) {
        break missingId;
      }

      id = R.id.frame_layout_parent_photo;
      FrameLayout frameLayoutParentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutParentPhoto == null) {
        break missingId;
      }

      id = R.id.ivAlertIcon;
      ImageView ivAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertIcon == null) {
        break missingId;
      }

      id = R.id.ivAlertIcon_vip;
      ImageView ivAlertIconVip = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertIconVip == null) {
        break missingId;
      }

      id = R.id.ivHide;
      ImageView ivHide = ViewBindings.findChildViewById(rootView, id);
      if (ivHide == null) {
        break missingId;
      }

      id = R.id.ivNonSendIcon;
      ImageView ivNonSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNonSendIcon == null) {
        break missingId;
      }

      id = R.id.ivPhotoError;
      ImageView ivPhotoError = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoError == null) {
        break missingId;
      }

      id = R.id.ivPhotoMsg;
      ImageView ivPhotoMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoMsg == null) {
        break missingId;
      }

      id = R.id.msg_layout_parent;
      LinearLayout msgLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (msgLayoutParent == null) {
        break missingId;
      }

      id = R.id.pbLoadingMsg;
      ProgressBar pbLoadingMsg = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingMsg == null) {
        break missingId;
      }

      id = R.id.profilePicImage;
      ImageView profilePicImage = ViewBindings.findChildViewById(rootView, id);
      if (profilePicImage == null) {
        break missingId;
      }

      id = R.id.tvAlertMsg;
      TextView tvAlertMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMsg == null) {
        break missingId;
      }

      id = R.id.tvAlertMsg_vip;
      TextView tvAlertMsgVip = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMsgVip == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.viewDimPhoto;
      View viewDimPhoto = ViewBindings.findChildViewById(rootView, id);
      if (viewDimPhoto == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The argument order must match the
      // constructor's parameter order, since several adjacent parameters share a type and a swap
      // would still compile.
      return new LayoutItemChatDetailBinding((LinearLayout) rootView, alertLayout, alertLayoutVip,
          bubbleLayout, bubbleLayoutParent, frameLayoutParent, frameLayoutParentPhoto, ivAlertIcon,
          ivAlertIconVip, ivHide, ivNonSendIcon, ivPhotoError, ivPhotoMsg, msgLayoutParent,
          pbLoadingMsg, profilePicImage, tvAlertMsg, tvAlertMsgVip, tvDate, tvMessage,
          viewDimPhoto);
    }
    // Builds the message from the resource name, in package:type/entry form, of whichever ID was
    // last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
