/*
 * Wraps the custom_push_big layout so callers reach its root RelativeLayout, two ImageViews and
 * one TextView through typed fields instead of repeated lookups. Both inflate overloads build the
 * view tree and pass it to bind. bind resolves each child by id in a fixed order and is the only
 * caller of the private constructor. bind can also be used on a tree inflated elsewhere, provided
 * its root is a RelativeLayout.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class CustomPushBigBinding implements ViewBinding {
  /**
   * Same object that bind received, only cast, so getRoot hands back exactly the inflated or
   * supplied root.
   */
  private final RelativeLayout rootView;

  public final ImageView ivBig;

  public final ImageView ivBigBg;

  public final TextView tvBigContent;

  private CustomPushBigBinding(RelativeLayout rootView, ImageView ivBig, ImageView ivBigBg,
      TextView tvBigContent) {
    this.rootView = rootView;
    this.ivBig = ivBig;
    this.ivBigBg = ivBigBg;
    this.tvBigContent = tvBigContent;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CustomPushBigBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's XML layout params have no parent to be resolved against, and
    // nothing gets attached.
    return inflate(inflater, null, false);
  }

  public static CustomPushBigBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false even when attaching matters: with true, LayoutInflater would return the parent
    // instead of the inflated root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.custom_push_big, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomPushBigBinding bind(View rootView) {
    // id holds the view currently being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.ivBig;
      ImageView ivBig = ViewBindings.findChildViewById(rootView, id);
      if (ivBig == null) {
        break missingId;
      }

      id = R.id.ivBigBg;
      ImageView ivBigBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBigBg == null) {
        break missingId;
      }

      id = R.id.tvBigContent;
      TextView tvBigContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBigContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the passed tree is not a RelativeLayout, even
      // when all three children were found.
      return new CustomPushBigBinding((RelativeLayout) rootView, ivBig, ivBigBg, tvBigContent);
    }
    // Reached only through a break, so id names the first view missing in lookup order; e.g. with
    // ivBig found and ivBigBg absent, the message ends with ivBigBg's resource name in
    // package:id/ivBigBg form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
