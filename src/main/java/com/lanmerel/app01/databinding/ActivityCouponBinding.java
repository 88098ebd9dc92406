/*
 * Holds typed references to the views of the activity_coupon layout, whose root is a
 * RelativeLayout, following the same inflate, bind and constructor path as the chat recommend
 * holder. bind looks up thirteen children by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Unlike that holder, popupBg here is a child found by its own
 * id, so it is a different view from the root.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

/**
 * Fields are final and set only through the private constructor, which bind calls once every
 * lookup has returned a view.
 */
public final class ActivityCouponBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivReceiveBy;

  @NonNull
  public final RelativeLayout layoutClose;

  @NonNull
  public final LinearLayout phoneContainer;

  /**
   * Found by the id popup_bg inside the tree, so it is not the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout popupBg;

  @NonNull
  public final TextView tvCannotReceive;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvReceiveBy;

  /**
   * Argument order must match the call in bind; several arguments share a type, so a swap would
   * compile without error.
   */
  private ActivityCouponBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
      @NonNull LinearLayout content, @NonNull EditText etEmail, @NonNull EditText etPhone,
      @NonNull ImageView ivClose, @NonNull ImageView ivReceiveBy,
      @NonNull RelativeLayout layoutClose, @NonNull LinearLayout phoneContainer,
      @NonNull RelativeLayout popupBg, @NonNull TextView tvCannotReceive,
      @NonNull TextView tvContent, @NonNull TextView tvCountryCode, @NonNull TextView tvReceiveBy) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.content = content;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.ivClose = ivClose;
    this.ivReceiveBy = ivReceiveBy;
    this.layoutClose = layoutClose;
    this.phoneContainer = phoneContainer;
    this.popupBg = popupBg;
    this.tvCannotReceive = tvCannotReceive;
    this.tvContent = tvContent;
    this.tvCountryCode = tvCountryCode;
    this.tvReceiveBy = tvReceiveBy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the root is inflated against parent for
   * LayoutParams but added by hand, so the new root, not the parent, reaches bind.
   */
  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout holding all thirteen ids. A view of the wrong type under any
   * id fails with ClassCastException at its assignment instead of taking the missing-view path.
   */
  @NonNull
  public static ActivityCouponBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivReceiveBy;
      ImageView ivReceiveBy = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveBy == null) {
        break missingId;
      }

      // The ids layout_close and popup_bg keep underscores that the field names drop; a rename in
      // the layout stops these references from compiling.
      id = R.id.layout_close;
      RelativeLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutClose == null) {
        break missingId;
      }

      id = R.id.phoneContainer;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.popup_bg;
      RelativeLayout popupBg = ViewBindings.findChildViewById(rootView, id);
      if (popupBg == null) {
        break missingId;
      }

      id = R.id.tvCannotReceive;
      TextView tvCannotReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvCannotReceive == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvReceiveBy;
      TextView tvReceiveBy = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveBy == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a non-RelativeLayout root with all
      // children present fails here with ClassCastException.
      return new ActivityCouponBinding((RelativeLayout) rootView, btnSubmit, content, etEmail,
          etPhone, ivClose, ivReceiveBy, layoutClose, phoneContainer, popupBg, tvCannotReceive,
          tvContent, tvCountryCode, tvReceiveBy);
    }
    // Reached only by a break, with id set to the first absent view, which getResourceName turns
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
