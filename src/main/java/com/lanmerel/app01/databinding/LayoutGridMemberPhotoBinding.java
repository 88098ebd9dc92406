/*
 * Binds the grid member photo layout, a FrameLayout holding a member image and two status images,
 * into a typed object. inflate builds the tree and calls bind. bind requires all three child
 * images and throws with the missing id's resource name if one is absent. photoLayout refers to
 * the root view rather than to a separate child.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutGridMemberPhotoBinding implements ViewBinding {

  private final FrameLayout rootView;

  public final ImageView itemMemberPhoto;

  public final ImageView ivUnapprove;

  public final ImageView ivWaitingForApproval;

  /**
   * The same object that getRoot returns, so changes made through either reference act on one
   * view.
   */
  public final FrameLayout photoLayout;

  private LayoutGridMemberPhotoBinding(FrameLayout rootView, ImageView itemMemberPhoto,
      ImageView ivUnapprove, ImageView ivWaitingForApproval, FrameLayout photoLayout) {
    this.rootView = rootView;
    this.itemMemberPhoto = itemMemberPhoto;
    this.ivUnapprove = ivUnapprove;
    this.ivWaitingForApproval = ivWaitingForApproval;
    this.photoLayout = photoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGridMemberPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGridMemberPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching; attachToParent true with a null parent makes the next
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.layout_grid_member_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGridMemberPhotoBinding bind(@NonNull View rootView) {
      // Holds the id of the lookup in progress, which the exception code uses after a break.
      int id;
    missingId: {
       id =R.id.item_member_photo;
      ImageView itemMemberPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemMemberPhoto == null) {
        break missingId;
      }

      id = R.id.ivUnapprove;
      ImageView ivUnapprove = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUnapprove == null) {
        break missingId;
      }

      id = R.id.ivWaitingForApproval;
      ImageView ivWaitingForApproval = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWaitingForApproval == null) {
        break missingId;
      }

      // The root view itself is the photo layout
      FrameLayout photoLayout = (FrameLayout) rootView;

      // Both the root argument and photoLayout come from the same cast, so the root has to be a
      // FrameLayout for bind to succeed.
      return new LayoutGridMemberPhotoBinding((FrameLayout) rootView, itemMemberPhoto, ivUnapprove,
          ivWaitingForApproval, photoLayout);
    }
    // Only reached after a break, with id set to the first of the three image ids that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
