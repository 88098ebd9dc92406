/*
 * Wraps the nav_header_navigation_draw layout in an object with typed fields for its root
 * FrameLayout and four child views. Both inflate overloads end in bind, so no instance exists
 * unless every required child was found. llNavHeader is not looked up by ID: it is the root view
 * itself, so it and getRoot return the same object.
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

public final class NavHeaderNavigationDrawBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivNavHeaderIcon;

  @NonNull
  public final ImageView ivNavHeaderLocation;

  @NonNull
  public final FrameLayout llNavHeader;

  @NonNull
  public final TextView tvNavHeaderLocation;

  @NonNull
  public final TextView tvNavHeaderName;

  private NavHeaderNavigationDrawBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivNavHeaderIcon, @NonNull ImageView ivNavHeaderLocation,
      @NonNull FrameLayout llNavHeader, @NonNull TextView tvNavHeaderLocation,
      @NonNull TextView tvNavHeaderName) {
    this.rootView = rootView;
    this.ivNavHeaderIcon = ivNavHeaderIcon;
    this.ivNavHeaderLocation = ivNavHeaderLocation;
    this.llNavHeader = llNavHeader;
    this.tvNavHeaderLocation = tvNavHeaderLocation;
    this.tvNavHeaderName = tvNavHeaderName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderNavigationDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's own layout params are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderNavigationDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so inflate returns the layout root rather than the parent, and
    // bind gets the view it expects. Attaching is done by hand afterwards, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_navigation_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderNavigationDrawBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the error path below, and id still holds the ID
    // that failed. For example, if ivNavHeaderLocation is absent, id equals
    // R.id.ivNavHeaderLocation when control leaves the block, and lookups after it are skipped.
    missingId: {
      id = R.id.ivNavHeaderIcon;
      ImageView ivNavHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNavHeaderIcon == null) {
        break missingId;
      }

      id = R.id.ivNavHeaderLocation;
      ImageView ivNavHeaderLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavHeaderLocation == null) {
        break missingId;
      }

      // The root is cast here instead of searched, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view exception.
      FrameLayout llNavHeader = (FrameLayout) rootView;

      id = R.id.tvNavHeaderLocation;
      TextView tvNavHeaderLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNavHeaderLocation == null) {
        break missingId;
      }

      id = R.id.tvNavHeaderName;
      TextView tvNavHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvNavHeaderName == null) {
        break missingId;
      }

      return new NavHeaderNavigationDrawBinding((FrameLayout) rootView, ivNavHeaderIcon,
          ivNavHeaderLocation, llNavHeader, tvNavHeaderLocation, tvNavHeaderName);
    }
    // Turns the int ID into its full resource name so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
