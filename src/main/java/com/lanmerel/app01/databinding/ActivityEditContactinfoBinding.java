/*
 * Binds the activity_edit_contactinfo layout: a CoordinatorLayout root plus thirteen children,
 * among them six EditText fields, a Toolbar and its title TextView, a Button, a ProgressBar, a
 * ScrollView and a LinearLayout. The inflate overloads inflate the layout, optionally add it to a
 * parent, then call bind. bind resolves each child by id in a fixed order and constructs the
 * binding only when none is missing; otherwise it throws a NullPointerException carrying the
 * resource name of the first id not found.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityEditContactinfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every field here, this must be present in the layout; a binding is never built with a
   * null field.
   */
  @NonNull
  public final LinearLayout editForm;

  /**
   * The six EditText fields are looked up in the order etFacebook, etInstagram, etLine, etWechat,
   * etWeibo, etWhatsapp, so when several are missing only the earliest in that order is reported.
   */
  @NonNull
  public final EditText etFacebook;

  @NonNull
  public final EditText etInstagram;

  @NonNull
  public final EditText etLine;

  @NonNull
  public final EditText etWechat;

  @NonNull
  public final EditText etWeibo;

  @NonNull
  public final EditText etWhatsapp;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final TextView myToolbarTitle;

  /**
   * Field names are camel-cased forms of ids such as save_button, signup_progress, sv_edit_form
   * and tvRemind_profile; to trace a field back to the layout, read the id used for it in bind.
   */
  @NonNull
  public final Button saveButton;

  @NonNull
  public final ProgressBar signupProgress;

  @NonNull
  public final ScrollView svEditForm;

  @NonNull
  public final TextView tvRemindProfile;

  /**
   * Stores the views bind has already checked; it does no checking of its own and can be called
   * only from inside this class.
   */
  private ActivityEditContactinfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout editForm, @NonNull EditText etFacebook, @NonNull EditText etInstagram,
      @NonNull EditText etLine, @NonNull EditText etWechat, @NonNull EditText etWeibo,
      @NonNull EditText etWhatsapp, @NonNull Toolbar myToolbar, @NonNull TextView myToolbarTitle,
      @NonNull Button saveButton, @NonNull ProgressBar signupProgress,
      @NonNull ScrollView svEditForm, @NonNull TextView tvRemindProfile) {
    this.rootView = rootView;
    this.editForm = editForm;
    this.etFacebook = etFacebook;
    this.etInstagram = etInstagram;
    this.etLine = etLine;
    this.etWechat = etWechat;
    this.etWeibo = etWeibo;
    this.etWhatsapp = etWhatsapp;
    this.myToolbar = myToolbar;
    this.myToolbarTitle = myToolbarTitle;
    this.saveButton = saveButton;
    this.signupProgress = signupProgress;
    this.svEditForm = svEditForm;
    this.tvRemindProfile = tvRemindProfile;
  }

  /**
   * Returns the root handed to bind, the same instance on every call.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the inflater cannot build layout params for the root from one, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityEditContactinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditContactinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only informs the root's layout params, and the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_edit_contactinfo, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditContactinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break below jumps past the return to the throw, with id set to the lookup that failed.
    missingId: {
      id = R.id.edit_form;
      LinearLayout editForm = ViewBindings.findChildViewById(rootView, id);
      if (editForm == null) {
        break missingId;
      }

      id = R.id.etFacebook;
      EditText etFacebook = ViewBindings.findChildViewById(rootView, id);
      if (etFacebook == null) {
        break missingId;
      }

      id = R.id.etInstagram;
      EditText etInstagram = ViewBindings.findChildViewById(rootView, id);
      if (etInstagram == null) {
        break missingId;
      }

      id = R.id.etLine;
      EditText etLine = ViewBindings.findChildViewById(rootView, id);
      if (etLine == null) {
        break missingId;
      }

      id = R.id.etWechat;
      EditText etWechat = ViewBindings.findChildViewById(rootView, id);
      if (etWechat == null) {
        break missingId;
      }

      id = R.id.etWeibo;
      EditText etWeibo = ViewBindings.findChildViewById(rootView, id);
      if (etWeibo == null) {
        break missingId;
      }

      id = R.id.etWhatsapp;
      EditText etWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (etWhatsapp == null) {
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

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.signup_progress;
      ProgressBar signupProgress = ViewBindings.findChildViewById(rootView, id);
      if (signupProgress == null) {
        break missingId;
      }

      id = R.id.sv_edit_form;
      ScrollView svEditForm = ViewBindings.findChildViewById(rootView, id);
      if (svEditForm == null) {
        break missingId;
      }

      // This id mixes camel case and an underscore; the field name drops the underscore.
      id = R.id.tvRemind_profile;
      TextView tvRemindProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindProfile == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast requires rootView to be a
      // CoordinatorLayout.
      return new ActivityEditContactinfoBinding((CoordinatorLayout) rootView, editForm, etFacebook,
          etInstagram, etLine, etWechat, etWeibo, etWhatsapp, myToolbar, myToolbarTitle, saveButton,
          signupProgress, svEditForm, tvRemindProfile);
    }
    // Example: if edit_form is found but etFacebook is not, id still holds R.id.etFacebook and its
    // resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
