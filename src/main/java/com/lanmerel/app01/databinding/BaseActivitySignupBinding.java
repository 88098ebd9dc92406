/*
 * Holds typed references to the views of a signup form layout, so callers can reach the text
 * fields, toolbar, radio buttons, buttons and progress bar without their own lookups. Callers
 * start from either inflate overload, which builds the layout and hands its root to bind, or they
 * call bind directly on an existing root. bind resolves each required id under the root and wraps
 * the divider child in an ItemDividerBinding. It then passes everything to the private
 * constructor, so an instance exists only when all views were found. getRoot returns the root the
 * instance was built from.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class BaseActivitySignupBinding implements ViewBinding {
  /**
   * The root exactly as passed to bind, cast to RelativeLayout; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout LandingRelativeLayout;

  @NonNull
  public final EditText birthday;

  @NonNull
  public final Button btnFbLogin;

  /**
   * Unlike the other fields this is a nested binding, built from the divider child view rather
   * than holding the view itself.
   */
  @NonNull
  public final ItemDividerBinding dividerManualSignup;

  @NonNull
  public final EditText email;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final TextView myToolbarTitle;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText password;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final RadioGroup radioSex;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final ScrollView signupForm;

  @NonNull
  public final ProgressBar signupProgress;

  /**
   * Private so instances come only from bind, after every view has been checked as present.
   */
  private BaseActivitySignupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout LandingRelativeLayout, @NonNull EditText birthday,
      @NonNull Button btnFbLogin, @NonNull ItemDividerBinding dividerManualSignup,
      @NonNull EditText email, @NonNull Toolbar myToolbar, @NonNull TextView myToolbarTitle,
      @NonNull EditText name, @NonNull EditText password, @NonNull RadioButton radioFemale,
      @NonNull RadioButton radioMale, @NonNull RadioGroup radioSex, @NonNull Button signUpButton,
      @NonNull ScrollView signupForm, @NonNull ProgressBar signupProgress) {
    this.rootView = rootView;
    this.LandingRelativeLayout = LandingRelativeLayout;
    this.birthday = birthday;
    this.btnFbLogin = btnFbLogin;
    this.dividerManualSignup = dividerManualSignup;
    this.email = email;
    this.myToolbar = myToolbar;
    this.myToolbarTitle = myToolbarTitle;
    this.name = name;
    this.password = password;
    this.radioFemale = radioFemale;
    this.radioMale = radioMale;
    this.radioSex = radioSex;
    this.signUpButton = signUpButton;
    this.signupForm = signupForm;
    this.signupProgress = signupProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static BaseActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so the parent only supplies layout params, and
   * attaching is done separately by addView. When attachToParent is true the parent must be
   * non-null, since addView is called on it directly.
   */
  @NonNull
  public static BaseActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and each one assigns id before searching, so when a view is
   * missing the block exits with id still naming that view, and later views are not checked. For
   * example, if email is absent, id holds R.id.email at the break and that name goes into the
   * exception message.
   */
  @NonNull
  public static BaseActivitySignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.LandingRelativeLayout;
      RelativeLayout LandingRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (LandingRelativeLayout == null) {
        break missingId;
      }

      id = R.id.birthday;
      EditText birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.btnFbLogin;
      Button btnFbLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnFbLogin == null) {
        break missingId;
      }

      id = R.id.dividerManualSignup;
      View dividerManualSignup = ViewBindings.findChildViewById(rootView, id);
      if (dividerManualSignup == null) {
        break missingId;
      }
      // The divider's own bind runs as soon as its container is found, so any exception it throws
      // surfaces here directly instead of through the missing-id message below.
      ItemDividerBinding binding_dividerManualSignup = ItemDividerBinding.bind(dividerManualSignup);

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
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

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.radioFemale;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radioMale;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.radioSex;
      RadioGroup radioSex = ViewBindings.findChildViewById(rootView, id);
      if (radioSex == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.signup_form;
      ScrollView signupForm = ViewBindings.findChildViewById(rootView, id);
      if (signupForm == null) {
        break missingId;
      }

      id = R.id.signup_progress;
      ProgressBar signupProgress = ViewBindings.findChildViewById(rootView, id);
      if (signupProgress == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout fails here
      // with ClassCastException even though all children were found.
      return new BaseActivitySignupBinding((RelativeLayout) rootView, LandingRelativeLayout,
          birthday, btnFbLogin, binding_dividerManualSignup, email, myToolbar, myToolbarTitle, name,
          password, radioFemale, radioMale, radioSex, signUpButton, signupForm, signupProgress);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the layout
    // entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
