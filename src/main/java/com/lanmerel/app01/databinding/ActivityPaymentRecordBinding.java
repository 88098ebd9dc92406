/*
 * Binds the four required views of the activity_payment_record layout to final fields under a
 * CoordinatorLayout root. Either inflate overload inflates the layout without attaching it,
 * optionally adds the root to the given parent, and passes it to bind. bind looks up each id in
 * turn and either returns a fully filled binding or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityPaymentRecordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView myToolbarTitle;

  @NonNull
  public final RecyclerView paymentRecordRecyclerView;

  @NonNull
  public final SwipeRefreshLayout sl;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPaymentRecordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView myToolbarTitle, @NonNull RecyclerView paymentRecordRecyclerView,
      @NonNull SwipeRefreshLayout sl, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.myToolbarTitle = myToolbarTitle;
    this.paymentRecordRecyclerView = paymentRecordRecyclerView;
    this.sl = sl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container-based layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout's own root rather than the parent; attachment
    // happens below, before bind, so a failing bind leaves the root attached.
    View root = inflater.inflate(R.layout.activity_payment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, or the cast at the end throws ClassCastException once
   * all four lookups have succeeded.
   */
  @NonNull
  public static ActivityPaymentRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If the toolbar were absent, the first three lookups would succeed, id would end as
      // R.id.toolbar, and the message would name that id.
      id = R.id.my_toolbar_title;
      TextView myToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (myToolbarTitle == null) {
        break missingId;
      }

      id = R.id.payment_record_recycler_view;
      RecyclerView paymentRecordRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentRecordRecyclerView == null) {
        break missingId;
      }

      id = R.id.sl;
      SwipeRefreshLayout sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPaymentRecordBinding((CoordinatorLayout) rootView, myToolbarTitle,
          paymentRecordRecyclerView, sl, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
