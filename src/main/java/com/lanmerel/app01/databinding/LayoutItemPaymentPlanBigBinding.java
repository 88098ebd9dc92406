/*
 * Wraps one inflated large payment-plan item layout whose root is a FrameLayout, holding a final,
 * typed reference to each of its fifteen named child views. Callers either inflate the layout with
 * one of the two inflate methods or pass an already inflated view to bind. Both routes end in
 * bind, which looks up every child by id and builds the object through the private constructor.
 * Lookups run in a fixed order and stop at the first id that is absent, so a layout missing
 * several views reports only the first.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemPaymentPlanBigBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; bind casts the passed
   * view to FrameLayout, so the layout root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout cellContainer;

  @NonNull
  public final LinearLayout exclusiveFunctionView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPromote;

  @NonNull
  public final CardView paymentPlanCardView;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final RelativeLayout promoteView;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExclusiveTitle;

  @NonNull
  public final TextView tvPricePerMonth;

  @NonNull
  public final TextView tvPriceTotal;

  @NonNull
  public final TextView tvPromote;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling it.
   */
  private LayoutItemPaymentPlanBigBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout cellContainer, @NonNull LinearLayout exclusiveFunctionView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivPromote,
      @NonNull CardView paymentPlanCardView, @NonNull LinearLayout priceContainer,
      @NonNull RelativeLayout promoteView, @NonNull RelativeLayout titleContainer,
      @NonNull TextView tvDesc, @NonNull TextView tvExclusiveTitle,
      @NonNull TextView tvPricePerMonth, @NonNull TextView tvPriceTotal,
      @NonNull TextView tvPromote, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.exclusiveFunctionView = exclusiveFunctionView;
    this.ivArrow = ivArrow;
    this.ivPromote = ivPromote;
    this.paymentPlanCardView = paymentPlanCardView;
    this.priceContainer = priceContainer;
    this.promoteView = promoteView;
    this.titleContainer = titleContainer;
    this.tvDesc = tvDesc;
    this.tvExclusiveTitle = tvExclusiveTitle;
    this.tvPricePerMonth = tvPricePerMonth;
    this.tvPriceTotal = tvPriceTotal;
    this.tvPromote = tvPromote;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container from which to build layout params
   * for the root; use the three-argument form when the target parent is known.
   */
  @NonNull
  public static LayoutItemPaymentPlanBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the method adds the view to it
   * directly.
   */
  @NonNull
  public static LayoutItemPaymentPlanBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build fitting layout params, while always passing false for
    // attachToRoot keeps the returned view the layout's own root rather than the parent;
    // attachment is then done by hand just below.
    View root = inflater.inflate(R.layout.layout_item_payment_plan_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, such as a recycled list cell. id always
   * holds the last id tried, so leaving the labelled block early hands the failing id to the error
   * code after it. Example: if ivArrow is absent, cellContainer and exclusiveFunctionView are
   * found, the third lookup returns null, and the exception names the ivArrow id.
   */
  @NonNull
  public static LayoutItemPaymentPlanBigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cellContainer;
      RelativeLayout cellContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellContainer == null) {
        break missingId;
      }

      id = R.id.exclusiveFunctionView;
      LinearLayout exclusiveFunctionView = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveFunctionView == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivPromote;
      ImageView ivPromote = ViewBindings.findChildViewById(rootView, id);
      if (ivPromote == null) {
        break missingId;
      }

      id = R.id.paymentPlanCardView;
      CardView paymentPlanCardView = ViewBindings.findChildViewById(rootView, id);
      if (paymentPlanCardView == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.promoteView;
      RelativeLayout promoteView = ViewBindings.findChildViewById(rootView, id);
      if (promoteView == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvExclusiveTitle;
      TextView tvExclusiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExclusiveTitle == null) {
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

      id = R.id.tvPromote;
      TextView tvPromote = ViewBindings.findChildViewById(rootView, id);
      if (tvPromote == null) {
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

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new LayoutItemPaymentPlanBigBinding((FrameLayout) rootView, cellContainer,
          exclusiveFunctionView, ivArrow, ivPromote, paymentPlanCardView, priceContainer,
          promoteView, titleContainer, tvDesc, tvExclusiveTitle, tvPricePerMonth, tvPriceTotal,
          tvPromote, tvTips, tvTitle);
    }
    // Turns the numeric id into its package:type/name form so the message tells which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
