/*
 * Gives typed access to the views of one reply row, a RelativeLayout root with two nested
 * RelativeLayouts, one image and six text views. inflate builds the row layout and passes the new
 * root to bind, the only way an instance is made. bind looks up the nine child views in a fixed
 * order and returns a binding only when all of them exist. Otherwise it throws with the resource
 * name of the first one missing, so callers can rely on every public field being non-null.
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

public final class LayoutItemBlogreplyMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout blogReplyLayout;

  @NonNull
  public final RelativeLayout bottomDivider;

  @NonNull
  public final ImageView ivProfilePic;

  @NonNull
  public final TextView tvBlogReplyButton;

  @NonNull
  public final TextView tvBlogReplyContent;

  @NonNull
  public final TextView tvBlogReplyMore;

  @NonNull
  public final TextView tvLeftMargin;

  @NonNull
  public final TextView tvNameAndAge;

  @NonNull
  public final TextView tvUnreadIcon;

  /**
   * Private, so only bind constructs instances, after every lookup has returned a non-null view.
   */
  private LayoutItemBlogreplyMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout blogReplyLayout, @NonNull RelativeLayout bottomDivider,
      @NonNull ImageView ivProfilePic, @NonNull TextView tvBlogReplyButton,
      @NonNull TextView tvBlogReplyContent, @NonNull TextView tvBlogReplyMore,
      @NonNull TextView tvLeftMargin, @NonNull TextView tvNameAndAge,
      @NonNull TextView tvUnreadIcon) {
    this.rootView = rootView;
    this.blogReplyLayout = blogReplyLayout;
    this.bottomDivider = bottomDivider;
    this.ivProfilePic = ivProfilePic;
    this.tvBlogReplyButton = tvBlogReplyButton;
    this.tvBlogReplyContent = tvBlogReplyContent;
    this.tvBlogReplyMore = tvBlogReplyMore;
    this.tvLeftMargin = tvLeftMargin;
    this.tvNameAndAge = tvNameAndAge;
    this.tvUnreadIcon = tvUnreadIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemBlogreplyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemBlogreplyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the row root rather than the parent; the parent,
    // when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_item_blogreply_member, parent, false);
    // Attaching calls addView on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemBlogreplyMemberBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Trace: with blogReplyLayout and bottomDivider found but ivProfilePic absent, the break
    // leaves id at R.id.ivProfilePic and the six later views are never searched for.
    missingId: {
      id = R.id.blogReplyLayout;
      RelativeLayout blogReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (blogReplyLayout == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      RelativeLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.ivProfilePic;
      ImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.tvBlogReplyButton;
      TextView tvBlogReplyButton = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogReplyButton == null) {
        break missingId;
      }

      id = R.id.tvBlogReplyContent;
      TextView tvBlogReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogReplyContent == null) {
        break missingId;
      }

      id = R.id.tvBlogReplyMore;
      TextView tvBlogReplyMore = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogReplyMore == null) {
        break missingId;
      }

      id = R.id.tvLeftMargin;
      TextView tvLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftMargin == null) {
        break missingId;
      }

      id = R.id.tvNameAndAge;
      TextView tvNameAndAge = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndAge == null) {
        break missingId;
      }

      id = R.id.tvUnreadIcon;
      TextView tvUnreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadIcon == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type fails with a ClassCastException
      // after all nine lookups have passed.
      return new LayoutItemBlogreplyMemberBinding((RelativeLayout) rootView, blogReplyLayout,
          bottomDivider, ivProfilePic, tvBlogReplyButton, tvBlogReplyContent, tvBlogReplyMore,
          tvLeftMargin, tvNameAndAge, tvUnreadIcon);
    }
    // Reached only by a break, so id names the first absent view; getResourceName gives its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
