/*
 * Gives typed access to the views of the base_activity_landing layout, whose root is a
 * CoordinatorLayout. Both inflate overloads load the layout and pass its root to bind. bind finds
 * each required child by ID in a fixed order and calls the private constructor only after all of
 * them are found. If any child is missing, bind throws with that child's resource name instead of
 * returning, so every binding it returns has all fifteen public fields set. The fields are final,
 * so a binding stays tied to the one view tree it was built from.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.main.MyVideoView;

public final class BaseActivityLandingBinding implements ViewBinding {
  /**
   * Private, and read through getRoot, which narrows ViewBinding's View return type to
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnAppleLogin;

  @NonNull
  public final Button btnFbLogin;

  @NonNull
  public final Button btnLineLogin;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivVideoView;

  @NonNull
  public final RelativeLayout landingForm;

  @NonNull
  public final ProgressBar landingProgress;

  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final LinearLayout loginBtnContainer;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvLoginMethod;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTermsHint;

  @NonNull
  public final MyVideoView videoView;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private BaseActivityLandingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnAppleLogin, @NonNull Button btnFbLogin, @NonNull Button btnLineLogin,
      @NonNull ImageView imageView3, @NonNull ImageView ivBackground,
      @NonNull ImageView ivVideoView, @NonNull RelativeLayout landingForm,
      @NonNull ProgressBar landingProgress, @NonNull RelativeLayout linearLayout,
      @NonNull LinearLayout loginBtnContainer, @NonNull TextView tvContactUs,
      @NonNull TextView tvLoginMethod, @NonNull TextView tvTerms, @NonNull TextView tvTermsHint,
      @NonNull MyVideoView videoView) {
    this.rootView = rootView;
    this.btnAppleLogin = btnAppleLogin;
    this.btnFbLogin = btnFbLogin;
    this.btnLineLogin = btnLineLogin;
    this.imageView3 = imageView3;
    this.ivBackground = ivBackground;
    this.ivVideoView = ivVideoView;
    this.landingForm = landingForm;
    this.landingProgress = landingProgress;
    this.linearLayout = linearLayout;
    this.loginBtnContainer = loginBtnContainer;
    this.tvContactUs = tvContactUs;
    this.tvLoginMethod = tvLoginMethod;
    this.tvTerms = tvTerms;
    this.tvTermsHint = tvTermsHint;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and nothing is attached; the
    // caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching: with true, the inflater would return the parent instead
    // of the inflated root, and bind would then search the wrong view. The parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.base_activity_landing, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityLandingBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the ID that failed for the
    // message below.
    int id;
    // The first missing view breaks out of this block, so later views are not searched, and the
    // lookup order decides which ID is reported when several are absent.
    missingId: {
      id = R.id.btnAppleLogin;
      Button btnAppleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnAppleLogin == null) {
        break missingId;
      }

      // For example, if btnAppleLogin is found but btnFbLogin is not, id equals R.id.btnFbLogin at
      // the break and the exception names btnFbLogin.
      id = R.id.btnFbLogin;
      Button btnFbLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnFbLogin == null) {
        break missingId;
      }

      id = R.id.btnLineLogin;
      Button btnLineLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLineLogin == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivVideoView;
      ImageView ivVideoView = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoView == null) {
        break missingId;
      }

      id = R.id.landing_form;
      RelativeLayout landingForm = ViewBindings.findChildViewById(rootView, id);
      if (landingForm == null) {
        break missingId;
      }

      id = R.id.landing_progress;
      ProgressBar landingProgress = ViewBindings.findChildViewById(rootView, id);
      if (landingProgress == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      RelativeLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loginBtnContainer;
      LinearLayout loginBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnContainer == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tvLoginMethod;
      TextView tvLoginMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginMethod == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTermsHint;
      TextView tvTermsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsHint == null) {
        break missingId;
      }

      id = R.id.videoView;
      MyVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed; a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      return new BaseActivityLandingBinding((CoordinatorLayout) rootView, btnAppleLogin, btnFbLogin,
          btnLineLogin, imageView3, ivBackground, ivVideoView, landingForm, landingProgress,
          linearLayout, loginBtnContainer, tvContactUs, tvLoginMethod, tvTerms, tvTermsHint,
          videoView);
    }
    // getResourceName returns the package:type/entry form, so the message reads like Missing
    // required view with ID: com.lanmerel.app01:id/btnFbLogin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
