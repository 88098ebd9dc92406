/*
 * Binds the activity_main layout to a RelativeLayout root and six child views, including
 * mainWebView of type ETWebView. inflate creates the view tree and bind collects the children by
 * id, stopping with an exception at the first absent id, so every field of a returned binding
 * refers to a real view.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.webview.ETWebView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBG;

  @NonNull
  public final RelativeLayout layoutDimView;

  @NonNull
  public final RelativeLayout layoutSplashView;

  /**
   * findChildViewById returns whatever type it is assigned to, so a view with id mainWebView that
   * is not an ETWebView fails with ClassCastException at its lookup in bind.
   */
  @NonNull
  public final ETWebView mainWebView;

  @NonNull
  public final ProgressBar progressBar2;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView ivBG, @NonNull RelativeLayout layoutDimView,
      @NonNull RelativeLayout layoutSplashView, @NonNull ETWebView mainWebView,
      @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivBG = ivBG;
    this.layoutDimView = layoutDimView;
    this.layoutSplashView = layoutSplashView;
    this.mainWebView = mainWebView;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only sets up layout parameters here; adding the root to it depends on
    // attachToParent, and a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, the id last written is the one that failed; imageView is checked first and
    // progressBar2 last.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivBG;
      ImageView ivBG = ViewBindings.findChildViewById(rootView, id);
      if (ivBG == null) {
        break missingId;
      }

      id = R.id.layoutDimView;
      RelativeLayout layoutDimView = ViewBindings.findChildViewById(rootView, id);
      if (layoutDimView == null) {
        break missingId;
      }

      id = R.id.layoutSplashView;
      RelativeLayout layoutSplashView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSplashView == null) {
        break missingId;
      }

      id = R.id.mainWebView;
      ETWebView mainWebView = ViewBindings.findChildViewById(rootView, id);
      if (mainWebView == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, imageView, ivBG, layoutDimView,
          layoutSplashView, mainWebView, progressBar2);
    }
    // getResourceName gives the full name of the failing id, so a missing ivBG is reported as the
    // package name plus :id/ivBG.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
