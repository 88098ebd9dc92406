/*
 * Binds the header row of the chat match member list, with a description text and a divider image,
 * under a LinearLayout root. inflate builds the view tree from the layout resource and passes it
 * to bind. bind checks both children and returns an instance holding them, or throws naming the
 * first missing ID.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemChatmatchmemberlistHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDesc;

  /**
   * Here the divider is an ImageView, so the view with the vDivider ID in this layout must be an
   * ImageView, or the lookup throws a ClassCastException.
   */
  @NonNull
  public final ImageView vDivider;

  private LayoutItemChatmatchmemberlistHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDesc, @NonNull ImageView vDivider) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChatmatchmemberlistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemChatmatchmemberlistHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but attachment happens below only on request. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.layout_item_chatmatchmemberlist_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChatmatchmemberlistHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // tvDesc is checked before vDivider, so if both are missing, only tvDesc is named in the
    // exception.
    missingId: {
      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.vDivider;
      ImageView vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new LayoutItemChatmatchmemberlistHeaderBinding((LinearLayout) rootView, tvDesc,
          vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
