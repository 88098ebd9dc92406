/*
 * Binds the free-trial popup layout to typed fields. inflate builds the tree from
 * R.layout.activity_become_free_trial_vippopup and can add it to a parent, then calls bind. bind
 * finds nine child views by id in a fixed order and keeps them with a RelativeLayout root in one
 * holder. Any instance therefore has all nine views; an absent id stops binding with a
 * NullPointerException that names it.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityBecomeFreeTrialVippopupBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout must use that class at the top.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout, matching the class the lookup is cast to; a view of another class
   * under this id throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final RelativeLayout btnSubmit;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout layoutClose;

  @NonNull
  public final RelativeLayout popupBg;

  @NonNull
  public final TextView tvBecomeFreeTrialVipHint;

  @NonNull
  public final TextView tvPriceAfter;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so every instance comes from bind after all nine lookups returned views.
   */
  private ActivityBecomeFreeTrialVippopupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnSubmit, @NonNull LinearLayout content, @NonNull ImageView ivClose,
      @NonNull ImageView ivImage, @NonNull RelativeLayout layoutClose,
      @NonNull RelativeLayout popupBg, @NonNull TextView tvBecomeFreeTrialVipHint,
      @NonNull TextView tvPriceAfter, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.content = content;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.layoutClose = layoutClose;
    this.popupBg = popupBg;
    this.tvBecomeFreeTrialVipHint = tvBecomeFreeTrialVipHint;
    this.tvPriceAfter = tvPriceAfter;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBecomeFreeTrialVippopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBecomeFreeTrialVippopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately keeps the return value as the inflated root; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_become_free_trial_vippopup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBecomeFreeTrialVippopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      RelativeLayout btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The id layout_close maps to the field layoutClose; if it is absent, the four earlier
      // lookups succeed, this one fails, and id holds R.id.layout_close.
      id = R.id.layout_close;
      RelativeLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutClose == null) {
        break missingId;
      }

      id = R.id.popup_bg;
      RelativeLayout popupBg = ViewBindings.findChildViewById(rootView, id);
      if (popupBg == null) {
        break missingId;
      }

      id = R.id.tvBecomeFreeTrialVipHint;
      TextView tvBecomeFreeTrialVipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBecomeFreeTrialVipHint == null) {
        break missingId;
      }

      id = R.id.tvPriceAfter;
      TextView tvPriceAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAfter == null) {
        break missingId;
      }

      // This is the ninth and last lookup; passing it means every field for the constructor is
      // non-null.
      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast happens only after all children are found.
      return new ActivityBecomeFreeTrialVippopupBinding((RelativeLayout) rootView, btnSubmit,
          content, ivClose, ivImage, layoutClose, popupBg, tvBecomeFreeTrialVipHint, tvPriceAfter,
          tvSubmit);
    }
    // Turns the id from the failed step into its package:id/name form, such as a name ending in
    // id/tvSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
