/*
 * Binds the activity_landing_new layout to typed view references. inflate turns the layout into
 * views and hands the root to bind, which looks up eleven child views by id and fails on the first
 * one it cannot find. The resulting object holds the root and every looked-up view in final
 * fields, so a caller inflates or binds once and then reads the fields. Binding only collects
 * references and does no view setup.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityLandingNewBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the same object passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFbLogin;

  @NonNull
  public final Button btnNormalLogin;

  @NonNull
  public final Button btnSignup;

  @NonNull
  public final ImageView ivFacebookIcon;

  @NonNull
  public final ImageView ivFacebookSplit;

  @NonNull
  public final LinearLayout landingForm;

  @NonNull
  public final ProgressBar landingProgress;

  @NonNull
  public final RelativeLayout rlBottomContent;

  @NonNull
  public final RelativeLayout rlFacebookLogin;

  @NonNull
  public final RelativeLayout rlFacebookLoginFull;

  @NonNull
  public final RelativeLayout rlSignUp;

  /**
   * Private, so the only way to get an instance is bind, directly or via inflate; it stores the
   * references without checking them because bind has already rejected nulls.
   */
  private ActivityLandingNewBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFbLogin,
      @NonNull Button btnNormalLogin, @NonNull Button btnSignup, @NonNull ImageView ivFacebookIcon,
      @NonNull ImageView ivFacebookSplit, @NonNull LinearLayout landingForm,
      @NonNull ProgressBar landingProgress, @NonNull RelativeLayout rlBottomContent,
      @NonNull RelativeLayout rlFacebookLogin, @NonNull RelativeLayout rlFacebookLoginFull,
      @NonNull RelativeLayout rlSignUp) {
    this.rootView = rootView;
    this.btnFbLogin = btnFbLogin;
    this.btnNormalLogin = btnNormalLogin;
    this.btnSignup = btnSignup;
    this.ivFacebookIcon = ivFacebookIcon;
    this.ivFacebookSplit = ivFacebookSplit;
    this.landingForm = landingForm;
    this.landingProgress = landingProgress;
    this.rlBottomContent = rlBottomContent;
    this.rlFacebookLogin = rlFacebookLogin;
    this.rlFacebookLoginFull = rlFacebookLoginFull;
    this.rlSignUp = rlSignUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandingNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root's own layout parameters nothing to be resolved against and
    // attaches nothing, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters and attachment happens through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_landing_new, parent, false);
    // With attachToParent true the parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the absent view; since
    // lookups run in this order, the first missing view is the one reported.
    missingId: {
      id = R.id.btnFbLogin;
      Button btnFbLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnFbLogin == null) {
        break missingId;
      }

      id = R.id.btnNormalLogin;
      Button btnNormalLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnNormalLogin == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      Button btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.ivFacebookIcon;
      ImageView ivFacebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebookIcon == null) {
        break missingId;
      }

      id = R.id.ivFacebookSplit;
      ImageView ivFacebookSplit = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebookSplit == null) {
        break missingId;
      }

      id = R.id.landing_form;
      LinearLayout landingForm = ViewBindings.findChildViewById(rootView, id);
      if (landingForm == null) {
        break missingId;
      }

      id = R.id.landing_progress;
      ProgressBar landingProgress = ViewBindings.findChildViewById(rootView, id);
      if (landingProgress == null) {
        break missingId;
      }

      id = R.id.rlBottomContent;
      RelativeLayout rlBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContent == null) {
        break missingId;
      }

      id = R.id.rlFacebookLogin;
      RelativeLayout rlFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlFacebookLogin == null) {
        break missingId;
      }

      id = R.id.rlFacebookLoginFull;
      RelativeLayout rlFacebookLoginFull = ViewBindings.findChildViewById(rootView, id);
      if (rlFacebookLoginFull == null) {
        break missingId;
      }

      id = R.id.rlSignUp;
      RelativeLayout rlSignUp = ViewBindings.findChildViewById(rootView, id);
      if (rlSignUp == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view; the cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new ActivityLandingNewBinding((RelativeLayout) rootView, btnFbLogin, btnNormalLogin,
          btnSignup, ivFacebookIcon, ivFacebookSplit, landingForm, landingProgress, rlBottomContent,
          rlFacebookLogin, rlFacebookLoginFull, rlSignUp);
    }
    // Turns the int id into its full resource name; for example, a layout lacking landing_progress
    // yields a message ending in the package name followed by :id/landing_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
