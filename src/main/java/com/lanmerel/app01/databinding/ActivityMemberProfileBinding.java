/*
 * Binds the activity_member_profile layout, a CoordinatorLayout root with an AppBarLayout, a
 * CollapsingToolbarLayout, a ViewPager, a ScrollingPagerIndicator, a BlurView and several other
 * views. inflate produces the tree and passes its root to bind, which looks up eleven children by
 * id and throws on the first absent one. The root is stored twice, as rootView for getRoot and as
 * the public rootCoordinator field, and both point to the same object.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanmerel.app01.R;

import eightbitlab.com.blurview.BlurView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ActivityMemberProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Field names follow the layout ids with underscores dropped and the next letter capitalised;
   * for example, app_bar becomes appBar and photo_shadow becomes photoShadow.
   */
  @NonNull
  public final ViewPager VPMemberPhoto;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final RelativeLayout dialogTop;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final ImageView ivMoreAction;

  @NonNull
  public final RelativeLayout myComment;

  @NonNull
  public final TextView myToolbarTitle;

  @NonNull
  public final ImageView photoShadow;

  /**
   * Not looked up by id: bind fills it with rootView itself, so it equals getRoot and can never
   * cause the missing-view exception.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Private; the arguments arrive in bind's lookup order, with rootCoordinator, the same view as
   * rootView, placed between photoShadow and toolbar.
   */
  private ActivityMemberProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager VPMemberPhoto, @NonNull AppBarLayout appBar, @NonNull BlurView blurView,
      @NonNull RelativeLayout dialogTop, @NonNull ScrollingPagerIndicator indicator,
      @NonNull ImageView ivMoreAction, @NonNull RelativeLayout myComment,
      @NonNull TextView myToolbarTitle, @NonNull ImageView photoShadow,
      @NonNull CoordinatorLayout rootCoordinator, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.VPMemberPhoto = VPMemberPhoto;
    this.appBar = appBar;
    this.blurView = blurView;
    this.dialogTop = dialogTop;
    this.indicator = indicator;
    this.ivMoreAction = ivMoreAction;
    this.myComment = myComment;
    this.myToolbarTitle = myToolbarTitle;
    this.photoShadow = photoShadow;
    this.rootCoordinator = rootCoordinator;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller is responsible for placing
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the parent, when present, only supplies layout parameters;
    // attaching is done below and only when attachToParent is true, which in turn requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_member_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so after a break id identifies the absent child; the order here
    // decides which one is reported when several are missing.
    missingId: {
      id = R.id.VPMemberPhoto;
      ViewPager VPMemberPhoto = ViewBindings.findChildViewById(rootView, id);
      if (VPMemberPhoto == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.dialog_top;
      RelativeLayout dialogTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogTop == null) {
        break missingId;
      }

      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivMoreAction;
      ImageView ivMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreAction == null) {
        break missingId;
      }

      id = R.id.myComment;
      RelativeLayout myComment = ViewBindings.findChildViewById(rootView, id);
      if (myComment == null) {
        break missingId;
      }

      id = R.id.my_toolbar_title;
      TextView myToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (myToolbarTitle == null) {
        break missingId;
      }

      id = R.id.photo_shadow;
      ImageView photoShadow = ViewBindings.findChildViewById(rootView, id);
      if (photoShadow == null) {
        break missingId;
      }

      // The root needs no lookup, so this cast sits between the checks; it throws
      // ClassCastException before toolbar is looked up if the root is not a CoordinatorLayout.
      CoordinatorLayout rootCoordinator = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views.
      return new ActivityMemberProfileBinding((CoordinatorLayout) rootView, VPMemberPhoto, appBar,
          blurView, dialogTop, indicator, ivMoreAction, myComment, myToolbarTitle, photoShadow,
          rootCoordinator, toolbar, toolbarLayout);
    }
    // For a layout lacking indicator, this yields the package name followed by :id/indicator,
    // which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
