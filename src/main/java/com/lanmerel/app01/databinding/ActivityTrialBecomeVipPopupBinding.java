/*
 * Binds the views of the activity_trial_become_vip_popup layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate methods end in bind, and a caller holding an
 * already inflated root can call bind directly. bind finds all eight child views by ID or throws,
 * naming the first one missing, so every binding it returns has each field set. The layout root
 * must be a RelativeLayout, because bind casts it to that type.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityTrialBecomeVipPopupBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the view a caller shows or attaches,
   * while the public fields are views inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout layoutClose;

  @NonNull
  public final RelativeLayout popupBg;

  @NonNull
  public final TextView tvBecomeFreeTrialVipHint;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private ActivityTrialBecomeVipPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSubmit, @NonNull LinearLayout content, @NonNull ImageView ivClose,
      @NonNull RelativeLayout layoutClose, @NonNull RelativeLayout popupBg,
      @NonNull TextView tvBecomeFreeTrialVipHint, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.content = content;
    this.ivClose = ivClose;
    this.layoutClose = layoutClose;
    this.popupBg = popupBg;
    this.tvBecomeFreeTrialVipHint = tvBecomeFreeTrialVipHint;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrialBecomeVipPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root and attaches it
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrialBecomeVipPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than parent, which bind
    // needs; parent, if given, still supplies layout params. A true attachToParent needs a
    // non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_trial_become_vip_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrialBecomeVipPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so breaking out leaves id at the first view
    // not found; lookups run in field order, so if btnSubmit exists but content does not, the
    // error names content.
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

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_close;
      RelativeLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutClose == null) {
        break missingId;
      }

      id = R.id.popup_bg;
      RelativeLayout popupBg = ViewBindings.findChildViewById(rootView, id);
      if (popupBg == null) {
        break missingId;
      }

      id = R.id.tvBecomeFreeTrialVipHint;
      TextView tvBecomeFreeTrialVipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBecomeFreeTrialVipHint == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityTrialBecomeVipPopupBinding((RelativeLayout) rootView, btnSubmit, content,
          ivClose, layoutClose, popupBg, tvBecomeFreeTrialVipHint, tvMessage, tvTitle);
    }
    // getResourceName turns the numeric ID back into its full resource name, so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
