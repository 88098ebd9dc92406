/*
 * Binds the chat-member item layout to fourteen typed child views under a FrameLayout root. The
 * inflate overloads inflate the layout resource and hand the root to bind. bind looks up each
 * required child in a fixed order and builds the instance only when all are present. Otherwise it
 * throws with the name of the first missing ID.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemChatMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBothLike1;

  @NonNull
  public final ImageView ivBothLike2;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final ImageView ivTopMessage;

  @NonNull
  public final LinearLayout lyMessage;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final ImageView memberPhoto;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvMatchIcon;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvTopMessage;

  @NonNull
  public final TextView tvUnreadNum;

  /**
   * Declared as plain View, so the lookup accepts any view class with the vDivider ID.
   */
  @NonNull
  public final View vDivider;

  /**
   * Private, so every instance comes from bind with each field already checked to be non-null.
   */
  private LayoutItemChatMemberBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBothLike1,
      @NonNull ImageView ivBothLike2, @NonNull ImageView ivHide, @NonNull ImageView ivTopMessage,
      @NonNull LinearLayout lyMessage, @NonNull TextView memberName, @NonNull ImageView memberPhoto,
      @NonNull TextView tvDateTime, @NonNull TextView tvMatchIcon, @NonNull TextView tvMessage,
      @NonNull TextView tvNew, @NonNull TextView tvTopMessage, @NonNull TextView tvUnreadNum,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivBothLike1 = ivBothLike1;
    this.ivBothLike2 = ivBothLike2;
    this.ivHide = ivHide;
    this.ivTopMessage = ivTopMessage;
    this.lyMessage = lyMessage;
    this.memberName = memberName;
    this.memberPhoto = memberPhoto;
    this.tvDateTime = tvDateTime;
    this.tvMatchIcon = tvMatchIcon;
    this.tvMessage = tvMessage;
    this.tvNew = tvNew;
    this.tvTopMessage = tvTopMessage;
    this.tvUnreadNum = tvUnreadNum;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChatMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemChatMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching yet. When
    // attachToParent is true, the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_item_chat_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChatMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labeled block acts as an early exit: any null lookup jumps past the return to the throw,
    // with id naming the view that failed. For example, a layout missing ivTopMessage reports
    // ivTopMessage even if later views are also absent.
    missingId: {
      id = R.id.ivBothLike1;
      ImageView ivBothLike1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBothLike1 == null) {
        break missingId;
      }

      id = R.id.ivBothLike2;
      ImageView ivBothLike2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBothLike2 == null) {
        break missingId;
      }

      id = R.id.ivHide;
      ImageView ivHide = ViewBindings.findChildViewById(rootView, id);
      if (ivHide == null) {
        break missingId;
      }

      id = R.id.ivTopMessage;
      ImageView ivTopMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopMessage == null) {
        break missingId;
      }

      id = R.id.lyMessage;
      LinearLayout lyMessage = ViewBindings.findChildViewById(rootView, id);
      if (lyMessage == null) {
        break missingId;
      }

      // The field names differ from the layout IDs here: the member_name ID fills memberName, and
      // member_photo fills memberPhoto.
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

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvMatchIcon;
      TextView tvMatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchIcon == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNew;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tvTopMessage;
      TextView tvTopMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTopMessage == null) {
        break missingId;
      }

      id = R.id.tvUnreadNum;
      TextView tvUnreadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadNum == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass. A root that is not a FrameLayout therefore
      // throws a ClassCastException only once every child has been found.
      return new LayoutItemChatMemberBinding((FrameLayout) rootView, ivBothLike1, ivBothLike2,
          ivHide, ivTopMessage, lyMessage, memberName, memberPhoto, tvDateTime, tvMatchIcon,
          tvMessage, tvNew, tvTopMessage, tvUnreadNum, vDivider);
    }
    // getResourceName turns the stored ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
