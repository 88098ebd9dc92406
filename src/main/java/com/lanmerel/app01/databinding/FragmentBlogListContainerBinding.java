package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lanmerel.app01.R;

public final class FragmentBlogListContainerBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view to attach when inflate was called without attaching.
   */
  private final FrameLayout rootView;

  public final FloatingActionButton fabCreate;

  public final TabLayout pagerTab;

  public final ProgressBar progressBar;

  public final LinearLayout uploadProgress;

  public final ViewPager viewPager;

  private FragmentBlogListContainerBinding(FrameLayout rootView, FloatingActionButton fabCreate,
      TabLayout pagerTab, ProgressBar progressBar, LinearLayout uploadProgress,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.fabCreate = fabCreate;
    this.pagerTab = pagerTab;
    this.progressBar = progressBar;
    this.uploadProgress = uploadProgress;
    this.viewPager = viewPager;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentBlogListContainerBinding inflate(LayoutInflater inflater) {
    // Detached inflate; equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  public static FragmentBlogListContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is false so the container's own root is returned; adding it to the parent is done on
    // the lines below.
    View root = inflater.inflate(R.layout.fragment_blog_list_container, parent, false);
    if (attachToParent) {
      // attachToParent true requires a parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBlogListContainerBinding bind(View rootView) {
    // id holds the view currently being looked up, so a missing one can be reported.
    int id;
    missingId: {
      // First lookup; with several children missing, fabCreate is the one reported.
      id = R.id.fabCreate;
      FloatingActionButton fabCreate = ViewBindings.findChildViewById(rootView, id);
      if (fabCreate == null) {
        break missingId;
      }

      id = R.id.pagerTab;
      TabLayout pagerTab = ViewBindings.findChildViewById(rootView, id);
      if (pagerTab == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The field is uploadProgress but the id searched is upload_progress, and that id name
      // appears in the error if absent.
      id = R.id.upload_progress;
      LinearLayout uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // Final check; reaching past it means all five views were found.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException here.
      return new FragmentBlogListContainerBinding((FrameLayout) rootView, fabCreate, pagerTab,
          progressBar, uploadProgress, viewPager);
    }
    // Only after a break; e.g. pagerTab absent and fabCreate present gives a message ending in
    // package:id/pagerTab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
