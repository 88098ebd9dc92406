/*
 * Binds the views of the activity_payment_method layout into typed, final fields for a screen
 * built around a list of payment methods and a tips area. inflate creates the view tree, adds it
 * to a parent only when asked, and then calls bind. bind checks eight required children by ID in a
 * fixed order and constructs the binding only when every one exists. If any is absent, it throws a
 * NullPointerException carrying the resource name of the first missing view.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ActivityPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final ImageView ivTipsIcon;

  @NonNull
  public final RecyclerView paymentMethodRecyclerView;

  @NonNull
  public final RelativeLayout popupBg;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvTipsTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityPaymentMethodBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose,
      @NonNull RelativeLayout dialogContainer, @NonNull ImageView ivTipsIcon,
      @NonNull RecyclerView paymentMethodRecyclerView, @NonNull RelativeLayout popupBg,
      @NonNull TextView tvTipsContent, @NonNull TextView tvTipsTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dialogContainer = dialogContainer;
    this.ivTipsIcon = ivTipsIcon;
    this.paymentMethodRecyclerView = paymentMethodRecyclerView;
    this.popupBg = popupBg;
    this.tvTipsContent = tvTipsContent;
    this.tvTipsTitle = tvTipsTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, attaching is impossible, so this overload passes false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_payment_method, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call fail.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break leaves this block with id set to the view that was not found, skipping the return.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      RelativeLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.ivTipsIcon;
      ImageView ivTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsIcon == null) {
        break missingId;
      }

      // Lookups run in the order written, so when several views are absent only the first one in
      // this sequence is reported.
      id = R.id.payment_method_recycler_view;
      RecyclerView paymentMethodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodRecyclerView == null) {
        break missingId;
      }

      id = R.id.popup_bg;
      RelativeLayout popupBg = ViewBindings.findChildViewById(rootView, id);
      if (popupBg == null) {
        break missingId;
      }

      id = R.id.tvTipsContent;
      TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }

      id = R.id.tvTipsTitle;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ActivityPaymentMethodBinding((RelativeLayout) rootView, btnClose, dialogContainer,
          ivTipsIcon, paymentMethodRecyclerView, popupBg, tvTipsContent, tvTipsTitle, tvTitle);
    }
    // getResourceName converts the numeric ID to its name, so a missing tvTitle yields a message
    // that names R.id.tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
