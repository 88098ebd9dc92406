/*
 * Binds the chat-member-list item layout to eleven typed child views under a LinearLayout root.
 * Inflation goes through the inflate overloads, which pass the inflated root to bind. bind
 * verifies each required child by ID, in a fixed order, before constructing the instance. The
 * first missing child aborts binding with an exception naming its ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemChatMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final ImageView ivMatched;

  @NonNull
  public final ImageView ivPhotoMessage;

  @NonNull
  public final ImageView ivTopMessage;

  /**
   * Typed as RelativeLayout, so the view carrying the llDateArrow ID must be a RelativeLayout, or
   * the lookup throws a ClassCastException.
   */
  @NonNull
  public final RelativeLayout llDateArrow;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final ImageView memberPhoto;

  @NonNull
  public final RelativeLayout memberPhotoLayout;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvUnreadIcon;

  /**
   * Only bind calls this private constructor, after confirming that every argument is non-null.
   */
  private LayoutItemChatMemberListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGo,
      @NonNull ImageView ivMatched, @NonNull ImageView ivPhotoMessage,
      @NonNull ImageView ivTopMessage, @NonNull RelativeLayout llDateArrow,
      @NonNull TextView memberName, @NonNull ImageView memberPhoto,
      @NonNull RelativeLayout memberPhotoLayout, @NonNull TextView tvDateTime,
      @NonNull TextView tvMessage, @NonNull TextView tvUnreadIcon) {
    this.rootView = rootView;
    this.ivGo = ivGo;
    this.ivMatched = ivMatched;
    this.ivPhotoMessage = ivPhotoMessage;
    this.ivTopMessage = ivTopMessage;
    this.llDateArrow = llDateArrow;
    this.memberName = memberName;
    this.memberPhoto = memberPhoto;
    this.memberPhotoLayout = memberPhotoLayout;
    this.tvDateTime = tvDateTime;
    this.tvMessage = tvMessage;
    this.tvUnreadIcon = tvUnreadIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChatMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent. The root gets no container layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemChatMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added explicitly afterwards. Because of this, bind
    // receives the layout's own root rather than the parent, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_chat_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChatMemberListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id left at that view's ID. For example, if ivGo and
    // ivMatched resolve but ivPhotoMessage does not, the message names ivPhotoMessage.
    missingId: {
      id = R.id.ivGo;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.ivMatched;
      ImageView ivMatched = ViewBindings.findChildViewById(rootView, id);
      if (ivMatched == null) {
        break missingId;
      }

      id = R.id.ivPhotoMessage;
      ImageView ivPhotoMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoMessage == null) {
        break missingId;
      }

      id = R.id.ivTopMessage;
      ImageView ivTopMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopMessage == null) {
        break missingId;
      }

      id = R.id.llDateArrow;
      RelativeLayout llDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (llDateArrow == null) {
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

      id = R.id.member_photo_layout;
      RelativeLayout memberPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberPhotoLayout == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvUnreadIcon;
      TextView tvUnreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadIcon == null) {
        break missingId;
      }

      // The root cast happens only after every lookup passes. It throws a ClassCastException if
      // the layout's root is not a LinearLayout.
      return new LayoutItemChatMemberListBinding((LinearLayout) rootView, ivGo, ivMatched,
          ivPhotoMessage, ivTopMessage, llDateArrow, memberName, memberPhoto, memberPhotoLayout,
          tvDateTime, tvMessage, tvUnreadIcon);
    }
    // Converts the failing ID into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
