/*
 * Wraps a layout whose only exposed view is its ConstraintLayout root, so inflate and bind simply
 * build the layout and store that root for getRoot.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanmerel.app01.R;

public final class ContentBlogReplyInnerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentBlogReplyInnerListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBlogReplyInnerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBlogReplyInnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_blog_reply_inner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBlogReplyInnerListBinding bind(@NonNull View rootView) {
    // With no child views to look up, this explicit check is the only null guard; a null root
    // throws here with the message rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    return new ContentBlogReplyInnerListBinding((ConstraintLayout) rootView);
  }
}
