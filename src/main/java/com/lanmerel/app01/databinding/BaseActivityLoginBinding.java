/*
 * Gives typed access to the views of the base_activity_login layout, whose root is a
 * RelativeLayout, including a nested binding for an included divider. Each inflate overload loads
 * the layout and passes the root to bind. bind checks the twelve children in a fixed order and
 * either builds the instance through the private constructor or throws with the name of the first
 * missing ID. The divider is the one entry not stored as a View: once found, it is wrapped by
 * ItemDividerBinding.bind and the field holds that binding.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class BaseActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout LandingRelativeLayout;

  @NonNull
  public final Button btnLogin;

  /**
   * Holds a binding for the divider view rather than the view itself; the divider's own views are
   * reached through this object.
   */
  @NonNull
  public final ItemDividerBinding dividerManualSignup;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final TextView myToolbarTitle;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView tvForgotPassword;

  /**
   * Argument order must match the call in bind. Several parameters share a type, for example
   * btnLogin and loginButton are both Button and email and password are both EditText, so a swap
   * would still compile.
   */
  private BaseActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout LandingRelativeLayout, @NonNull Button btnLogin,
      @NonNull ItemDividerBinding dividerManualSignup, @NonNull EditText email,
      @NonNull LinearLayout emailLoginForm, @NonNull Button loginButton,
      @NonNull ScrollView loginForm, @NonNull ProgressBar loginProgress,
      @NonNull Toolbar myToolbar, @NonNull TextView myToolbarTitle, @NonNull EditText password,
      @NonNull TextView tvForgotPassword) {
    this.rootView = rootView;
    this.LandingRelativeLayout = LandingRelativeLayout;
    this.btnLogin = btnLogin;
    this.dividerManualSignup = dividerManualSignup;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.loginButton = loginButton;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.myToolbar = myToolbar;
    this.myToolbarTitle = myToolbarTitle;
    this.password = password;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, because an attaching inflate returns
    // the parent, not the layout root that bind expects; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.base_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityLoginBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it holds the ID of the missing view for the message.
    int id;
    missingId: {
      id = R.id.LandingRelativeLayout;
      RelativeLayout LandingRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (LandingRelativeLayout == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.dividerManualSignup;
      // Looked up as a plain View because the field type is a binding, not a widget.
      View dividerManualSignup = ViewBindings.findChildViewById(rootView, id);
      if (dividerManualSignup == null) {
        break missingId;
      }
      // The wrap runs right after the divider is found and before the email lookup, so anything
      // thrown by it surfaces ahead of a missing email or later view.
      ItemDividerBinding binding_dividerManualSignup = ItemDividerBinding.bind(dividerManualSignup);

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_form;
      ScrollView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      Toolbar myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.my_toolbar_title;
      TextView myToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (myToolbarTitle == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast fails with ClassCastException if
      // the root is not a RelativeLayout.
      return new BaseActivityLoginBinding((RelativeLayout) rootView, LandingRelativeLayout, btnLogin,
          binding_dividerManualSignup, email, emailLoginForm, loginButton, loginForm,
          loginProgress, myToolbar, myToolbarTitle, password, tvForgotPassword);
    }
    // For example, if password is missing, id still equals R.id.password here and the message ends
    // with the resource name of password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
