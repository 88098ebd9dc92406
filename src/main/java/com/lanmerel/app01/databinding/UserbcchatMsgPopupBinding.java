/*
 * Holds typed references to the views of the userbcchat_msg_popup layout so callers look each one
 * up only once. Either inflate overload builds the view tree and passes its root to bind, which
 * finds every required child by id and fails at once if one is absent. bind can also be called
 * directly on a tree inflated elsewhere. The root RelativeLayout is kept twice, as rootView for
 * getRoot and as the public popupBg.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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
 * A view binding for the {@link R.layout.userbcchat_msg_popup}
 * @see android.view.View#findViewById(int)
 */
public final class UserbcchatMsgPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final ImageView ivFreeSend;

  /**
   * Same object as rootView, because bind takes it from the root itself instead of from a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout popupBg;

  @NonNull
  public final LinearLayout popupParent;

  @NonNull
  public final TextView tvPopUpTitle;

  private UserbcchatMsgPopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnClose,
      @NonNull EditText etMsg, @NonNull ImageView ivFreeSend, @NonNull RelativeLayout popupBg,
      @NonNull LinearLayout popupParent, @NonNull TextView tvPopUpTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.etMsg = etMsg;
    this.ivFreeSend = ivFreeSend;
    this.popupBg = popupBg;
    this.popupParent = popupParent;
    this.tvPopUpTitle = tvPopUpTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserbcchatMsgPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserbcchatMsgPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is what bind needs. The parent is still passed so that the root gets layout params from it.
    View root = inflater.inflate(R.layout.userbcchat_msg_popup, parent, false);
    // Attaching here by hand keeps the layout root as the value passed on. parent must be non-null
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserbcchatMsgPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first missing view in
    // this order.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.etMsg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      id = R.id.ivFreeSend;
      ImageView ivFreeSend = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeSend == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken by casting. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout popupBg = (RelativeLayout) rootView;

      id = R.id.popup_parent;
      LinearLayout popupParent = ViewBindings.findChildViewById(rootView, id);
      if (popupParent == null) {
        break missingId;
      }

      id = R.id.tvPopUpTitle;
      TextView tvPopUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopUpTitle == null) {
        break missingId;
      }

      return new UserbcchatMsgPopupBinding((RelativeLayout) rootView, btnClose, etMsg, ivFreeSend,
          popupBg, popupParent, tvPopUpTitle);
    }
    // getResourceName gives the package:id/name form, for example package:id/etMsg when etMsg is
    // absent, and that name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
