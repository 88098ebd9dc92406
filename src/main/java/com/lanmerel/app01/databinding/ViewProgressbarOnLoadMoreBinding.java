/*
 * Binds the view_progressbar_on_load_more layout, a LinearLayout root whose one required child is
 * the ProgressBar pbLoadMore. The inflate overloads create the tree and call bind, which throws if
 * that child is absent.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

/**
 * A view binding for the {@link R.layout.view_progressbar_on_load_more}
 * @see android.view.View#findViewById(int)
 */
public final class ViewProgressbarOnLoadMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbLoadMore;

  private ViewProgressbarOnLoadMoreBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbLoadMore) {
    this.rootView = rootView;
    this.pbLoadMore = pbLoadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressbarOnLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressbarOnLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root and not the parent. Attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.view_progressbar_on_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressbarOnLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id that can reach the error path is pbLoadMore.
    missingId: {
      id = R.id.pbLoadMore;
      ProgressBar pbLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMore == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root of any other type throws ClassCastException.
      return new ViewProgressbarOnLoadMoreBinding((LinearLayout) rootView, pbLoadMore);
    }
    // Builds a message such as package:id/pbLoadMore from the id left set by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
