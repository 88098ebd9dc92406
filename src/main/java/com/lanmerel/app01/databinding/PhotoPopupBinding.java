/*
 * Wraps the photo_popup layout: a LinearLayout root that contains one required ImageView. bind
 * looks up ivImage and then reuses the root as popupBg, so popupBg and getRoot return the same
 * object. Both inflate overloads end in bind.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class PhotoPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout popupBg;

  private PhotoPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull LinearLayout popupBg) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.popupBg = popupBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller is responsible for placing getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so bind receives the layout root. A true flag then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.photo_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivImage is the only child searched by ID, so it is the only view that can trigger the
      // missing-view exception.
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after ivImage was found.
      LinearLayout popupBg = (LinearLayout) rootView;

      return new PhotoPopupBinding((LinearLayout) rootView, ivImage, popupBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
