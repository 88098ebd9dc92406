/*
 * Gives typed access to the six containers and the title view of the alert_view layout, whose root
 * is a RelativeLayout. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or calls bind on a tree it already has. bind looks up each ID in turn
 * and builds the instance only when all six are present, so no field is ever null. The fields are
 * final, so each instance stays tied to the one tree it was bound to.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class AlertViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTextViewLine;

  @NonNull
  public final LinearLayout llTextViews;

  /**
   * Typed as RelativeLayout, unlike the LinearLayout containers around it; the lookup in bind
   * returns that type.
   */
  @NonNull
  public final RelativeLayout llTitleView;

  @NonNull
  public final TextView tvTitle;

  private AlertViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llButtons,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llTextViewLine,
      @NonNull LinearLayout llTextViews, @NonNull RelativeLayout llTitleView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llButtons = llButtons;
    this.llContent = llContent;
    this.llTextViewLine = llTextViewLine;
    this.llTextViews = llTextViews;
    this.llTitleView = llTitleView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root because attachToRoot is
    // false. attachToParent true with a null parent makes the addView call below throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step saves its ID in id before searching. A null result breaks past the return, so the
    // throw below reports the ID of the first missing view, checked in the order llButtons,
    // llContent, llTextViewLine, llTextViews, llTitleView, tvTitle.
    missingId: {
      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llTextViewLine;
      LinearLayout llTextViewLine = ViewBindings.findChildViewById(rootView, id);
      if (llTextViewLine == null) {
        break missingId;
      }

      id = R.id.llTextViews;
      LinearLayout llTextViews = ViewBindings.findChildViewById(rootView, id);
      if (llTextViews == null) {
        break missingId;
      }

      id = R.id.llTitleView;
      RelativeLayout llTitleView = ViewBindings.findChildViewById(rootView, id);
      if (llTitleView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the root element to be a RelativeLayout; anything else throws a
      // ClassCastException.
      return new AlertViewBinding((RelativeLayout) rootView, llButtons, llContent, llTextViewLine,
          llTextViews, llTitleView, tvTitle);
    }
    // For a missing llContent, the name comes back in package:type/entry form ending in
    // id/llContent and is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
