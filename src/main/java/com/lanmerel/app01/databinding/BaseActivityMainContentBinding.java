/*
 * Gives typed access to the views of the base_activity_main_content layout, whose root is a
 * DrawerLayout. Both inflate overloads load the layout and pass the root to bind. bind finds ten
 * children by ID in a fixed order, takes the drawer from the root itself, and only then calls the
 * private constructor. A missing child ends the lookups and causes a NullPointerException naming
 * its ID, so a returned binding has every field set.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.base.NonSwipeableViewPager;

public final class BaseActivityMainContentBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AHBottomNavigation bottomNavigation;

  @NonNull
  public final CoordinatorLayout coordinatorLayoutMain;

  /**
   * Not looked up by ID: bind assigns the root view, so this field and getRoot always refer to one
   * view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final ImageView ivMenuVIP;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final TextView myToolbarTitle;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  private BaseActivityMainContentBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AHBottomNavigation bottomNavigation,
      @NonNull CoordinatorLayout coordinatorLayoutMain, @NonNull DrawerLayout drawerLayout,
      @NonNull FloatingActionButton floatingActionButton, @NonNull ImageView ivMenuVIP,
      @NonNull Toolbar myToolbar, @NonNull TextView myToolbarTitle, @NonNull NavigationView navView,
      @NonNull TabLayout tabLayout, @NonNull NonSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNavigation = bottomNavigation;
    this.coordinatorLayoutMain = coordinatorLayoutMain;
    this.drawerLayout = drawerLayout;
    this.floatingActionButton = floatingActionButton;
    this.ivMenuVIP = ivMenuVIP;
    this.myToolbar = myToolbar;
    this.myToolbarTitle = myToolbarTitle;
    this.navView = navView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller adds the root where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout root, which bind requires, rather than
    // the parent; attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.base_activity_main_content, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityMainContentBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried so the message after the block can name the missing view.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      AHBottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.coordinatorLayoutMain;
      CoordinatorLayout coordinatorLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayoutMain == null) {
        break missingId;
      }

      // The drawer is the root, so it is taken by casting rather than by a child lookup. This cast
      // runs before the remaining lookups, so a root that is not a DrawerLayout throws
      // ClassCastException here even if later views are also missing.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      // For example, if the three lookups above succeed and floating_action_button is absent, id
      // is R.id.floating_action_button when the block is left, and that name appears in the
      // message.
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.ivMenuVIP;
      ImageView ivMenuVIP = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuVIP == null) {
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

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as drawerLayout, both already known to be
      // the same DrawerLayout.
      return new BaseActivityMainContentBinding((DrawerLayout) rootView, appBar, bottomNavigation,
          coordinatorLayoutMain, drawerLayout, floatingActionButton, ivMenuVIP, myToolbar,
          myToolbarTitle, navView, tabLayout, viewPager);
    }
    // Turns the numeric ID into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
