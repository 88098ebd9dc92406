/*
 * Binds the payment-record row, a LinearLayout root with two TextViews, to typed fields. The
 * inflate overloads create the tree and hand the root to bind. bind looks up tvPlatformAmount and
 * then tvSettledDate, and either builds the binding or throws for the first one it cannot find.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemPaymentRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPlatformAmount;

  @NonNull
  public final TextView tvSettledDate;

  private LayoutItemPaymentRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPlatformAmount, @NonNull TextView tvSettledDate) {
    this.rootView = rootView;
    this.tvPlatformAmount = tvPlatformAmount;
    this.tvSettledDate = tvSettledDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPaymentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPaymentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.layout_item_payment_record, parent, false);
    if (attachToParent) {
      // attachToParent=true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPaymentRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id on the failing lookup. If tvPlatformAmount is found but tvSettledDate is
    // not, the message names tvSettledDate.
    missingId: {
      id = R.id.tvPlatformAmount;
      TextView tvPlatformAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformAmount == null) {
        break missingId;
      }

      id = R.id.tvSettledDate;
      TextView tvSettledDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSettledDate == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even though
      // both child lookups succeeded.
      return new LayoutItemPaymentRecordBinding((LinearLayout) rootView, tvPlatformAmount,
          tvSettledDate);
    }
    // The numeric id is resolved to its resource name so the exception says which layout entry is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
