/*
 * Gives typed access to the views of one blog notification row, whose root is a RelativeLayout
 * with a profile image and two text views. inflate builds the row layout and passes the new root
 * to bind, which checks the three child views in order and throws, naming the first missing id, if
 * any is absent.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemBlogNotificationListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind stores the root in both fields.
   */
  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final ImageView ivProfilePic;

  @NonNull
  public final TextView tvBlogContent;

  @NonNull
  public final TextView tvMessage;

  private LayoutItemBlogNotificationListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentView, @NonNull ImageView ivProfilePic,
      @NonNull TextView tvBlogContent, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivProfilePic = ivProfilePic;
    this.tvBlogContent = tvBlogContent;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemBlogNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemBlogNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the row root; attaching, if asked for, is done
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_blog_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemBlogNotificationListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with a
      // ClassCastException before any missing id is checked.
      RelativeLayout contentView = (RelativeLayout) rootView;

      // Trace: if ivProfilePic is found but tvBlogContent is not, id is left at R.id.tvBlogContent
      // and tvMessage is never searched for.
      id = R.id.ivProfilePic;
      ImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.tvBlogContent;
      TextView tvBlogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogContent == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new LayoutItemBlogNotificationListBinding((RelativeLayout) rootView, contentView,
          ivProfilePic, tvBlogContent, tvMessage);
    }
    // getResourceName turns the id left by the break into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
