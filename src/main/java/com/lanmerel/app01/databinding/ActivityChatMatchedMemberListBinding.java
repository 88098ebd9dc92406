/*
 * Connects the matched-member list layout to typed fields for its toolbar and its title text.
 * inflate builds the tree from R.layout.activity_chat_matched_member_list and hands the root to
 * bind. bind finds both views by ID, in the order title then toolbar, and throws naming the first
 * one that is absent.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityChatMatchedMemberListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView myToolbarTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityChatMatchedMemberListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView myToolbarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.myToolbarTitle = myToolbarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMatchedMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMatchedMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the value handed to bind is always the layout root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_matched_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMatchedMemberListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.my_toolbar_title;
      TextView myToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (myToolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after both lookups succeed, so a root of another type
      // fails with ClassCastException.
      return new ActivityChatMatchedMemberListBinding((CoordinatorLayout) rootView, myToolbarTitle,
          toolbar);
    }
    // If both views are missing, id still holds R.id.my_toolbar_title, because the title is looked
    // up first and the break skips the toolbar lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
