/*
 * Binds a popup layout with a become-VIP button, a close button, a profile image and a title
 * inside a LinearLayout root. Callers get an instance from an inflate overload, which inflates the
 * layout and calls bind, or from bind on an existing root. bind confirms each required child
 * before the private constructor stores them. popupBg and rootView refer to the same root view.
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

public final class ChatBecomeVipPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBecomeVIP;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageView ivUserProfilePic;

  @NonNull
  public final LinearLayout popupBg;

  @NonNull
  public final LinearLayout popupParent;

  @NonNull
  public final TextView tvPopUpTitle;

  /**
   * Private so every instance has all its children checked as present by bind.
   */
  private ChatBecomeVipPopupBinding(@NonNull LinearLayout rootView, @NonNull Button btnBecomeVIP,
      @NonNull ImageButton btnClose, @NonNull ImageView ivUserProfilePic,
      @NonNull LinearLayout popupBg, @NonNull LinearLayout popupParent,
      @NonNull TextView tvPopUpTitle) {
    this.rootView = rootView;
    this.btnBecomeVIP = btnBecomeVIP;
    this.btnClose = btnClose;
    this.ivUserProfilePic = ivUserProfilePic;
    this.popupBg = popupBg;
    this.popupParent = popupParent;
    this.tvPopUpTitle = tvPopUpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBecomeVipPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params; addView attaches afterwards and
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ChatBecomeVipPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_become_vip_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBecomeVipPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in the order button, close, image, container, title. A missing view breaks out
    // with id naming it, so if both btnClose and tvPopUpTitle are absent the message names
    // btnClose.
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

      id = R.id.ivUserProfilePic;
      ImageView ivUserProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfilePic == null) {
        break missingId;
      }

      // Cast from the root, not searched, so it never sets id; a root that is not a LinearLayout
      // throws ClassCastException before popup_parent is checked.
      LinearLayout popupBg = (LinearLayout) rootView;

      id = R.id.popup_parent;
      LinearLayout popupParent = ViewBindings.findChildViewById(rootView, id);
      if (popupParent == null) {
        break missingId;
      }

      id = R.id.tvPopUpTitle;
      TextView tvPopUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopUpTitle == null) {
        break missingId;
      }

      return new ChatBecomeVipPopupBinding((LinearLayout) rootView, btnBecomeVIP, btnClose,
          ivUserProfilePic, popupBg, popupParent, tvPopUpTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
