/*
 * Holds typed references to the views of the yes_no_item_v2 layout, whose root is a CardView. The
 * tree nests a RelativeLayout, a PercentRelativeLayout, text and image views, and two
 * LinearLayouts. The inflate overloads create the tree and pass its root to bind. bind finds ten
 * descendants by id, one after another, and stops with an exception at the first absent one. Field
 * names follow the ids with underscores removed, so Content_Level1 is held in ContentLevel1 and
 * userInfo_parent_sub in userInfoParentSub. Unlike some other layouts, no field is taken from the
 * root; the root is reached only through getRoot.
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
import androidx.cardview.widget.CardView;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

/**
 * A view binding for the {@link R.layout.yes_no_item_v2}
 * @see android.view.View#findViewById(int)
 */
public final class YesNoItemV2Binding implements ViewBinding {
  /**
   * The CardView root returned by getRoot. No public field refers to it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout ContentLevel1;

  /**
   * A PercentRelativeLayout from the androidx percentlayout library. The view with id
   * Content_Level2 must be of this type, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final PercentRelativeLayout ContentLevel2;

  @NonNull
  public final TextView bookTextLocation;

  @NonNull
  public final TextView bookTextName;

  @NonNull
  public final ImageView cardImage;

  /**
   * Here the swipe indicators are typed ImageView, so views with these ids must be ImageViews.
   */
  @NonNull
  public final ImageView itemSwipeLeftIndicator;

  @NonNull
  public final ImageView itemSwipeRightIndicator;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final LinearLayout userInfoParent;

  @NonNull
  public final LinearLayout userInfoParentSub;

  /**
   * Private, so bind is the only way to build an instance, and it passes only non-null views.
   */
  private YesNoItemV2Binding(@NonNull CardView rootView, @NonNull RelativeLayout ContentLevel1,
      @NonNull PercentRelativeLayout ContentLevel2, @NonNull TextView bookTextLocation,
      @NonNull TextView bookTextName, @NonNull ImageView cardImage,
      @NonNull ImageView itemSwipeLeftIndicator, @NonNull ImageView itemSwipeRightIndicator,
      @NonNull ImageView locationIcon, @NonNull LinearLayout userInfoParent,
      @NonNull LinearLayout userInfoParentSub) {
    this.rootView = rootView;
    this.ContentLevel1 = ContentLevel1;
    this.ContentLevel2 = ContentLevel2;
    this.bookTextLocation = bookTextLocation;
    this.bookTextName = bookTextName;
    this.cardImage = cardImage;
    this.itemSwipeLeftIndicator = itemSwipeLeftIndicator;
    this.itemSwipeRightIndicator = itemSwipeRightIndicator;
    this.locationIcon = locationIcon;
    this.userInfoParent = userInfoParent;
    this.userInfoParentSub = userInfoParentSub;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static YesNoItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YesNoItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the CardView root rather than the parent. The parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.yes_no_item_v2, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YesNoItemV2Binding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so leaving the block early keeps the id of the view
    // that was not found.
    missingId: {
      // Id Content_Level1 is bound to the field ContentLevel1.
      id = R.id.Content_Level1;
      RelativeLayout ContentLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (ContentLevel1 == null) {
        break missingId;
      }

      id = R.id.Content_Level2;
      // findChildViewById is generic, and its result is cast to PercentRelativeLayout at this
      // assignment.
      PercentRelativeLayout ContentLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (ContentLevel2 == null) {
        break missingId;
      }

      id = R.id.bookText_Location;
      TextView bookTextLocation = ViewBindings.findChildViewById(rootView, id);
      if (bookTextLocation == null) {
        break missingId;
      }

      id = R.id.bookText_Name;
      TextView bookTextName = ViewBindings.findChildViewById(rootView, id);
      if (bookTextName == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.item_swipe_left_indicator;
      // Same id as in the yes_no_item binding, but here the assignment requires an ImageView.
      ImageView itemSwipeLeftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemSwipeLeftIndicator == null) {
        break missingId;
      }

      id = R.id.item_swipe_right_indicator;
      ImageView itemSwipeRightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemSwipeRightIndicator == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.userInfo_parent;
      LinearLayout userInfoParent = ViewBindings.findChildViewById(rootView, id);
      if (userInfoParent == null) {
        break missingId;
      }

      id = R.id.userInfo_parent_sub;
      LinearLayout userInfoParentSub = ViewBindings.findChildViewById(rootView, id);
      if (userInfoParentSub == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. A root that is not a CardView throws
      // ClassCastException at this cast.
      return new YesNoItemV2Binding((CardView) rootView, ContentLevel1, ContentLevel2,
          bookTextLocation, bookTextName, cardImage, itemSwipeLeftIndicator,
          itemSwipeRightIndicator, locationIcon, userInfoParent, userInfoParentSub);
    }
    // Converts the failing id into package:id/name form, for example ending in
    // id/userInfo_parent_sub when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
