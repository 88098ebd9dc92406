/*
 * Binds the about-us screen layout to typed fields. inflate builds the view tree from
 * R.layout.activity_about_us and can add it to a parent, then passes it to bind. bind looks up
 * eight child views by id and wraps them, together with the root, in one holder whose fields
 * cannot be reassigned. Because only bind constructs the holder, every instance has all its views
 * present; a missing id ends in an exception instead.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and reached through getRoot; bind casts it to
   * CoordinatorLayout, so the layout's root must be that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout aboutUsLayout;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView myToolbarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEnquiriesEmail;

  @NonNull
  public final TextView tvEnquiriesEmailMarket;

  @NonNull
  public final TextView tvOtherDesc;

  @NonNull
  public final TextView tvTerms;

  private ActivityAboutUsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout aboutUsLayout, @NonNull ImageView ivLogo,
      @NonNull TextView myToolbarTitle, @NonNull Toolbar toolbar,
      @NonNull TextView tvEnquiriesEmail, @NonNull TextView tvEnquiriesEmailMarket,
      @NonNull TextView tvOtherDesc, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.aboutUsLayout = aboutUsLayout;
    this.ivLogo = ivLogo;
    this.myToolbarTitle = myToolbarTitle;
    this.toolbar = toolbar;
    this.tvEnquiriesEmail = tvEnquiriesEmail;
    this.tvEnquiriesEmailMarket = tvEnquiriesEmailMarket;
    this.tvOtherDesc = tvOtherDesc;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches below, so the returned view is the inflated
    // root rather than the parent; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.about_us_layout;
      LinearLayout aboutUsLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsLayout == null) {
        break missingId;
      }

      // The lookups run in a fixed order and stop at the first null, so if ivLogo is absent the
      // six later ids are never searched.
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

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

      id = R.id.tvEnquiriesEmail;
      TextView tvEnquiriesEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEnquiriesEmail == null) {
        break missingId;
      }

      id = R.id.tvEnquiriesEmailMarket;
      TextView tvEnquiriesEmailMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvEnquiriesEmailMarket == null) {
        break missingId;
      }

      id = R.id.tvOtherDesc;
      TextView tvOtherDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherDesc == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeed; the cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityAboutUsBinding((CoordinatorLayout) rootView, aboutUsLayout, ivLogo,
          myToolbarTitle, toolbar, tvEnquiriesEmail, tvEnquiriesEmailMarket, tvOtherDesc, tvTerms);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so a missing tvTerms
    // gives a message ending in id/tvTerms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
