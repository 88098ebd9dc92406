/*
 * Binds the popup variant of the payment plan feature layout, exposing the same six child views as
 * typed fields. inflate builds the tree from fragment_payment_plan_feature_popup and always goes
 * through bind. bind resolves each child in a fixed order and constructs the binding only when all
 * are present. The binding keeps no state beyond its final view references.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class FragmentPaymentPlanFeaturePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivUserFeature;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout userIconContainer;

  private FragmentPaymentPlanFeaturePopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ImageView ivUserFeature, @NonNull ImageView ivUserIcon,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle,
      @NonNull RelativeLayout userIconContainer) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivUserFeature = ivUserFeature;
    this.ivUserIcon = ivUserIcon;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.userIconContainer = userIconContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentPlanFeaturePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached, and the caller adds it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentPlanFeaturePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps one path through bind for both
    // cases; parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_payment_plan_feature_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentPlanFeaturePopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before testing for null, so when the block is left by break, id
    // names the view that stopped binding; later views are not searched.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivUserFeature;
      ImageView ivUserFeature = ViewBindings.findChildViewById(rootView, id);
      if (ivUserFeature == null) {
        break missingId;
      }

      id = R.id.ivUserIcon;
      ImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userIconContainer;
      RelativeLayout userIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (userIconContainer == null) {
        break missingId;
      }

      // If rootView is not a RelativeLayout this cast throws ClassCastException, which can happen
      // only once all six children were found.
      return new FragmentPaymentPlanFeaturePopupBinding((RelativeLayout) rootView, ivIcon,
          ivUserFeature, ivUserIcon, tvDesc, tvTitle, userIconContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, not as a null
    // field in the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
