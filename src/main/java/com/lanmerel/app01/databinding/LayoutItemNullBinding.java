/*
 * Binds an item layout that has only a LinearLayout root and no child views found by id, so bind
 * needs no lookups and just wraps the root after checking it.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanmerel.app01.R;

public final class LayoutItemNullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutItemNullBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemNullBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only validation, and its message names
    // the parameter. A root that is not a LinearLayout still throws ClassCastException at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutItemNullBinding((LinearLayout) rootView);
  }
}
