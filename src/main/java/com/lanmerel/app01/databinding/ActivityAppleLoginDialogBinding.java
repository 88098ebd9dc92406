/*
 * Binds the login dialog layout, which has a FrameLayout root, a close button, a background, a
 * progress overlay and a WebView. inflate builds the tree from
 * R.layout.activity_apple_login_dialog and hands it to bind. bind looks up the four children in
 * order and builds the holder only if all of them exist; otherwise it throws, naming the first
 * missing id.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityAppleLoginDialogBinding implements ViewBinding {
  /**
   * bind casts to FrameLayout, so the layout's top element must be that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final RelativeLayout popupBg;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final WebView webview;

  /**
   * Reached only through bind, so all four fields are non-null.
   */
  private ActivityAppleLoginDialogBinding(@NonNull FrameLayout rootView, @NonNull Button btnClose,
      @NonNull RelativeLayout popupBg, @NonNull FrameLayout progressLayout,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.popupBg = popupBg;
    this.progressLayout = progressLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppleLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppleLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The second argument is false so the return value is the inflated root; attaching is done
    // below when asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_apple_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppleLoginDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If btnClose is absent, the block is left here with id still set to R.id.btnClose, and the
      // other three ids are never searched.
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.popup_bg;
      RelativeLayout popupBg = ViewBindings.findChildViewById(rootView, id);
      if (popupBg == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast fails with ClassCastException if the root is not a
      // FrameLayout.
      return new ActivityAppleLoginDialogBinding((FrameLayout) rootView, btnClose, popupBg,
          progressLayout, webview);
    }
    // Builds the message from the resource name, such as a name ending in id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
