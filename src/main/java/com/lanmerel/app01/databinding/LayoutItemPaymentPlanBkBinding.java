/*
 * Binds a payment-plan item layout whose root is a RelativeLayout, exposing fifteen child views as
 * final fields. Unlike the other fields, planRelativeLayout is not looked up: bind assigns the
 * root itself to it, so that field and getRoot return the same object. The remaining fourteen
 * views are found by id in a fixed order, and the first missing one stops binding with an
 * exception naming its id. Both inflate methods end in the same bind.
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

public final class LayoutItemPaymentPlanBkBinding implements ViewBinding {
  /**
   * Shared with planRelativeLayout; both fields point at the one root view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutSubAmount;

  @NonNull
  public final LinearLayout llSpecialHint;

  @NonNull
  public final LinearLayout planBottomLayout;

  @NonNull
  public final LinearLayout planBottomMainLayout;

  @NonNull
  public final LinearLayout planLayout;

  /**
   * Not a child but the root itself, so changes made through it, such as padding or background,
   * affect the whole item.
   */
  @NonNull
  public final RelativeLayout planRelativeLayout;

  @NonNull
  public final TextView tvMainAmount;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvNumMonth;

  @NonNull
  public final TextView tvPromoSentence;

  @NonNull
  public final TextView tvSpecialHint;

  @NonNull
  public final TextView tvSubAmount;

  /**
   * Typed as plain View, so bind accepts any kind of view with this id and callers get only View
   * methods.
   */
  @NonNull
  public final View vBorderLeft;

  @NonNull
  public final View vBorderRight;

  @NonNull
  public final LinearLayout vSelectedView;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * planRelativeLayout.
   */
  private LayoutItemPaymentPlanBkBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutSubAmount, @NonNull LinearLayout llSpecialHint,
      @NonNull LinearLayout planBottomLayout, @NonNull LinearLayout planBottomMainLayout,
      @NonNull LinearLayout planLayout, @NonNull RelativeLayout planRelativeLayout,
      @NonNull TextView tvMainAmount, @NonNull TextView tvMonth, @NonNull TextView tvNumMonth,
      @NonNull TextView tvPromoSentence, @NonNull TextView tvSpecialHint,
      @NonNull TextView tvSubAmount, @NonNull View vBorderLeft, @NonNull View vBorderRight,
      @NonNull LinearLayout vSelectedView) {
    this.rootView = rootView;
    this.layoutSubAmount = layoutSubAmount;
    this.llSpecialHint = llSpecialHint;
    this.planBottomLayout = planBottomLayout;
    this.planBottomMainLayout = planBottomMainLayout;
    this.planLayout = planLayout;
    this.planRelativeLayout = planRelativeLayout;
    this.tvMainAmount = tvMainAmount;
    this.tvMonth = tvMonth;
    this.tvNumMonth = tvNumMonth;
    this.tvPromoSentence = tvPromoSentence;
    this.tvSpecialHint = tvSpecialHint;
    this.tvSubAmount = tvSubAmount;
    this.vBorderLeft = vBorderLeft;
    this.vBorderRight = vBorderRight;
    this.vSelectedView = vSelectedView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout attributes get no layout params from a
   * container; use the three-argument form when a parent is at hand.
   */
  @NonNull
  public static LayoutItemPaymentPlanBkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPaymentPlanBkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the RelativeLayout root that bind
    // needs; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_payment_plan_bk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fourteen of the fifteen views are searched for by id; on the first null the labelled block is
   * left and id still holds that view's id. Example: if tvMonth is missing, the search fails after
   * tvMainAmount is found and the exception names the tvMonth id.
   */
  @NonNull
  public static LayoutItemPaymentPlanBkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Several ids in this layout are written in snake_case (layout_subAmount,
      // plan_bottom_layout, plan_bottom_main_layout, plan_layout) while their fields are
      // camelCase, so look for these names, not the field names, in the layout.
      id = R.id.layout_subAmount;
      LinearLayout layoutSubAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubAmount == null) {
        break missingId;
      }

      id = R.id.llSpecialHint;
      LinearLayout llSpecialHint = ViewBindings.findChildViewById(rootView, id);
      if (llSpecialHint == null) {
        break missingId;
      }

      id = R.id.plan_bottom_layout;
      LinearLayout planBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (planBottomLayout == null) {
        break missingId;
      }

      id = R.id.plan_bottom_main_layout;
      LinearLayout planBottomMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (planBottomMainLayout == null) {
        break missingId;
      }

      id = R.id.plan_layout;
      LinearLayout planLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLayout == null) {
        break missingId;
      }

      // No lookup and no null check: the root stands in for planRelativeLayout. A root of another
      // type fails here with ClassCastException before tvMainAmount is looked up, not with the
      // missing-view error.
      RelativeLayout planRelativeLayout = (RelativeLayout) rootView;

      id = R.id.tvMainAmount;
      TextView tvMainAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAmount == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvNumMonth;
      TextView tvNumMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvNumMonth == null) {
        break missingId;
      }

      id = R.id.tvPromoSentence;
      TextView tvPromoSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoSentence == null) {
        break missingId;
      }

      id = R.id.tvSpecialHint;
      TextView tvSpecialHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialHint == null) {
        break missingId;
      }

      id = R.id.tvSubAmount;
      TextView tvSubAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAmount == null) {
        break missingId;
      }

      id = R.id.vBorderLeft;
      View vBorderLeft = ViewBindings.findChildViewById(rootView, id);
      if (vBorderLeft == null) {
        break missingId;
      }

      id = R.id.vBorderRight;
      View vBorderRight = ViewBindings.findChildViewById(rootView, id);
      if (vBorderRight == null) {
        break missingId;
      }

      id = R.id.vSelectedView;
      LinearLayout vSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded; rootView is cast again to fill the root
      // field.
      return new LayoutItemPaymentPlanBkBinding((RelativeLayout) rootView, layoutSubAmount,
          llSpecialHint, planBottomLayout, planBottomMainLayout, planLayout, planRelativeLayout,
          tvMainAmount, tvMonth, tvNumMonth, tvPromoSentence, tvSpecialHint, tvSubAmount,
          vBorderLeft, vBorderRight, vSelectedView);
    }
    // Converts the failing id into its readable resource name so the exception message tells which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
