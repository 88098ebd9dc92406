/*
 * Gives typed access to the views of the payment plan feature layout. Either inflate overload
 * builds the tree and passes its root to bind. bind looks up six required children by ID and
 * passes them, with the root, to the private constructor. Instances only hold these final
 * references, and bind throws rather than return one with a child absent.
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

public final class FragmentPaymentPlanFeatureBinding implements ViewBinding {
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

  private FragmentPaymentPlanFeatureBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentPaymentPlanFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentPlanFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the check below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_plan_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentPlanFeatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last ID tried, so a break leaves it naming the first child not found;
    // with ivUserIcon and tvTitle both absent, the message names ivUserIcon because it is checked
    // first.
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

      // The root is cast only after every lookup succeeds, so a root that is not a RelativeLayout
      // fails with ClassCastException instead of the missing-view message.
      return new FragmentPaymentPlanFeatureBinding((RelativeLayout) rootView, ivIcon, ivUserFeature,
          ivUserIcon, tvDesc, tvTitle, userIconContainer);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
