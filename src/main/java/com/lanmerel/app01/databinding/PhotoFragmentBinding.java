/*
 * Wraps the photo_fragment layout: a FrameLayout root with one required ImageView, IVMemberPhoto.
 * inflate feeds the new tree into bind, which checks for that single child and builds the
 * instance. If the child is absent, bind throws, and the message carries the resource name.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class PhotoFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView IVMemberPhoto;

  private PhotoFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView IVMemberPhoto) {
    this.rootView = rootView;
    this.IVMemberPhoto = IVMemberPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is always the layout root handed to bind. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break here always reports R.id.IVMemberPhoto.
      id = R.id.IVMemberPhoto;
      ImageView IVMemberPhoto = ViewBindings.findChildViewById(rootView, id);
      if (IVMemberPhoto == null) {
        break missingId;
      }

      // The cast happens only after the child is found, so a wrong root type throws
      // ClassCastException instead of the missing-view exception.
      return new PhotoFragmentBinding((FrameLayout) rootView, IVMemberPhoto);
    }
    // Builds the message from the resource's full name rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
