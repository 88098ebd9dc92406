/*
 * Gives typed access to one browse record row, a LinearLayout root holding chat and like images, a
 * photo, a divider and three text views. inflate builds the row layout and passes the root to
 * bind, which looks up all seven child views in order. The binding is returned only when every
 * view is found; the first one missing ends the lookups and is reported by resource name in a
 * NullPointerException. Several field names differ in form from their ids, for example
 * R.id.item_btn_chat is stored in itemBtnChat.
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

public final class LayoutItemBrowseRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBtnChat;

  @NonNull
  public final ImageView itemBtnLike;

  @NonNull
  public final TextView memberLocationIndustry;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final ImageView memberPhoto;

  @NonNull
  public final TextView tvUnreadIcon;

  @NonNull
  public final ImageView vDivider;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private LayoutItemBrowseRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemBtnChat, @NonNull ImageView itemBtnLike,
      @NonNull TextView memberLocationIndustry, @NonNull TextView memberName,
      @NonNull ImageView memberPhoto, @NonNull TextView tvUnreadIcon, @NonNull ImageView vDivider) {
    this.rootView = rootView;
    this.itemBtnChat = itemBtnChat;
    this.itemBtnLike = itemBtnLike;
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
  public static LayoutItemBrowseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemBrowseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row root; a requested attach is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_browse_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemBrowseRecordBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Trace: if item_btn_chat is absent, id stays at R.id.item_btn_chat, the break skips the
      // remaining six lookups, and the message names that id.
      id = R.id.item_btn_chat;
      ImageView itemBtnChat = ViewBindings.findChildViewById(rootView, id);
      if (itemBtnChat == null) {
        break missingId;
      }

      id = R.id.item_btn_like;
      ImageView itemBtnLike = ViewBindings.findChildViewById(rootView, id);
      if (itemBtnLike == null) {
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

      // vDivider is the last lookup, so reaching the return means all seven views were found.
      id = R.id.vDivider;
      ImageView vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException here.
      return new LayoutItemBrowseRecordBinding((LinearLayout) rootView, itemBtnChat, itemBtnLike,
          memberLocationIndustry, memberName, memberPhoto, tvUnreadIcon, vDivider);
    }
    // getResourceName converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
