/*
 * Wraps the view tree inflated from the activity_coupon_popup layout and exposes sixteen of its
 * child views as public final fields, with the RelativeLayout root kept private behind getRoot.
 * Both inflate overloads inflate the layout and pass the root to bind. bind looks up every child
 * by id in a fixed order and builds the instance only when all of them are found. The first id
 * that matches no view is turned into its resource name and thrown in a NullPointerException, so a
 * binding either holds every view or is never created.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityCouponPopupBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it receives to RelativeLayout only after all
   * lookups pass, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * buttonBottom, circleLeft, circleRight and titleLeft are Guideline objects, yet bind requires
   * them exactly as it requires the visible views and throws if any one is absent.
   */
  @NonNull
  public final Guideline buttonBottom;

  @NonNull
  public final Guideline circleLeft;

  @NonNull
  public final Guideline circleRight;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView couponBackground;

  @NonNull
  public final ConstraintLayout couponSubbackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout layoutAmount;

  @NonNull
  public final RelativeLayout layoutClose;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final RelativeLayout popupBg;

  @NonNull
  public final Guideline titleLeft;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes each argument after its own null
   * check; the constructor itself checks nothing.
   */
  private ActivityCouponPopupBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
      @NonNull Guideline buttonBottom, @NonNull Guideline circleLeft, @NonNull Guideline circleRight,
      @NonNull RelativeLayout content, @NonNull ImageView couponBackground,
      @NonNull ConstraintLayout couponSubbackground, @NonNull ImageView ivClose,
      @NonNull RelativeLayout layoutAmount, @NonNull RelativeLayout layoutClose,
      @NonNull LinearLayout layoutTitle, @NonNull RelativeLayout popupBg,
      @NonNull Guideline titleLeft, @NonNull TextView tvAmount, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.buttonBottom = buttonBottom;
    this.circleLeft = circleLeft;
    this.circleRight = circleRight;
    this.content = content;
    this.couponBackground = couponBackground;
    this.couponSubbackground = couponSubbackground;
    this.ivClose = ivClose;
    this.layoutAmount = layoutAmount;
    this.layoutClose = layoutClose;
    this.layoutTitle = layoutTitle;
    this.popupBg = popupBg;
    this.titleLeft = titleLeft;
    this.tvAmount = tvAmount;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the view bind was given, not a new one, so repeated calls always hand back the same
   * root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and without attaching, so the inflater has no parent to build
   * layout params for the root from, and placing the root is left to the caller.
   */
  @NonNull
  public static ActivityCouponPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, even when attachToParent is true; the parent is still supplied
    // so the inflater can build the root's layout params from it, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_coupon_popup, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException, so callers
      // that attach must pass a parent.
      parent.addView(root);
    }
    // Binding runs after the addView, so a missing child still throws even though the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCouponPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id just tried,
    // skipping the return and falling through to the throw.
    missingId: {
      id = R.id.btnSubmit;
      // findChildViewById searches the views beneath rootView; null means no view with this id was
      // found there.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.buttonBottom;
      Guideline buttonBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonBottom == null) {
        break missingId;
      }

      id = R.id.circleLeft;
      Guideline circleLeft = ViewBindings.findChildViewById(rootView, id);
      if (circleLeft == null) {
        break missingId;
      }

      id = R.id.circleRight;
      Guideline circleRight = ViewBindings.findChildViewById(rootView, id);
      if (circleRight == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coupon_background;
      ImageView couponBackground = ViewBindings.findChildViewById(rootView, id);
      if (couponBackground == null) {
        break missingId;
      }

      id = R.id.coupon_subbackground;
      ConstraintLayout couponSubbackground = ViewBindings.findChildViewById(rootView, id);
      if (couponSubbackground == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_amount;
      RelativeLayout layoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmount == null) {
        break missingId;
      }

      id = R.id.layout_close;
      RelativeLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutClose == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.popup_bg;
      RelativeLayout popupBg = ViewBindings.findChildViewById(rootView, id);
      if (popupBg == null) {
        break missingId;
      }

      id = R.id.titleLeft;
      Guideline titleLeft = ViewBindings.findChildViewById(rootView, id);
      if (titleLeft == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view.
      return new ActivityCouponPopupBinding((RelativeLayout) rootView, btnSubmit, buttonBottom,
          circleLeft, circleRight, content, couponBackground, couponSubbackground, ivClose,
          layoutAmount, layoutClose, layoutTitle, popupBg, titleLeft, tvAmount, tvSubTitle, tvTitle);
    }
    // Example: if btnSubmit is found but buttonBottom is not, the break leaves id equal to
    // R.id.buttonBottom, and getResourceName turns it into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; later ones that are also absent go unnamed until this
    // one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
