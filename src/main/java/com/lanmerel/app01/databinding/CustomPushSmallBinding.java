/*
 * Binds the custom_push_small layout, exposing its RelativeLayout root plus two TextViews and an
 * ImageView as final fields. Control runs from inflate, through the optional attach to a parent,
 * into bind. bind looks up content, ivPushImage and tvDateTime in that order and stops at the
 * first one absent. Instances exist only when every lookup succeeded, so no field of a returned
 * binding is null.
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

public final class CustomPushSmallBinding implements ViewBinding {
  /**
   * Kept private and reached only via getRoot; the public fields hold only descendants, never the
   * root.
   */
  private final RelativeLayout rootView;

  public final TextView content;

  public final ImageView ivPushImage;

  public final TextView tvDateTime;

  private CustomPushSmallBinding(RelativeLayout rootView, TextView content, ImageView ivPushImage,
      TextView tvDateTime) {
    this.rootView = rootView;
    this.content = content;
    this.ivPushImage = ivPushImage;
    this.tvDateTime = tvDateTime;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CustomPushSmallBinding inflate(LayoutInflater inflater) {
    // Convenience form for a detached tree, same as calling the three-argument overload with no
    // parent.
    return inflate(inflater, null, false);
  }

  public static CustomPushSmallBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so the returned view is the layout's own root; attaching, if
    // requested, happens explicitly on the next lines.
    View root = inflater.inflate(R.layout.custom_push_small, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomPushSmallBinding bind(View rootView) {
    // id holds the view currently being looked up, so a missing one can be reported.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are absent only the first one,
      // content, is reported.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivPushImage;
      ImageView ivPushImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPushImage == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      // The cast is unchecked until here; a root of another type fails with ClassCastException
      // rather than the missing-view error.
      return new CustomPushSmallBinding((RelativeLayout) rootView, content, ivPushImage,
          tvDateTime);
    }
    // The resource name is resolved only on failure; e.g. if content and ivPushImage exist but
    // tvDateTime does not, the thrown message names tvDateTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
