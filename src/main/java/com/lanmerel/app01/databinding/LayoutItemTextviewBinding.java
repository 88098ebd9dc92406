/*
 * Binds a LinearLayout row holding one TextView, tvOther. The inflate overloads build the tree and
 * pass its root to bind. With only one required view, bind checks it directly and needs no labeled
 * block to track which id failed.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOther;

  private LayoutItemTextviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOther) {
    this.rootView = rootView;
    this.tvOther = tvOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done separately below when
    // requested.
    View root = inflater.inflate(R.layout.layout_item_textview, parent, false);
    if (attachToParent) {
      // attachToParent=true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTextviewBinding bind(@NonNull View rootView) {
    // The lookup starts below the root. If tvOther is missing, the exception is thrown with that
    // id resolved to its resource name.
    TextView tvOther = ViewBindings.findChildViewById(rootView, R.id.tvOther);
    if (tvOther == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tvOther)));
    }

    // The cast needs a LinearLayout root, or it throws ClassCastException after tvOther was found.
    return new LayoutItemTextviewBinding((LinearLayout) rootView, tvOther);
  }
}
