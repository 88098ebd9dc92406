/*
 * Gives typed access to ten views of the userbcchat_popup layout through public final fields, with
 * the root LinearLayout also returned by getRoot. Construction goes through bind only: both
 * inflate overloads inflate the layout and then call bind on its root. bind looks up nine children
 * by id in a fixed order, and takes popupBg from the root itself. Because the constructor is
 * private and bind throws on any missing view, every instance has all of its fields set to
 * non-null views.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

/**
 * A view binding for the {@link R.layout.userbcchat_popup}
 * @see android.view.View#findViewById(int)
 */
public final class UserbcchatPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnFreeSend;

  @NonNull
  public final ImageView ivAdminProfilePic;

  /**
   * The root view itself, the same object returned by getRoot, not a descendant with its own id
   * lookup.
   */
  @NonNull
  public final LinearLayout popupBg;

  @NonNull
  public final LinearLayout popupParent;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvMsgTitle;

  @NonNull
  public final TextView tvPopUpTitle;

  /**
   * Private, so an instance only exists after bind has found every view.
   */
  private UserbcchatPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnFreeSend, @NonNull ImageView ivAdminProfilePic,
      @NonNull LinearLayout popupBg, @NonNull LinearLayout popupParent, @NonNull TextView tvContent1,
      @NonNull TextView tvContent2, @NonNull TextView tvMsg, @NonNull TextView tvMsgTitle,
      @NonNull TextView tvPopUpTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFreeSend = btnFreeSend;
    this.ivAdminProfilePic = ivAdminProfilePic;
    this.popupBg = popupBg;
    this.popupParent = popupParent;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvMsg = tvMsg;
    this.tvMsgTitle = tvMsgTitle;
    this.tvPopUpTitle = tvPopUpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserbcchatPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserbcchatPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the return value is the inflated root and not the
    // parent. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.userbcchat_popup, parent, false);
    // Calling this with attachToParent true and a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserbcchatPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on the first null lookup. id then still holds that view's
    // resource id for the error below.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFreeSend;
      // findChildViewById is generic, so if the view with this id exists but is not a Button, the
      // cast at this assignment throws ClassCastException rather than yielding null.
      Button btnFreeSend = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeSend == null) {
        break missingId;
      }

      id = R.id.ivAdminProfilePic;
      ImageView ivAdminProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivAdminProfilePic == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById skips the root. A non-LinearLayout
      // root throws ClassCastException.
      LinearLayout popupBg = (LinearLayout) rootView;

      id = R.id.popup_parent;
      LinearLayout popupParent = ViewBindings.findChildViewById(rootView, id);
      if (popupParent == null) {
        break missingId;
      }

      id = R.id.tvContent1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tvContent2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvMsgTitle;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      id = R.id.tvPopUpTitle;
      TextView tvPopUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopUpTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. rootView and popupBg are passed as the same
      // object.
      return new UserbcchatPopupBinding((LinearLayout) rootView, btnClose, btnFreeSend,
          ivAdminProfilePic, popupBg, popupParent, tvContent1, tvContent2, tvMsg, tvMsgTitle,
          tvPopUpTitle);
    }
    // Turns the failing id into its package:id/name string, for example ending in id/tvMsg if only
    // tvMsg is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
