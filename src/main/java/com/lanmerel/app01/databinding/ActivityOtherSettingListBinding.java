/*
 * Binds the views of the activity_other_setting_list layout into typed, final fields so callers
 * reach each one without repeated lookups. The inflate overloads build the view tree, attach it to
 * a parent only on request, and pass it to bind. bind looks up every required child by ID in a
 * fixed order and creates the binding only when all nine are found. The first absent view ends the
 * search with a NullPointerException that names that view's resource. The divider is stored as its
 * own nested binding rather than as a raw view.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is set once and
 * never reassigned.
 */
public final class ActivityOtherSettingListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the CoordinatorLayout type rather than
   * a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView contentView;

  /**
   * Nested binding for the divider, built by ItemDividerBinding.bind from the view found under
   * that ID.
   */
  @NonNull
  public final ItemDividerBinding dividerVIPRecords;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView myToolbarTitle;

  @NonNull
  public final LinearLayout rowChangeEmail;

  @NonNull
  public final LinearLayout rowDelAcc;

  @NonNull
  public final LinearLayout rowRemoveAcc;

  @NonNull
  public final LinearLayout rowVIPRecords;

  @NonNull
  public final Toolbar toolbar;

  private ActivityOtherSettingListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView contentView, @NonNull ItemDividerBinding dividerVIPRecords,
      @NonNull ProgressBar loadingView, @NonNull TextView myToolbarTitle,
      @NonNull LinearLayout rowChangeEmail, @NonNull LinearLayout rowDelAcc,
      @NonNull LinearLayout rowRemoveAcc, @NonNull LinearLayout rowVIPRecords,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.dividerVIPRecords = dividerVIPRecords;
    this.loadingView = loadingView;
    this.myToolbarTitle = myToolbarTitle;
    this.rowChangeEmail = rowChangeEmail;
    this.rowDelAcc = rowDelAcc;
    this.rowRemoveAcc = rowRemoveAcc;
    this.rowVIPRecords = rowVIPRecords;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, attaching is impossible, so this overload passes false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself, while the parent is still
    // used to resolve the root's layout params.
    View root = inflater.inflate(R.layout.activity_other_setting_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must supply a non-null parent, or addView is called
      // on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherSettingListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any break jumps past the return to the error path, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.contentView;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dividerVIPRecords;
      View dividerVIPRecords = ViewBindings.findChildViewById(rootView, id);
      if (dividerVIPRecords == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a present view.
      ItemDividerBinding binding_dividerVIPRecords = ItemDividerBinding.bind(dividerVIPRecords);

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.my_toolbar_title;
      TextView myToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (myToolbarTitle == null) {
        break missingId;
      }

      id = R.id.rowChangeEmail;
      LinearLayout rowChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (rowChangeEmail == null) {
        break missingId;
      }

      id = R.id.rowDelAcc;
      LinearLayout rowDelAcc = ViewBindings.findChildViewById(rootView, id);
      if (rowDelAcc == null) {
        break missingId;
      }

      id = R.id.rowRemoveAcc;
      LinearLayout rowRemoveAcc = ViewBindings.findChildViewById(rootView, id);
      if (rowRemoveAcc == null) {
        break missingId;
      }

      id = R.id.rowVIPRecords;
      LinearLayout rowVIPRecords = ViewBindings.findChildViewById(rootView, id);
      if (rowVIPRecords == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityOtherSettingListBinding((CoordinatorLayout) rootView, contentView,
          binding_dividerVIPRecords, loadingView, myToolbarTitle, rowChangeEmail, rowDelAcc,
          rowRemoveAcc, rowVIPRecords, toolbar);
    }
    // Turns the numeric ID into its resource name, so if rowDelAcc were absent, the message would
    // name R.id.rowDelAcc rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
