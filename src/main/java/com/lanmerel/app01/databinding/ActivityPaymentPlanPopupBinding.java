/*
 * Binds the views of the activity_payment_plan_popup layout to typed final fields under a
 * CoordinatorLayout root. Both inflate overloads inflate the layout without attaching it,
 * optionally add the root to a parent, and then pass it to bind. bind looks up each required view
 * by id in a fixed order and either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.customView.WrapContentHeightViewPager;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Instances come only from bind, because the constructor is private, so every field has already
 * passed bind's null checks.
 */
public final class ActivityPaymentPlanPopupBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, narrowed to CoordinatorLayout by the cast there; it stays
   * private and is exposed through getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final RelativeLayout btnCloseLayout;

  @NonNull
  public final WrapContentHeightViewPager featureViewPager;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final ImageView ivFreeTrialBanner;

  @NonNull
  public final ConstraintLayout layoutCoupon;

  @NonNull
  public final LinearLayout layoutFreeTrialBanner;

  @NonNull
  public final CardView paymentPlanCardView;

  @NonNull
  public final LinearLayout paymentPlanMainView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvClickToGetCoupon;

  @NonNull
  public final TextView tvCouponPrice;

  @NonNull
  public final TextView tvCouponSubTitle;

  @NonNull
  public final TextView tvCouponTitle;

  @NonNull
  public final TextView tvPaymentTerms;

  @NonNull
  public final TextView tvRestore;

  /**
   * Stores the views bind found without checking them again; the argument order must match the
   * call in bind, and since several parameters share a type, a swap would compile but wire the
   * wrong views.
   */
  private ActivityPaymentPlanPopupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnClose, @NonNull RelativeLayout btnCloseLayout,
      @NonNull WrapContentHeightViewPager featureViewPager,
      @NonNull ScrollingPagerIndicator indicator, @NonNull ImageView ivFreeTrialBanner,
      @NonNull ConstraintLayout layoutCoupon, @NonNull LinearLayout layoutFreeTrialBanner,
      @NonNull CardView paymentPlanCardView, @NonNull LinearLayout paymentPlanMainView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvClickToGetCoupon,
      @NonNull TextView tvCouponPrice, @NonNull TextView tvCouponSubTitle,
      @NonNull TextView tvCouponTitle, @NonNull TextView tvPaymentTerms, @NonNull TextView tvRestore) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCloseLayout = btnCloseLayout;
    this.featureViewPager = featureViewPager;
    this.indicator = indicator;
    this.ivFreeTrialBanner = ivFreeTrialBanner;
    this.layoutCoupon = layoutCoupon;
    this.layoutFreeTrialBanner = layoutFreeTrialBanner;
    this.paymentPlanCardView = paymentPlanCardView;
    this.paymentPlanMainView = paymentPlanMainView;
    this.recyclerView = recyclerView;
    this.tvClickToGetCoupon = tvClickToGetCoupon;
    this.tvCouponPrice = tvCouponPrice;
    this.tvCouponSubTitle = tvCouponSubTitle;
    this.tvCouponTitle = tvCouponTitle;
    this.tvPaymentTerms = tvPaymentTerms;
    this.tvRestore = tvRestore;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params for the root, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityPaymentPlanPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The attachToParent flag is never given to the inflater; attaching is done by hand afterwards,
   * so a true flag needs a non-null parent or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityPaymentPlanPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root gets layout params suited to it, while false makes
    // inflate return the layout's own root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_payment_plan_popup, parent, false);
    // The view is added before bind runs, so if a required view is missing the root stays attached
    // to the parent while the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, not only one made by inflate; it must hold all
   * sixteen ids, and its root must be a CoordinatorLayout or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityPaymentPlanPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups stop at the first null: if tvCouponPrice were absent, id would be left at
      // R.id.tvCouponPrice, the four later views would not be looked up, and the message would
      // name that id only.
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnClose_layout;
      RelativeLayout btnCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseLayout == null) {
        break missingId;
      }

      id = R.id.featureViewPager;
      WrapContentHeightViewPager featureViewPager = ViewBindings.findChildViewById(rootView, id);
      if (featureViewPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivFreeTrialBanner;
      ImageView ivFreeTrialBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeTrialBanner == null) {
        break missingId;
      }

      id = R.id.layout_coupon;
      ConstraintLayout layoutCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoupon == null) {
        break missingId;
      }

      id = R.id.layout_freeTrialBanner;
      LinearLayout layoutFreeTrialBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutFreeTrialBanner == null) {
        break missingId;
      }

      id = R.id.paymentPlanCardView;
      CardView paymentPlanCardView = ViewBindings.findChildViewById(rootView, id);
      if (paymentPlanCardView == null) {
        break missingId;
      }

      id = R.id.payment_plan_main_view;
      LinearLayout paymentPlanMainView = ViewBindings.findChildViewById(rootView, id);
      if (paymentPlanMainView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvClickToGetCoupon;
      TextView tvClickToGetCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvClickToGetCoupon == null) {
        break missingId;
      }

      id = R.id.tvCouponPrice;
      TextView tvCouponPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponPrice == null) {
        break missingId;
      }

      id = R.id.tvCouponSubTitle;
      TextView tvCouponSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponSubTitle == null) {
        break missingId;
      }

      id = R.id.tvCouponTitle;
      TextView tvCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentTerms;
      TextView tvPaymentTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTerms == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root's own type is not checked before
      // this cast.
      return new ActivityPaymentPlanPopupBinding((CoordinatorLayout) rootView, btnClose,
          btnCloseLayout, featureViewPager, indicator, ivFreeTrialBanner, layoutCoupon,
          layoutFreeTrialBanner, paymentPlanCardView, paymentPlanMainView, recyclerView,
          tvClickToGetCoupon, tvCouponPrice, tvCouponSubTitle, tvCouponTitle, tvPaymentTerms,
          tvRestore);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
