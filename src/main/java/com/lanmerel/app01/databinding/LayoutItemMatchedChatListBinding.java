/*
 * Binds a matched-chat list row: a LinearLayout root with a chat icon, member photo, name,
 * location/industry text, an unread badge and an ImageView divider. inflate loads the layout
 * detached and hands it to bind. bind resolves the six children in declaration order and either
 * returns a binding with all of them set or throws with the resource name of the first absent id.
 * All fields are final, so an instance never changes after it is built.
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

public final class LayoutItemMatchedChatListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBtnChat;

  @NonNull
  public final TextView memberLocationIndustry;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final ImageView memberPhoto;

  @NonNull
  public final TextView tvUnreadIcon;

  /**
   * This vDivider is an ImageView, unlike the divider in the FAQ rows, so the layout's vDivider
   * element must be an ImageView or a subclass or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView vDivider;

  private LayoutItemMatchedChatListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemBtnChat, @NonNull TextView memberLocationIndustry,
      @NonNull TextView memberName, @NonNull ImageView memberPhoto, @NonNull TextView tvUnreadIcon,
      @NonNull ImageView vDivider) {
    this.rootView = rootView;
    this.itemBtnChat = itemBtnChat;
    this.memberLocationIndustry = memberLocationIndustry;
    this.memberName = memberName;
    this.memberPhoto = memberPhoto;
    this.tvUnreadIcon = tvUnreadIcon;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMatchedChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMatchedChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the root gets the parent's layout params without being added;
    // the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.layout_item_matched_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMatchedChatListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order matters only for the error. If both member_name and tvUnreadIcon are missing, id holds
    // member_name at the break, so only that one is reported.
    missingId: {
      id = R.id.item_btn_chat;
      ImageView itemBtnChat = ViewBindings.findChildViewById(rootView, id);
      if (itemBtnChat == null) {
        break missingId;
      }

      id = R.id.member_location_industry;
      TextView memberLocationIndustry = ViewBindings.findChildViewById(rootView, id);
      if (memberLocationIndustry == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_photo;
      ImageView memberPhoto = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoto == null) {
        break missingId;
      }

      id = R.id.tvUnreadIcon;
      TextView tvUnreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadIcon == null) {
        break missingId;
      }

      id = R.id.vDivider;
      ImageView vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new LayoutItemMatchedChatListBinding((LinearLayout) rootView, itemBtnChat,
          memberLocationIndustry, memberName, memberPhoto, tvUnreadIcon, vDivider);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // com.lanmerel.app01:id/member_photo, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
