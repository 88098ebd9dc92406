/*
 * Binds the activity_edit_profile_text layout: a CoordinatorLayout root and twelve children,
 * namely one EditText, four TextViews, two ImageViews, three LinearLayouts, a ScrollView and a
 * Toolbar. Both inflate overloads inflate the layout and pass its root to bind. bind resolves each
 * child by id in the declared order and builds the binding only when all are found; the first
 * missing id is reported by resource name in a NullPointerException.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityEditProfileTextBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout editForm;

  @NonNull
  public final ImageView ivRejectIcon;

  @NonNull
  public final ImageView ivWarningIcon;

  @NonNull
  public final TextView lblReject;

  @NonNull
  public final TextView lblRemind;

  @NonNull
  public final TextView lblWarning;

  @NonNull
  public final TextView myToolbarTitle;

  /**
   * rejectLayout and warningLayout are required like the rest; findViewById finds views whatever
   * their visibility, so a hidden view still satisfies bind.
   */
  @NonNull
  public final LinearLayout rejectLayout;

  @NonNull
  public final ScrollView scrollEditForm;

  /**
   * Bound from R.id.toolbar, not my_toolbar as in the other toolbar bindings, while its title
   * still comes from my_toolbar_title.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText txtEdit;

  @NonNull
  public final LinearLayout warningLayout;

  /**
   * Assigns the already checked views; it is reachable only through bind.
   */
  private ActivityEditProfileTextBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout editForm, @NonNull ImageView ivRejectIcon,
      @NonNull ImageView ivWarningIcon, @NonNull TextView lblReject, @NonNull TextView lblRemind,
      @NonNull TextView lblWarning, @NonNull TextView myToolbarTitle,
      @NonNull LinearLayout rejectLayout, @NonNull ScrollView scrollEditForm,
      @NonNull Toolbar toolbar, @NonNull EditText txtEdit, @NonNull LinearLayout warningLayout) {
    this.rootView = rootView;
    this.editForm = editForm;
    this.ivRejectIcon = ivRejectIcon;
    this.ivWarningIcon = ivWarningIcon;
    this.lblReject = lblReject;
    this.lblRemind = lblRemind;
    this.lblWarning = lblWarning;
    this.myToolbarTitle = myToolbarTitle;
    this.rejectLayout = rejectLayout;
    this.scrollEditForm = scrollEditForm;
    this.toolbar = toolbar;
    this.txtEdit = txtEdit;
    this.warningLayout = warningLayout;
  }

  /**
   * Returns the root bind was given; no view is created on each call.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the root for the caller to place.
   */
  @NonNull
  public static ActivityEditProfileTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so attaching happens only through the addView below; the parent, when
    // given, shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_edit_profile_text, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Labeled block: each failed lookup breaks to the throw after it, with id naming the view that
    // was not found.
    missingId: {
      id = R.id.edit_form;
      LinearLayout editForm = ViewBindings.findChildViewById(rootView, id);
      if (editForm == null) {
        break missingId;
      }

      id = R.id.ivRejectIcon;
      ImageView ivRejectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRejectIcon == null) {
        break missingId;
      }

      id = R.id.ivWarningIcon;
      ImageView ivWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningIcon == null) {
        break missingId;
      }

      id = R.id.lblReject;
      TextView lblReject = ViewBindings.findChildViewById(rootView, id);
      if (lblReject == null) {
        break missingId;
      }

      id = R.id.lblRemind;
      TextView lblRemind = ViewBindings.findChildViewById(rootView, id);
      if (lblRemind == null) {
        break missingId;
      }

      id = R.id.lblWarning;
      TextView lblWarning = ViewBindings.findChildViewById(rootView, id);
      if (lblWarning == null) {
        break missingId;
      }

      id = R.id.my_toolbar_title;
      TextView myToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (myToolbarTitle == null) {
        break missingId;
      }

      id = R.id.reject_layout;
      LinearLayout rejectLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectLayout == null) {
        break missingId;
      }

      id = R.id.scroll_edit_form;
      ScrollView scrollEditForm = ViewBindings.findChildViewById(rootView, id);
      if (scrollEditForm == null) {
        break missingId;
      }

      // The toolbar lookup uses the bare id toolbar, unlike the my_toolbar id the other toolbar
      // bindings look up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtEdit;
      EditText txtEdit = ViewBindings.findChildViewById(rootView, id);
      if (txtEdit == null) {
        break missingId;
      }

      id = R.id.warning_layout;
      LinearLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      // Reached only when all twelve children were found; the cast requires a CoordinatorLayout
      // root.
      return new ActivityEditProfileTextBinding((CoordinatorLayout) rootView, editForm,
          ivRejectIcon, ivWarningIcon, lblReject, lblRemind, lblWarning, myToolbarTitle,
          rejectLayout, scrollEditForm, toolbar, txtEdit, warningLayout);
    }
    // Example: if txtEdit is absent but everything before it is found, id holds R.id.txtEdit and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
