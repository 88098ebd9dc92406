/*
 * Binds a card item layout by holding its LinearLayout root, a CardView and a title TextView as
 * final fields. Both inflate overloads load the layout and pass the root to bind. bind finds each
 * child by id and either builds the binding or throws, so a caller never receives a partly filled
 * instance.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemDemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView layoutItemDemoTitle;

  private LayoutItemDemoBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView layoutItemDemoTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.layoutItemDemoTitle = layoutItemDemoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params for that container while
    // attachToRoot stays false. The addView below does the attaching, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemDemoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If card_view is found but the title is not, id already holds layout_item_demo_title when the
    // break fires, so the message names the title.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.layout_item_demo_title;
      TextView layoutItemDemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemDemoTitle == null) {
        break missingId;
      }

      return new LayoutItemDemoBinding((LinearLayout) rootView, cardView, layoutItemDemoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
