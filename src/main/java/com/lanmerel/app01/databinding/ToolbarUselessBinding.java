/*
 * Wraps the toolbar_useless layout, whose root is an AppCompat Toolbar containing one required
 * ImageView. bind casts the root to Toolbar, exposes it as toolbar, then looks up toolbar_logo.
 * The toolbar field and getRoot refer to the same object.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ToolbarUselessBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarLogo;

  private ToolbarUselessBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarLogo) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarUselessBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the Toolbar is not added to any container or set as an action bar.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarUselessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the result is the Toolbar root, not parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_useless, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarUselessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a root of another type throws ClassCastException even
      // if the logo exists.
      Toolbar toolbar = (Toolbar) rootView;

      // toolbar_logo is the only ID-based lookup, so it is the only view the missing-view
      // exception can name.
      id = R.id.toolbar_logo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      return new ToolbarUselessBinding((Toolbar) rootView, toolbar, toolbarLogo);
    }
    // Turns R.id.toolbar_logo into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
