/*
 * Binds the three child views of the grid member item layout, a name text, a photo image and a
 * "new" text, into fields of one object whose root is a FrameLayout. inflate builds the view tree
 * and passes it to bind. bind checks each view in turn and throws an exception naming the first id
 * it cannot find.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutGridItemMemberBinding implements ViewBinding {

  /**
   * Exposed as a FrameLayout through getRoot; bind's cast requires the layout's root to be a
   * FrameLayout.
   */
  private final FrameLayout rootView;

  public final TextView itemMemberName;

  public final ImageView itemMemberPhoto;

  public final TextView itemNew;

  private LayoutGridItemMemberBinding(FrameLayout rootView, TextView itemMemberName,
      ImageView itemMemberPhoto, TextView itemNew) {
    this.rootView = rootView;
    this.itemMemberName = itemMemberName;
    this.itemMemberPhoto = itemMemberPhoto;
    this.itemNew = itemNew;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGridItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGridItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that attachment happens only through the explicit addView
    // below; a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.layout_grid_item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGridItemMemberBinding bind(@NonNull View rootView) {
      // Holds the id being looked up, so the exception after the block reports the view that was
      // missing.
      int id;
    missingId: {
       id =R.id.item_member_name;
      TextView itemMemberName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMemberName == null) {
        break missingId;
      }

      id = R.id.item_member_photo;
      ImageView itemMemberPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemMemberPhoto == null) {
        break missingId;
      }

      id = R.id.item_new;
      TextView itemNew = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemNew == null) {
        break missingId;
      }

      return new LayoutGridItemMemberBinding((FrameLayout) rootView, itemMemberName, itemMemberPhoto,
          itemNew);
    }
    // This code runs only after a break, and id is the first missing view in the order
    // item_member_name, item_member_photo, item_new.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
