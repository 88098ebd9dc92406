/*
 * Binds the icon tab layout, whose root is itself the only bound view, a Button. bind does no
 * child lookups: it casts the root and uses it for both rootView and tab.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanmerel.app01.R;

public final class IconTabBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button tab;

  private IconTabBinding(@NonNull Button rootView, @NonNull Button tab) {
    this.rootView = rootView;
    this.tab = tab;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTabBinding bind(@NonNull View rootView) {
    // Without this check a null rootView would pass the cast and produce a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button tab = (Button) rootView;

    // The same Button is passed twice, so getRoot() and tab refer to one object.
    return new IconTabBinding(tab, tab);
  }
}
