/*
 * Binds the fragment_blog_list_all layout, giving typed access to its FrameLayout root, a
 * LinearLayout, a RecyclerView, a SwipeRefreshLayout and a TextView. Either inflate overload
 * creates the tree and passes it to bind. bind resolves the four children by id in declaration
 * order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class FragmentBlogListAllBinding implements ViewBinding {
  /**
   * Reached via getRoot; typed as FrameLayout because bind casts the root to that type.
   */
  private final FrameLayout rootView;

  public final LinearLayout emptyView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout sl;

  public final TextView tvEmpty;

  private FragmentBlogListAllBinding(FrameLayout rootView, LinearLayout emptyView,
      RecyclerView recyclerView, SwipeRefreshLayout sl, TextView tvEmpty) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.sl = sl;
    this.tvEmpty = tvEmpty;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentBlogListAllBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  public static FragmentBlogListAllBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With a parent given, its layout params are applied to the root, but attach stays false so
    // the root is what comes back.
    View root = inflater.inflate(R.layout.fragment_blog_list_all, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBlogListAllBinding bind(View rootView) {
    // id holds the view currently being looked up, so a missing one can be reported.
    int id;
    missingId: {
      // emptyView is searched first, so a layout lacking every child reports emptyView.
      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A break here leaves id naming sl, and that name goes into the thrown message.
      id = R.id.sl;
      SwipeRefreshLayout sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even with all four children
      // found.
      return new FragmentBlogListAllBinding((FrameLayout) rootView, emptyView, recyclerView, sl,
          tvEmpty);
    }
    // Resource name looked up only on failure; e.g. recyclerView missing yields a message ending
    // in package:id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
