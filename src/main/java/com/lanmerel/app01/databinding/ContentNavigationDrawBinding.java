/*
 * Wraps a layout that exposes only its RelativeLayout root: inflate builds it, bind checks that it
 * is non-null and casts it, and getRoot returns it.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanmerel.app01.R;

public final class ContentNavigationDrawBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ContentNavigationDrawBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNavigationDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false on the inflater call. addView attaches the view afterwards when
   * requested, and needs a non-null parent to do so.
   */
  @NonNull
  public static ContentNavigationDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_navigation_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNavigationDrawBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a RelativeLayout.
    return new ContentNavigationDrawBinding((RelativeLayout) rootView);
  }
}
