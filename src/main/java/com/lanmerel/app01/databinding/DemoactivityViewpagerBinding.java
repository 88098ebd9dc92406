/*
 * Binds the demoactivity_viewpager layout, whose root is itself an AHBottomNavigationViewPager
 * with no children looked up. bind performs only a null check and a cast, so the binding holds one
 * view under two names.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.lanmerel.app01.R;

public final class DemoactivityViewpagerBinding implements ViewBinding {
  /**
   * Same object as viewPager; both are set from the one root in bind.
   */
  private final AHBottomNavigationViewPager rootView;

  public final AHBottomNavigationViewPager viewPager;

  private DemoactivityViewpagerBinding(AHBottomNavigationViewPager rootView,
      AHBottomNavigationViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  public AHBottomNavigationViewPager getRoot() {
    return rootView;
  }

  public static DemoactivityViewpagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DemoactivityViewpagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // False is passed so the returned view is the pager, not the parent; attaching follows
    // separately.
    View root = inflater.inflate(R.layout.demoactivity_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DemoactivityViewpagerBinding bind(View rootView) {
    // With no child lookups, a null root would otherwise only fail at the cast or later use, so it
    // is rejected up front by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type; no resource-name message is
    // built here.
    AHBottomNavigationViewPager viewPager = (AHBottomNavigationViewPager) rootView;

    return new DemoactivityViewpagerBinding((AHBottomNavigationViewPager) rootView, viewPager);
  }
}
