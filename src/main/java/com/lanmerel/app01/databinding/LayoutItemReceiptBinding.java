/*
 * Binds the receipt row layout to typed fields. The inflate overloads build the tree under a
 * FrameLayout root and hand it to bind. bind resolves six required descendants in a fixed order:
 * the receipt image, a loading ProgressBar, the receipt_layout container, two TextViews and a
 * divider. The first lookup that returns null aborts the whole binding with an exception naming
 * that id. On success the binding holds references into that single tree, and getRoot exposes the
 * root.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemReceiptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivReceipt;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout receiptLayout;

  @NonNull
  public final TextView tvApprovalStatus;

  @NonNull
  public final TextView tvCreatedDate;

  /**
   * Typed only as View, so any widget with the vDivider id satisfies the lookup.
   */
  @NonNull
  public final View vDivider;

  private LayoutItemReceiptBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivReceipt,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout receiptLayout,
      @NonNull TextView tvApprovalStatus, @NonNull TextView tvCreatedDate, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivReceipt = ivReceipt;
    this.pbLoading = pbLoading;
    this.receiptLayout = receiptLayout;
    this.tvApprovalStatus = tvApprovalStatus;
    this.tvCreatedDate = tvCreatedDate;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params at this point. Attaching happens below when
    // requested.
    View root = inflater.inflate(R.layout.layout_item_receipt, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemReceiptBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past the constructor with id still set to the lookup that just failed. Views
    // already found are dropped.
    missingId: {
      id = R.id.ivReceipt;
      // findChildViewById returns a generic type, so the assignment casts the view. A view with
      // this id that is not an ImageView throws ClassCastException instead of reporting it as
      // missing.
      ImageView ivReceipt = ViewBindings.findChildViewById(rootView, id);
      if (ivReceipt == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The resource id is receipt_layout while the field is receiptLayout, so a failure here is
      // reported under receipt_layout.
      id = R.id.receipt_layout;
      RelativeLayout receiptLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiptLayout == null) {
        break missingId;
      }

      id = R.id.tvApprovalStatus;
      TextView tvApprovalStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalStatus == null) {
        break missingId;
      }

      id = R.id.tvCreatedDate;
      TextView tvCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedDate == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws after all six lookups have passed.
      return new LayoutItemReceiptBinding((FrameLayout) rootView, ivReceipt, pbLoading,
          receiptLayout, tvApprovalStatus, tvCreatedDate, vDivider);
    }
    // The failed id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
