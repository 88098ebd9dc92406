/*
 * Holds typed references to the eighteen named child views of the popup variant of the large
 * payment-plan item, whose root is a FrameLayout. It carries every view of the large item binding
 * plus a save row (rlSave and tvSave) and an underline held as a plain View. Both inflate methods
 * lead to bind, which resolves each child by id in declaration order. The private constructor runs
 * only when none is missing; the first absent id aborts binding with an exception that names it.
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

public final class LayoutItemPaymentPlanBigPopupBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts the incoming view to FrameLayout, so the popup
   * layout must have a FrameLayout at its top.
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

  /**
   * Container for the save row; bind requires it to exist even when a caller keeps it hidden.
   */
  @NonNull
  public final RelativeLayout rlSave;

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
  public final TextView tvSave;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so only View methods are usable without a cast; the lookup accepts any
   * kind of view for this id.
   */
  @NonNull
  public final View underline;

  /**
   * Reachable only through bind, so callers never see an instance with a null field.
   */
  private LayoutItemPaymentPlanBigPopupBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout cellContainer, @NonNull LinearLayout exclusiveFunctionView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivPromote,
      @NonNull CardView paymentPlanCardView, @NonNull LinearLayout priceContainer,
      @NonNull RelativeLayout promoteView, @NonNull RelativeLayout rlSave,
      @NonNull RelativeLayout titleContainer, @NonNull TextView tvDesc,
      @NonNull TextView tvExclusiveTitle, @NonNull TextView tvPricePerMonth,
      @NonNull TextView tvPriceTotal, @NonNull TextView tvPromote, @NonNull TextView tvSave,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull View underline) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.exclusiveFunctionView = exclusiveFunctionView;
    this.ivArrow = ivArrow;
    this.ivPromote = ivPromote;
    this.paymentPlanCardView = paymentPlanCardView;
    this.priceContainer = priceContainer;
    this.promoteView = promoteView;
    this.rlSave = rlSave;
    this.titleContainer = titleContainer;
    this.tvDesc = tvDesc;
    this.tvExclusiveTitle = tvExclusiveTitle;
    this.tvPricePerMonth = tvPricePerMonth;
    this.tvPriceTotal = tvPriceTotal;
    this.tvPromote = tvPromote;
    this.tvSave = tvSave;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.underline = underline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root's own layout attributes cannot be turned into layout params; prefer
   * the three-argument form when the popup's container is known.
   */
  @NonNull
  public static LayoutItemPaymentPlanBigPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPaymentPlanBigPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here makes the inflater return the popup's root rather than the parent, which is
    // what bind expects; if attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_item_payment_plan_big_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so at any break the id variable names exactly the
   * view that was not found. Example: a layout lacking only tvSave passes the first fourteen
   * lookups, fails at tvSave, and the thrown message names the tvSave id.
   */
  @NonNull
  public static LayoutItemPaymentPlanBigPopupBinding bind(@NonNull View rootView) {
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

      // Present only in this popup binding, not in the large item binding, so reusing this binding
      // for that layout fails here.
      id = R.id.rlSave;
      RelativeLayout rlSave = ViewBindings.findChildViewById(rootView, id);
      if (rlSave == null) {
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

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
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

      // Last lookup; a layout that lacks only the underline still passes all the earlier checks
      // and fails here.
      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // Runs only after all eighteen children were found; the FrameLayout cast throws
      // ClassCastException for any other root type.
      return new LayoutItemPaymentPlanBigPopupBinding((FrameLayout) rootView, cellContainer,
          exclusiveFunctionView, ivArrow, ivPromote, paymentPlanCardView, priceContainer,
          promoteView, rlSave, titleContainer, tvDesc, tvExclusiveTitle, tvPricePerMonth,
          tvPriceTotal, tvPromote, tvSave, tvTips, tvTitle, underline);
    }
    // The resource name carries package, type and entry, which identifies the missing view more
    // clearly than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
