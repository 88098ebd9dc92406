/*
 * Binds the eight child views of the yes/no grid item layout into typed fields under a
 * LinearLayout root: a location icon and text, a details text, a photo, chat and like images, and
 * two containers. inflate builds the view tree and calls bind. bind checks the views in order and
 * returns a fully populated binding, or throws with the resource name of the first view it cannot
 * find. Callers can therefore use every field without a null check.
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

public final class LayoutGridItemYesnoBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final ImageView icLocation;

  public final TextView itemMemberDetails;

  public final TextView itemMemberLocation;

  public final ImageView itemMemberPhoto;

  public final ImageView ivChat;

  public final ImageView ivLike;

  public final LinearLayout llLocation;

  /**
   * The field name follows the resource id rlMemberDetailConteiner exactly, because bind looks it
   * up by that id.
   */
  public final RelativeLayout rlMemberDetailConteiner;

  private LayoutGridItemYesnoBinding(LinearLayout rootView, ImageView icLocation,
      TextView itemMemberDetails, TextView itemMemberLocation, ImageView itemMemberPhoto,
      ImageView ivChat, ImageView ivLike, LinearLayout llLocation,
      RelativeLayout rlMemberDetailConteiner) {
    this.rootView = rootView;
    this.icLocation = icLocation;
    this.itemMemberDetails = itemMemberDetails;
    this.itemMemberLocation = itemMemberLocation;
    this.itemMemberPhoto = itemMemberPhoto;
    this.ivChat = ivChat;
    this.ivLike = ivLike;
    this.llLocation = llLocation;
    this.rlMemberDetailConteiner = rlMemberDetailConteiner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGridItemYesnoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGridItemYesnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_grid_item_yesno, parent, false);
    // Attaching happens here and not inside inflater.inflate, which always receives false; with
    // attachToParent true the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGridItemYesnoBinding bind(@NonNull View rootView) {
      // Updated before each lookup, so its value after a break identifies the view that failed.
      int id;
    missingId: {
       // The lookup order matters only for error reporting; if both ivChat and ivLike are absent,
       // ivChat is named because it is checked first.
       id =R.id.ic_location;
      ImageView icLocation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icLocation == null) {
        break missingId;
      }

      id = R.id.item_member_details;
      TextView itemMemberDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMemberDetails == null) {
        break missingId;
      }

      id = R.id.item_member_location;
      TextView itemMemberLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMemberLocation == null) {
        break missingId;
      }

      id = R.id.item_member_photo;
      ImageView itemMemberPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemMemberPhoto == null) {
        break missingId;
      }

      id = R.id.ivChat;
      ImageView ivChat = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout llLocation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.rlMemberDetailConteiner;
      // A view with this id that is not a RelativeLayout raises a ClassCastException rather than
      // the missing-view exception.
      RelativeLayout rlMemberDetailConteiner = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMemberDetailConteiner == null) {
        break missingId;
      }

      // Reached only after all eight checks pass; the root must be a LinearLayout or the cast
      // throws.
      return new LayoutGridItemYesnoBinding((LinearLayout) rootView, icLocation, itemMemberDetails,
          itemMemberLocation, itemMemberPhoto, ivChat, ivLike, llLocation,
          rlMemberDetailConteiner);
    }
    // Turns the numeric id into its full resource name for a readable message; the name lookup
    // itself throws Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
