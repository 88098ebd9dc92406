/*
 * Binds the image browser layout, a RelativeLayout root holding a cancel ImageView and an
 * ImageBrowserViewPager. inflate builds the tree from image_browser_activity, and bind resolves
 * btn_cancel then vp_image, throwing if either is absent.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.imageBrowser.ImageBrowserViewPager;

public final class ImageBrowserActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageBrowserViewPager vpImage;

  private ImageBrowserActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCancel, @NonNull ImageBrowserViewPager vpImage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.vpImage = vpImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageBrowserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; the addView call below attaches it, so parent cannot
    // be null when attachToParent is true.
    View root = inflater.inflate(R.layout.image_browser_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageBrowserActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Layout IDs here use underscores, btn_cancel and vp_image, and the error message reports
      // that form.
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.vp_image;
      // The lookup is typed to ImageBrowserViewPager, so the vp_image view must be of that class.
      ImageBrowserViewPager vpImage = ViewBindings.findChildViewById(rootView, id);
      if (vpImage == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after both lookups, so a root of another type throws
      // ClassCastException.
      return new ImageBrowserActivityBinding((RelativeLayout) rootView, btnCancel, vpImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
