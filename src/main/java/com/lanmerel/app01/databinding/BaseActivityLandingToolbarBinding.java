/*
 * Gives typed access to the views of the base_activity_landing_toolbar layout, whose root is a
 * RelativeLayout. Either inflate overload loads the layout and passes the root to bind. bind looks
 * up the twelve required children by ID, one after another, and calls the private constructor only
 * when all are present. The first absent child ends the search and produces a NullPointerException
 * naming its resource, so no binding is returned with an empty field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class BaseActivityLandingToolbarBinding implements ViewBinding {
  /**
   * Exposed by getRoot as a RelativeLayout, matching the cast in bind.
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

  /**
   * R.id.landing_form is also used by the landing layout, where it is a RelativeLayout; the type
   * here comes from this layout, so the two bindings' fields are not interchangeable.
   */
  @NonNull
  public final LinearLayout landingForm;

  @NonNull
  public final ProgressBar landingProgress;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final RelativeLayout rlBottomContent;

  @NonNull
  public final RelativeLayout rlFacebookLogin;

  @NonNull
  public final RelativeLayout rlSignUp;

  @NonNull
  public final TextView toolbarTitle;

  private BaseActivityLandingToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFbLogin, @NonNull Button btnNormalLogin, @NonNull Button btnSignup,
      @NonNull ImageView ivFacebookIcon, @NonNull ImageView ivFacebookSplit,
      @NonNull LinearLayout landingForm, @NonNull ProgressBar landingProgress,
      @NonNull Toolbar myToolbar, @NonNull RelativeLayout rlBottomContent,
      @NonNull RelativeLayout rlFacebookLogin, @NonNull RelativeLayout rlSignUp,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnFbLogin = btnFbLogin;
    this.btnNormalLogin = btnNormalLogin;
    this.btnSignup = btnSignup;
    this.ivFacebookIcon = ivFacebookIcon;
    this.ivFacebookSplit = ivFacebookSplit;
    this.landingForm = landingForm;
    this.landingProgress = landingProgress;
    this.myToolbar = myToolbar;
    this.rlBottomContent = rlBottomContent;
    this.rlFacebookLogin = rlFacebookLogin;
    this.rlSignUp = rlSignUp;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityLandingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityLandingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is only used for layout params; attaching through the inflater
    // would make it return the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.base_activity_landing_toolbar, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityLandingToolbarBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, once the block is left by a break, it names the view
    // that was not found.
    int id;
    // Lookups run in field order. For example, with landing_progress absent but everything before
    // it present, six lookups succeed, the seventh breaks out, and the message names
    // landing_progress.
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

      id = R.id.my_toolbar;
      Toolbar myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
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

      id = R.id.rlSignUp;
      RelativeLayout rlSignUp = ViewBindings.findChildViewById(rootView, id);
      if (rlSignUp == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Because the root is cast only here, a wrong root type is reported as ClassCastException
      // only when all twelve children were found.
      return new BaseActivityLandingToolbarBinding((RelativeLayout) rootView, btnFbLogin,
          btnNormalLogin, btnSignup, ivFacebookIcon, ivFacebookSplit, landingForm, landingProgress,
          myToolbar, rlBottomContent, rlFacebookLogin, rlSignUp, toolbarTitle);
    }
    // Resolves the numeric ID to its resource name so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
