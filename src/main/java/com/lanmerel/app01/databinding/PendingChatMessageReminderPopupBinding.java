/*
 * Wraps the pending_chat_message_reminder_popup layout: a LinearLayout root holding two buttons,
 * four profile image views, an inner LinearLayout and two text views. inflate produces the tree
 * and hands it to bind. bind checks each child by ID in a fixed sequence and throws on the first
 * one missing. The four profile images are separate required views, so the layout must define all
 * of them. popupBg is the root itself, while popupParent is a distinct child found under the
 * popup_parent ID.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class PendingChatMessageReminderPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBecomeVIP;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageView ivUserProfilePic1;

  @NonNull
  public final ImageView ivUserProfilePic2;

  @NonNull
  public final ImageView ivUserProfilePic3;

  @NonNull
  public final ImageView ivUserProfilePic4;

  /**
   * Same object as rootView, exposed under a public name.
   */
  @NonNull
  public final LinearLayout popupBg;

  /**
   * Found by the popup_parent ID, which does not match the field name.
   */
  @NonNull
  public final LinearLayout popupParent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPopUpTitle;

  private PendingChatMessageReminderPopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBecomeVIP, @NonNull ImageButton btnClose,
      @NonNull ImageView ivUserProfilePic1, @NonNull ImageView ivUserProfilePic2,
      @NonNull ImageView ivUserProfilePic3, @NonNull ImageView ivUserProfilePic4,
      @NonNull LinearLayout popupBg, @NonNull LinearLayout popupParent,
      @NonNull TextView tvContent, @NonNull TextView tvPopUpTitle) {
    this.rootView = rootView;
    this.btnBecomeVIP = btnBecomeVIP;
    this.btnClose = btnClose;
    this.ivUserProfilePic1 = ivUserProfilePic1;
    this.ivUserProfilePic2 = ivUserProfilePic2;
    this.ivUserProfilePic3 = ivUserProfilePic3;
    this.ivUserProfilePic4 = ivUserProfilePic4;
    this.popupBg = popupBg;
    this.popupParent = popupParent;
    this.tvContent = tvContent;
    this.tvPopUpTitle = tvPopUpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingChatMessageReminderPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the returned root must be added to a window or container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingChatMessageReminderPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflate returns the layout root and not parent.
    // Attachment happens separately below, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.pending_chat_message_reminder_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingChatMessageReminderPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each check that fails leaves this block with id holding the failing ID. For example, if only
    // ivUserProfilePic3 is missing, lookups of pics 1 and 2 succeed, id becomes
    // R.id.ivUserProfilePic3, and the block is left before popup_parent is searched.
    missingId: {
      id = R.id.btnBecomeVIP;
      Button btnBecomeVIP = ViewBindings.findChildViewById(rootView, id);
      if (btnBecomeVIP == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The four profile pictures are checked in numeric order, and each one is required.
      id = R.id.ivUserProfilePic1;
      ImageView ivUserProfilePic1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfilePic1 == null) {
        break missingId;
      }

      id = R.id.ivUserProfilePic2;
      ImageView ivUserProfilePic2 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfilePic2 == null) {
        break missingId;
      }

      id = R.id.ivUserProfilePic3;
      ImageView ivUserProfilePic3 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfilePic3 == null) {
        break missingId;
      }

      id = R.id.ivUserProfilePic4;
      ImageView ivUserProfilePic4 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfilePic4 == null) {
        break missingId;
      }

      // popupBg needs no lookup because it is the root. Casting it here, between lookups, means a
      // root that is not a LinearLayout throws ClassCastException only after the button and image
      // checks have passed.
      LinearLayout popupBg = (LinearLayout) rootView;

      // popupParent is searched among the descendants of the root, so it is a different view from
      // popupBg.
      id = R.id.popup_parent;
      LinearLayout popupParent = ViewBindings.findChildViewById(rootView, id);
      if (popupParent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvPopUpTitle;
      TextView tvPopUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopUpTitle == null) {
        break missingId;
      }

      return new PendingChatMessageReminderPopupBinding((LinearLayout) rootView, btnBecomeVIP,
          btnClose, ivUserProfilePic1, ivUserProfilePic2, ivUserProfilePic3, ivUserProfilePic4,
          popupBg, popupParent, tvContent, tvPopUpTitle);
    }
    // The resource name is looked up only on the failure path, to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
