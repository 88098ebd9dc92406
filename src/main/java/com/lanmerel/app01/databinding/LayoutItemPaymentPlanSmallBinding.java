/*
 * Binds the small payment-plan row layout to typed fields. Each inflate overload builds the view
 * tree from layout_item_payment_plan_small and passes its root to bind, which can also be called
 * on a view that is already inflated. bind looks up eight required descendants by id in a fixed
 * order and stops at the first one it cannot find. The result is either a binding whose final
 * fields all hold views from that tree, with the FrameLayout root kept for getRoot, or an
 * exception.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

/**
 * The constructor is private, so instances come only from bind. Every field is final, so a binding
 * keeps pointing at the same views for its whole life.
 */
public final class LayoutItemPaymentPlanSmallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout cellContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPricePerMonth;

  @NonNull
  public final TextView tvPriceTotal;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private LayoutItemPaymentPlanSmallBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout cellContainer, @NonNull LinearLayout infoContainer,
      @NonNull LinearLayout priceContainer, @NonNull TextView tvDesc,
      @NonNull TextView tvPricePerMonth, @NonNull TextView tvPriceTotal, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.infoContainer = infoContainer;
    this.priceContainer = priceContainer;
    this.tvDesc = tvDesc;
    this.tvPricePerMonth = tvPricePerMonth;
    this.tvPriceTotal = tvPriceTotal;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPaymentPlanSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached, so whoever
    // adds it later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPaymentPlanSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using attach=false lets LayoutInflater build layout params
    // suited to that parent without adding the view yet. Adding is left to the next step so the
    // same path serves both values of attachToParent.
    View root = inflater.inflate(R.layout.layout_item_payment_plan_small, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPaymentPlanSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break skips the constructor call and drops through to the error code, with id still
    // holding the lookup that failed. For example, if cellContainer, infoContainer and
    // priceContainer are found but tvDesc is not, id equals R.id.tvDesc at the break and the three
    // found views are discarded.
    missingId: {
      id = R.id.cellContainer;
      RelativeLayout cellContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellContainer == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvPricePerMonth;
      TextView tvPricePerMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePerMonth == null) {
        break missingId;
      }

      id = R.id.tvPriceTotal;
      TextView tvPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTotal == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. A root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new LayoutItemPaymentPlanSmallBinding((FrameLayout) rootView, cellContainer,
          infoContainer, priceContainer, tvDesc, tvPricePerMonth, tvPriceTotal, tvTips, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the layout entry instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
