/*
 * Gives typed access to the thirteen child views of the activity_yes_no2 layout, so callers do not
 * look each one up by ID. Both inflate overloads build the layout and pass its root to bind, and
 * bind can also be called on a view tree that already exists. bind looks up every child first and
 * calls the private constructor only after all of them are found, so a returned instance never
 * holds a null field. The layout's root must be a RelativeLayout, and getRoot returns it with that
 * type.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;
import com.lanmerel.app01.tindercard.SwipeFlingAdapterView;

public final class ActivityYesNo2Binding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnChatParent;

  @NonNull
  public final RelativeLayout btnLeftParent;

  @NonNull
  public final RelativeLayout btnRightParent;

  @NonNull
  public final ImageView chat;

  @NonNull
  public final FrameLayout flYesNo;

  /**
   * Card container of the project's own SwipeFlingAdapterView type; like every field here it is
   * final and set once by bind.
   */
  @NonNull
  public final SwipeFlingAdapterView frame;

  @NonNull
  public final ImageView ivFunctionType;

  @NonNull
  public final ImageView ivYNType;

  @NonNull
  public final ImageView left;

  @NonNull
  public final LinearLayout llButtonYesNo;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvUnreadIcon;

  /**
   * Private so that bind is the only path to an instance, which keeps the rule that every field is
   * non-null.
   */
  private ActivityYesNo2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnChatParent, @NonNull RelativeLayout btnLeftParent,
      @NonNull RelativeLayout btnRightParent, @NonNull ImageView chat,
      @NonNull FrameLayout flYesNo, @NonNull SwipeFlingAdapterView frame,
      @NonNull ImageView ivFunctionType, @NonNull ImageView ivYNType, @NonNull ImageView left,
      @NonNull LinearLayout llButtonYesNo, @NonNull ImageView right, @NonNull TextView tvEmpty,
      @NonNull TextView tvUnreadIcon) {
    this.rootView = rootView;
    this.btnChatParent = btnChatParent;
    this.btnLeftParent = btnLeftParent;
    this.btnRightParent = btnRightParent;
    this.chat = chat;
    this.flYesNo = flYesNo;
    this.frame = frame;
    this.ivFunctionType = ivFunctionType;
    this.ivYNType = ivYNType;
    this.left = left;
    this.llButtonYesNo = llButtonYesNo;
    this.right = right;
    this.tvEmpty = tvEmpty;
    this.tvUnreadIcon = tvUnreadIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYesNo2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, which
    // suits passing the root to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYesNo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_yes_no2, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYesNo2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup its ID is stored in id, and a null result breaks out of this labelled
    // block past the return. id then still names the first view that was not found. Lookups run in
    // field order and stop at the first miss.
    missingId: {
      id = R.id.btnChat_parent;
      // ViewBindings.findChildViewById searches the root's descendants and returns null when no
      // view there has the ID.
      RelativeLayout btnChatParent = ViewBindings.findChildViewById(rootView, id);
      if (btnChatParent == null) {
        break missingId;
      }

      id = R.id.btnLeft_parent;
      RelativeLayout btnLeftParent = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftParent == null) {
        break missingId;
      }

      id = R.id.btnRight_parent;
      RelativeLayout btnRightParent = ViewBindings.findChildViewById(rootView, id);
      if (btnRightParent == null) {
        break missingId;
      }

      id = R.id.chat;
      ImageView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.flYesNo;
      FrameLayout flYesNo = ViewBindings.findChildViewById(rootView, id);
      if (flYesNo == null) {
        break missingId;
      }

      id = R.id.frame;
      // If a view has the ID frame but is not a SwipeFlingAdapterView, assigning it here throws a
      // ClassCastException instead of the missing-view error.
      SwipeFlingAdapterView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.ivFunctionType;
      ImageView ivFunctionType = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionType == null) {
        break missingId;
      }

      id = R.id.ivYNType;
      ImageView ivYNType = ViewBindings.findChildViewById(rootView, id);
      if (ivYNType == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.llButtonYesNo;
      LinearLayout llButtonYesNo = ViewBindings.findChildViewById(rootView, id);
      if (llButtonYesNo == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvUnreadIcon;
      TextView tvUnreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadIcon == null) {
        break missingId;
      }

      // Assumes the layout's root element is a RelativeLayout; any other root type throws a
      // ClassCastException at this cast.
      return new ActivityYesNo2Binding((RelativeLayout) rootView, btnChatParent, btnLeftParent,
          btnRightParent, chat, flYesNo, frame, ivFunctionType, ivYNType, left, llButtonYesNo,
          right, tvEmpty, tvUnreadIcon);
    }
    // Reached only through a break. getResourceName turns the last ID tried into its
    // package:type/entry name, so a missing tvEmpty gives a message ending in id/tvEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
