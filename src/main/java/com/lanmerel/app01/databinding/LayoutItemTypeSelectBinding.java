/*
 * Binds a single-select option row: a LinearLayout root with an AppCompatRadioButton and a label
 * TextView. The inflate overloads create the tree and pass the root to bind. bind looks up
 * rbSelect and then tvTypeSelect and throws, naming the first id not found.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton rbSelect;

  @NonNull
  public final TextView tvTypeSelect;

  private LayoutItemTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton rbSelect, @NonNull TextView tvTypeSelect) {
    this.rootView = rootView;
    this.rbSelect = rbSelect;
    this.tvTypeSelect = tvTypeSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done below, on request.
    View root = inflater.inflate(R.layout.layout_item_type_select, parent, false);
    if (attachToParent) {
      // attachToParent=true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTypeSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips construction, leaving id set to the failed lookup. For example, a missing
    // tvTypeSelect yields a message naming tvTypeSelect.
    missingId: {
      id = R.id.rbSelect;
      // The assignment casts to AppCompatRadioButton. A view of another class under rbSelect
      // throws ClassCastException here.
      AppCompatRadioButton rbSelect = ViewBindings.findChildViewById(rootView, id);
      if (rbSelect == null) {
        break missingId;
      }

      id = R.id.tvTypeSelect;
      TextView tvTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeSelect == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails after both lookups succeed.
      return new LayoutItemTypeSelectBinding((LinearLayout) rootView, rbSelect, tvTypeSelect);
    }
    // The numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
