/*
 * Wraps the webview_popup layout: a LinearLayout root holding a title, a close button, a WebView
 * and a loading overlay with its ProgressBar, each exposed as a public final field. inflate
 * produces the tree and hands its root to bind. bind resolves six children by id in order and
 * reports the first one it cannot find by resource name. popupBg and the value from getRoot are
 * the same LinearLayout.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

/**
 * A view binding for the {@link R.layout.webview_popup}
 * @see android.view.View#findViewById(int)
 */
public final class WebviewPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * The root itself, assigned from the cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout popupBg;

  @NonNull
  public final LinearLayout popupParent;

  @NonNull
  public final TextView tvPopUpTitle;

  @NonNull
  public final RelativeLayout vLoading;

  @NonNull
  public final WebView wvContent;

  private WebviewPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull ProgressBar pbLoading, @NonNull LinearLayout popupBg,
      @NonNull LinearLayout popupParent, @NonNull TextView tvPopUpTitle,
      @NonNull RelativeLayout vLoading, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.pbLoading = pbLoading;
    this.popupBg = popupBg;
    this.popupParent = popupParent;
    this.tvPopUpTitle = tvPopUpTitle;
    this.vLoading = vLoading;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the popup's root, which bind requires. Passing the
    // parent still sizes the root's layout params against it.
    View root = inflater.inflate(R.layout.webview_popup, parent, false);
    // Manual attach. A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewPopupBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for errors: when several views are missing, the exception names the
    // earliest one in this sequence.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById looks only at descendants. The
      // cast fails if the root is not a LinearLayout.
      LinearLayout popupBg = (LinearLayout) rootView;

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

      id = R.id.vLoading;
      RelativeLayout vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.wvContent;
      // If the id exists on a view that is not a WebView, the generic return is cast at this
      // assignment and throws ClassCastException.
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      return new WebviewPopupBinding((LinearLayout) rootView, btnClose, pbLoading, popupBg,
          popupParent, tvPopUpTitle, vLoading, wvContent);
    }
    // Resolves the id still held in id to its package:id/name string for the message, for example
    // ending in id/vLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
