/*
 * Binds the loading layout: a LinearLayout root that also serves as dialogView, plus one
 * ProgressBar, progressBar2. The inflate overloads build the tree and hand the root to bind. bind
 * casts the root and then looks up the progress bar, throwing if it is absent.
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

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final ProgressBar progressBar2;

  private LoadingViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogView,
      @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below when requested.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // The root view itself is the dialog container.
    LinearLayout dialogView = (LinearLayout) rootView;

    // Reached only after the root cast succeeded, so a root that is not a LinearLayout fails with
    // ClassCastException before this lookup runs.
    ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, R.id.progressBar2);
    if (progressBar2 == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.progressBar2)));
    }

    // dialogView and rootView are the same object, so changes made through dialogView also affect
    // what getRoot returns.
    return new LoadingViewBinding((LinearLayout) rootView, dialogView, progressBar2);
  }
}
