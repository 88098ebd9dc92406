/*
 * Wraps the remove_account_popup layout: a LinearLayout root holding an inner LinearLayout and
 * four text views. bind casts the root first, then checks each child by ID in a fixed order. It
 * builds the instance only when all are present, so every public field is non-null. popupBg is the
 * root itself, while popupParent is the child found under the popup_parent ID.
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

public final class RemoveAccountPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupBg;

  @NonNull
  public final LinearLayout popupParent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCancelRecurring;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPopUpTitle;

  private RemoveAccountPopupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout popupBg,
      @NonNull LinearLayout popupParent, @NonNull TextView tvCancel,
      @NonNull TextView tvCancelRecurring, @NonNull TextView tvConfirm,
      @NonNull TextView tvPopUpTitle) {
    this.rootView = rootView;
    this.popupBg = popupBg;
    this.popupParent = popupParent;
    this.tvCancel = tvCancel;
    this.tvCancelRecurring = tvCancelRecurring;
    this.tvConfirm = tvConfirm;
    this.tvPopUpTitle = tvPopUpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveAccountPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveAccountPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches, so bind always gets the layout root. A true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.remove_account_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveAccountPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a non-LinearLayout root throws ClassCastException
      // before any child is checked.
      LinearLayout popupBg = (LinearLayout) rootView;

      // The ID name popup_parent differs from the field name popupParent.
      id = R.id.popup_parent;
      LinearLayout popupParent = ViewBindings.findChildViewById(rootView, id);
      if (popupParent == null) {
        break missingId;
      }

      // Lookups stop at the first missing view. If tvCancel and tvConfirm are both absent, only
      // tvCancel is named in the exception.
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCancelRecurring;
      TextView tvCancelRecurring = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelRecurring == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvPopUpTitle;
      TextView tvPopUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopUpTitle == null) {
        break missingId;
      }

      return new RemoveAccountPopupBinding((LinearLayout) rootView, popupBg, popupParent, tvCancel,
          tvCancelRecurring, tvConfirm, tvPopUpTitle);
    }
    // id is assigned before every break, so it identifies the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
