/*
 * Binds the custom_tab layout, giving typed access to its RelativeLayout root and two TextViews,
 * tvTabBadge and tvTabText. inflate creates the tree, optionally adds it to a parent, then
 * delegates to bind. bind finds both children under the root by id, or throws naming the first one
 * not found.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class CustomTabBinding implements ViewBinding {
  /**
   * Always the root bind was given, so getRoot and the parent's child are the same view when
   * attached.
   */
  private final RelativeLayout rootView;

  public final TextView tvTabBadge;

  public final TextView tvTabText;

  private CustomTabBinding(RelativeLayout rootView, TextView tvTabBadge, TextView tvTabText) {
    this.rootView = rootView;
    this.tvTabBadge = tvTabBadge;
    this.tvTabText = tvTabText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a tree with no parent; the caller must add getRoot() somewhere to show it.
   */
  public static CustomTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so this call returns the tab's root itself, which bind needs.
    View root = inflater.inflate(R.layout.custom_tab, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; a null one throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomTabBinding bind(View rootView) {
    // id holds the view currently being looked up, so a missing one can be reported.
    int id;
    missingId: {
      // tvTabBadge is checked before tvTabText, so a layout lacking both reports tvTabBadge.
      id = R.id.tvTabBadge;
      TextView tvTabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTabBadge == null) {
        break missingId;
      }

      id = R.id.tvTabText;
      TextView tvTabText = ViewBindings.findChildViewById(rootView, id);
      if (tvTabText == null) {
        break missingId;
      }

      // Cast succeeds only if the layout root is a RelativeLayout; otherwise ClassCastException.
      return new CustomTabBinding((RelativeLayout) rootView, tvTabBadge, tvTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
