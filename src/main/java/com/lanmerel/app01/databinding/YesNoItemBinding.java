/*
 * Gives typed access to the yes_no_item layout, a FrameLayout root with six required descendants:
 * two text views, an image, a FrameLayout and two swipe indicator views. Both inflate overloads
 * inflate the layout and finish in bind. bind looks up the children in a fixed order and throws on
 * the first one missing, so a returned binding always has every field set.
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

/**
 * A view binding for the {@link R.layout.yes_no_item}
 * @see android.view.View#findViewById(int)
 */
public final class YesNoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A descendant found by id, so it is a different FrameLayout from rootView.
   */
  @NonNull
  public final FrameLayout backgroundDis;

  @NonNull
  public final TextView bookText;

  @NonNull
  public final ImageView cardImage;

  /**
   * Typed as plain View, so any widget with this id passes the lookup without a type check beyond
   * View.
   */
  @NonNull
  public final View itemSwipeLeftIndicator;

  @NonNull
  public final View itemSwipeRightIndicator;

  @NonNull
  public final TextView likedMe;

  private YesNoItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout backgroundDis,
      @NonNull TextView bookText, @NonNull ImageView cardImage,
      @NonNull View itemSwipeLeftIndicator, @NonNull View itemSwipeRightIndicator,
      @NonNull TextView likedMe) {
    this.rootView = rootView;
    this.backgroundDis = backgroundDis;
    this.bookText = bookText;
    this.cardImage = cardImage;
    this.itemSwipeLeftIndicator = itemSwipeLeftIndicator;
    this.itemSwipeRightIndicator = itemSwipeRightIndicator;
    this.likedMe = likedMe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YesNoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YesNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false returns the FrameLayout root itself, which bind
    // expects.
    View root = inflater.inflate(R.layout.yes_no_item, parent, false);
    // attachToParent true requires a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YesNoItemBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error lines, with id naming the lookup that failed.
    missingId: {
      // The resource id background_dis is read into the field backgroundDis.
      id = R.id.background_dis;
      FrameLayout backgroundDis = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDis == null) {
        break missingId;
      }

      id = R.id.bookText;
      TextView bookText = ViewBindings.findChildViewById(rootView, id);
      if (bookText == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.item_swipe_left_indicator;
      // The declared type is View, so this assignment cannot fail on type. Only a missing id ends
      // the block.
      View itemSwipeLeftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemSwipeLeftIndicator == null) {
        break missingId;
      }

      id = R.id.item_swipe_right_indicator;
      View itemSwipeRightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemSwipeRightIndicator == null) {
        break missingId;
      }

      id = R.id.likedMe;
      TextView likedMe = ViewBindings.findChildViewById(rootView, id);
      if (likedMe == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, and ClassCastException results if the layout root
      // has another type.
      return new YesNoItemBinding((FrameLayout) rootView, backgroundDis, bookText, cardImage,
          itemSwipeLeftIndicator, itemSwipeRightIndicator, likedMe);
    }
    // For example, a tree lacking likedMe gives a message ending in id/likedMe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
