/*
 * Binds the add-text screen layout to typed fields. inflate builds the tree from
 * R.layout.activity_add_text and can add it to a parent, then hands it to bind. bind resolves
 * thirteen child views by id, in a fixed order, and stores them with the root in one holder. These
 * include a scroll view, an edit field, warning and reject rows, and two AutoResizeTextView
 * descriptions. An instance exists only when every lookup succeeded; otherwise bind throws with
 * the first absent id.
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
import com.lanmerel.app01.framework.plugin.AutoResizeTextView;

public final class ActivityAddTextBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so the layout's top element must be that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivRejectIcon;

  @NonNull
  public final ImageView ivWarningIcon;

  @NonNull
  public final TextView lblReject;

  @NonNull
  public final TextView lblWarning;

  @NonNull
  public final TextView myToolbarTitle;

  @NonNull
  public final LinearLayout rejectLayout;

  @NonNull
  public final ScrollView scrollContentForm;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AutoResizeTextView tvTextDesc;

  @NonNull
  public final AutoResizeTextView tvTextDesc2;

  @NonNull
  public final EditText txtContent;

  @NonNull
  public final LinearLayout warningLayout;

  /**
   * Private, so bind is the only way in, which guarantees that all thirteen fields are filled with
   * non-null views.
   */
  private ActivityAddTextBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView ivRejectIcon,
      @NonNull ImageView ivWarningIcon, @NonNull TextView lblReject, @NonNull TextView lblWarning,
      @NonNull TextView myToolbarTitle, @NonNull LinearLayout rejectLayout,
      @NonNull ScrollView scrollContentForm, @NonNull Toolbar toolbar,
      @NonNull AutoResizeTextView tvTextDesc, @NonNull AutoResizeTextView tvTextDesc2,
      @NonNull EditText txtContent, @NonNull LinearLayout warningLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivRejectIcon = ivRejectIcon;
    this.ivWarningIcon = ivWarningIcon;
    this.lblReject = lblReject;
    this.lblWarning = lblWarning;
    this.myToolbarTitle = myToolbarTitle;
    this.rejectLayout = rejectLayout;
    this.scrollContentForm = scrollContentForm;
    this.toolbar = toolbar;
    this.tvTextDesc = tvTextDesc;
    this.tvTextDesc2 = tvTextDesc2;
    this.txtContent = txtContent;
    this.warningLayout = warningLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place the root, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied separately so the result is always the inflated root; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_add_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      // For example, if reject_layout is absent, the first six lookups succeed, this one returns
      // null, and id still holds R.id.reject_layout when the block is left.
      id = R.id.reject_layout;
      LinearLayout rejectLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectLayout == null) {
        break missingId;
      }

      id = R.id.scroll_content_form;
      ScrollView scrollContentForm = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentForm == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // findChildViewById is generic and the cast happens at this assignment, so a view with this
      // id but a class other than AutoResizeTextView throws ClassCastException here rather than
      // being reported as missing.
      id = R.id.tvTextDesc;
      AutoResizeTextView tvTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTextDesc == null) {
        break missingId;
      }

      // The layout id tvTextDesc_2 maps to the field tvTextDesc2.
      id = R.id.tvTextDesc_2;
      AutoResizeTextView tvTextDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTextDesc2 == null) {
        break missingId;
      }

      id = R.id.txtContent;
      EditText txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.warning_layout;
      LinearLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      // This is reached only after all thirteen views are found; the root cast can still fail if
      // the top element is not a CoordinatorLayout.
      return new ActivityAddTextBinding((CoordinatorLayout) rootView, contentLayout, ivRejectIcon,
          ivWarningIcon, lblReject, lblWarning, myToolbarTitle, rejectLayout, scrollContentForm,
          toolbar, tvTextDesc, tvTextDesc2, txtContent, warningLayout);
    }
    // Converts the id kept from the failed step into its readable package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
