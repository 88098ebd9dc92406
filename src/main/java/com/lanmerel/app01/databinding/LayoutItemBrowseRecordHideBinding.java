/*
 * Binds the browse-record-hide item layout to typed fields. The inflate overloads build the view
 * tree from the layout resource and pass the root to bind. bind looks up each required child by ID
 * and returns an instance holding the root and both children, or throws if either child is absent.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.plugin.AutoResizeTextView;

public final class LayoutItemBrowseRecordHideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoResizeTextView tvUnreadNum;

  @NonNull
  public final LinearLayout unreadNumLayout;

  /**
   * Private, so only bind creates instances, and it calls this only after every lookup has
   * returned a non-null view.
   */
  private LayoutItemBrowseRecordHideBinding(@NonNull LinearLayout rootView,
      @NonNull AutoResizeTextView tvUnreadNum, @NonNull LinearLayout unreadNumLayout) {
    this.rootView = rootView;
    this.tvUnreadNum = tvUnreadNum;
    this.unreadNumLayout = unreadNumLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemBrowseRecordHideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container until someone
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemBrowseRecordHideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply layout params without attaching. The
    // root is added by hand below only on request, so parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_item_browse_record_hide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemBrowseRecordHideBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in order, and the first null breaks out of this block with id still holding that
    // view's ID. For example, a layout with tvUnreadNum but no unread_num_layout leaves id at
    // R.id.unread_num_layout.
    missingId: {
      id = R.id.tvUnreadNum;
      AutoResizeTextView tvUnreadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadNum == null) {
        break missingId;
      }

      id = R.id.unread_num_layout;
      LinearLayout unreadNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (unreadNumLayout == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutItemBrowseRecordHideBinding((LinearLayout) rootView, tvUnreadNum,
          unreadNumLayout);
    }
    // getResourceName returns the full name in package:type/entry form, so the message names the
    // missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
