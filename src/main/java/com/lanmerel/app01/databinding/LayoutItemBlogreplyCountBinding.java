/*
 * Gives typed access to a reply count row: a LinearLayout root with one required text view.
 * inflate builds the layout and passes the root to bind. bind looks up that single view and throws
 * with its resource name if it is absent, so a returned binding always holds a non-null
 * tvBlogReplyCount.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemBlogreplyCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBlogReplyCount;

  private LayoutItemBlogreplyCountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBlogReplyCount) {
    this.rootView = rootView;
    this.tvBlogReplyCount = tvBlogReplyCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemBlogreplyCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemBlogreplyCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root itself is returned; attaching is done afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_blogreply_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemBlogreplyCountBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With only one lookup, the only way out of the block other than the return is a missing
      // tvBlogReplyCount, so the exception always names that id.
      id = R.id.tvBlogReplyCount;
      TextView tvBlogReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogReplyCount == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new LayoutItemBlogreplyCountBinding((LinearLayout) rootView, tvBlogReplyCount);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
