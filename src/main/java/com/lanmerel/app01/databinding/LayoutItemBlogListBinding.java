/*
 * Gives typed access to the views of one blog list row, whose root is a LinearLayout holding six
 * images, three containers and four text views. Callers either inflate the row layout through
 * inflate, which passes the new root to bind, or hand an existing root straight to bind. bind
 * searches for each required view under the root in a fixed order and builds the binding only when
 * all thirteen are found; otherwise it throws with the name of the first missing id. Every field
 * is final and set once, so a binding stays tied to the views of the root it was built from.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemBlogListBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which is what the ViewBinding interface requires, while the
   * child views are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBlogContent;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMoreAction;

  @NonNull
  public final ImageView ivProfilePic;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivReply;

  @NonNull
  public final LinearLayout moreContainer;

  @NonNull
  public final LinearLayout numLikeContainer;

  @NonNull
  public final LinearLayout replyContainer;

  @NonNull
  public final TextView tvBlogContent;

  @NonNull
  public final TextView tvNameAndAge;

  @NonNull
  public final TextView tvNumberOfLike;

  @NonNull
  public final TextView tvNumberOfReply;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private LayoutItemBlogListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBlogContent,
      @NonNull ImageView ivLike, @NonNull ImageView ivMoreAction, @NonNull ImageView ivProfilePic,
      @NonNull ImageView ivRemove, @NonNull ImageView ivReply, @NonNull LinearLayout moreContainer,
      @NonNull LinearLayout numLikeContainer, @NonNull LinearLayout replyContainer,
      @NonNull TextView tvBlogContent, @NonNull TextView tvNameAndAge,
      @NonNull TextView tvNumberOfLike, @NonNull TextView tvNumberOfReply) {
    this.rootView = rootView;
    this.ivBlogContent = ivBlogContent;
    this.ivLike = ivLike;
    this.ivMoreAction = ivMoreAction;
    this.ivProfilePic = ivProfilePic;
    this.ivRemove = ivRemove;
    this.ivReply = ivReply;
    this.moreContainer = moreContainer;
    this.numLikeContainer = numLikeContainer;
    this.replyContainer = replyContainer;
    this.tvBlogContent = tvBlogContent;
    this.tvNameAndAge = tvNameAndAge;
    this.tvNumberOfLike = tvNumberOfLike;
    this.tvNumberOfReply = tvNumberOfReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemBlogListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemBlogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the item root rather than
    // the parent, while the parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_item_blog_list, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemBlogListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Trace: if ivBlogContent and ivLike are found but ivMoreAction is absent, the break leaves id
    // at R.id.ivMoreAction, the ten later lookups never run, and the exception names that view.
    missingId: {
      id = R.id.ivBlogContent;
      ImageView ivBlogContent = ViewBindings.findChildViewById(rootView, id);
      if (ivBlogContent == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivMoreAction;
      ImageView ivMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreAction == null) {
        break missingId;
      }

      id = R.id.ivProfilePic;
      ImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.ivReply;
      ImageView ivReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.moreContainer;
      LinearLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.numLikeContainer;
      LinearLayout numLikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (numLikeContainer == null) {
        break missingId;
      }

      id = R.id.replyContainer;
      LinearLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = R.id.tvBlogContent;
      TextView tvBlogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogContent == null) {
        break missingId;
      }

      id = R.id.tvNameAndAge;
      TextView tvNameAndAge = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndAge == null) {
        break missingId;
      }

      id = R.id.tvNumberOfLike;
      TextView tvNumberOfLike = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfLike == null) {
        break missingId;
      }

      id = R.id.tvNumberOfReply;
      TextView tvNumberOfReply = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfReply == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with a
      // ClassCastException, but only after every lookup has succeeded.
      return new LayoutItemBlogListBinding((LinearLayout) rootView, ivBlogContent, ivLike,
          ivMoreAction, ivProfilePic, ivRemove, ivReply, moreContainer, numLikeContainer,
          replyContainer, tvBlogContent, tvNameAndAge, tvNumberOfLike, tvNumberOfReply);
    }
    // This line is reached only through a break, so id always holds a real id; getResourceName
    // turns that number into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
