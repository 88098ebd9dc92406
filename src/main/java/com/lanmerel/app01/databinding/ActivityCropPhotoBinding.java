/*
 * Binds the activity_crop_photo layout: a CoordinatorLayout root plus four children, a
 * CropImageView from the cropper library, an ImageView, a Toolbar and a TextView. Both inflate
 * overloads feed bind, which finds the children by id in declaration order and throws a
 * NullPointerException naming the first one absent, so a built binding holds all four.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ActivityCropPhotoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as the library's CropImageView, so the view found under this id must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final TextView myToolbarTitle;

  private ActivityCropPhotoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CropImageView cropImageView, @NonNull ImageView ivRotate,
      @NonNull Toolbar myToolbar, @NonNull TextView myToolbarTitle) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.ivRotate = ivRotate;
    this.myToolbar = myToolbar;
    this.myToolbarTitle = myToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.activity_crop_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out here, skipping the constructor call and leaving id at the view
    // that was not found.
    missingId: {
      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.ivRotate;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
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

      // The cast means rootView must be a CoordinatorLayout; it runs only after all four lookups
      // succeed.
      return new ActivityCropPhotoBinding((CoordinatorLayout) rootView, cropImageView, ivRotate,
          myToolbar, myToolbarTitle);
    }
    // Example: if only my_toolbar_title is missing, the first three lookups pass and the message
    // names R.id.my_toolbar_title by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
